/*
 * Wraps the server's JSON for one loan and reads from it on each call, so a missing key gives an
 * empty string.
 */
package com.fenvetix.credit.model;

import org.json.JSONObject;

/**
 * 用户的一笔现金贷; 整条数据原样交给借款详情页
 */
public class LoanItem {
    private final JSONObject json;

    public LoanItem(JSONObject json) {
        this.json = json;
    }

    public String getProductName() {
        return json.optString("productName");
    }

    public String getLoanAmount() {
        return json.optString("loanAmount");
    }

    public String getStatusText() {
        return json.optString("statusText");
    }

    /**
     * Returns the wrapped object itself, so any change made to it also shows in this item's
     * getters.
     */
    public JSONObject toJson() {
        return json;
    }
}
