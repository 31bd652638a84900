/*
 * Plain holder for one credit product, read by ProductAdapter through its getters. Every field is
 * a String, so amounts and terms are shown exactly as the server sent them, with no parsing.
 */
package com.fenvetix.credit.activity.creditProduct.model;

/**
 * 信用借产品: 额度区间(amountName minAmount-maxAmount amountUnit)和期限区间
 * (termName minLoanTerm termSeparator maxLoanTerm dateType)
 */
public class Product {
    private String productId;
    private String productName;
    private String productGroup;
    /**
     * An empty or null icon url hides the row's icon in ProductAdapter.
     */
    private String icon;
    /**
     * The badge image, hidden in the same way when its url is empty.
     */
    private String marketingIcon;
    private String productAdvantage;
    private String amountName;
    /**
     * With amountName "Amount", minAmount "500", maxAmount "5000" and amountUnit "yuan", the row
     * reads "Amount 500-5000yuan".
     */
    private String minAmount;
    private String maxAmount;
    private String amountUnit;
    private String termName;
    /**
     * Joined as minLoanTerm, termSeparator, maxLoanTerm, dateType. For example "7", "-", "30",
     * "days" becomes "7-30days", after termName and a space.
     */
    private String minLoanTerm;
    private String maxLoanTerm;
    /**
     * Placed between the two terms, so the term range can use a separator other than the "-" of
     * the amount range.
     */
    private String termSeparator;
    private String dateType;

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductGroup() {
        return productGroup;
    }

    public void setProductGroup(String productGroup) {
        this.productGroup = productGroup;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getMarketingIcon() {
        return marketingIcon;
    }

    public void setMarketingIcon(String marketingIcon) {
        this.marketingIcon = marketingIcon;
    }

    public String getProductAdvantage() {
        return productAdvantage;
    }

    public void setProductAdvantage(String productAdvantage) {
        this.productAdvantage = productAdvantage;
    }

    public String getAmountName() {
        return amountName;
    }

    public void setAmountName(String amountName) {
        this.amountName = amountName;
    }

    public String getMinAmount() {
        return minAmount;
    }

    public void setMinAmount(String minAmount) {
        this.minAmount = minAmount;
    }

    public String getMaxAmount() {
        return maxAmount;
    }

    public void setMaxAmount(String maxAmount) {
        this.maxAmount = maxAmount;
    }

    public String getAmountUnit() {
        return amountUnit;
    }

    public void setAmountUnit(String amountUnit) {
        this.amountUnit = amountUnit;
    }

    public String getTermName() {
        return termName;
    }

    public void setTermName(String termName) {
        this.termName = termName;
    }

    public String getMinLoanTerm() {
        return minLoanTerm;
    }

    public void setMinLoanTerm(String minLoanTerm) {
        this.minLoanTerm = minLoanTerm;
    }

    public String getMaxLoanTerm() {
        return maxLoanTerm;
    }

    public void setMaxLoanTerm(String maxLoanTerm) {
        this.maxLoanTerm = maxLoanTerm;
    }

    public String getTermSeparator() {
        return termSeparator;
    }

    public void setTermSeparator(String termSeparator) {
        this.termSeparator = termSeparator;
    }

    public String getDateType() {
        return dateType;
    }

    public void setDateType(String dateType) {
        this.dateType = dateType;
    }
}
