/*
 * Holds the fields decoded from one card-data frame and builds a display card number from the
 * leading digits, the last four digits and the stated card length.
 */
package com.newland.mobjack_me30e.inner;

final class CardInfo {
    int cardFlags;
    String cardHead;
    String cardIVN;
    int cardLength;
    byte[] cardsecond;
    String expiredTime;
    String firstNumberCardNo;
    int iRecordType;
    String lastFourNumberCardNo;
    int mskCnt;
    int sqr;

    public CardInfo() {
    }

    public final String getMaskedCardNo() {
        if (this.firstNumberCardNo == null || this.lastFourNumberCardNo == null || this.lastFourNumberCardNo.length() != 4) {
            return "";
        }
        StringBuffer bufferCardNo = new StringBuffer();
        bufferCardNo.append(this.firstNumberCardNo);
        bufferCardNo.append(" ");
        // The stars fill the digits that are not shown, e.g. cardLength 16 with six leading digits
        // and four trailing digits gives 16 - 6 - 4 = 6 stars; a negative count appends none.
        int intMaskedCnt = (this.cardLength - this.firstNumberCardNo.length()) - this.lastFourNumberCardNo.length();
        for (int i = 0; i < intMaskedCnt; i++) {
            bufferCardNo.append("*");
        }
        bufferCardNo.append(" ").append(this.lastFourNumberCardNo);
        return bufferCardNo.toString();
    }
}
