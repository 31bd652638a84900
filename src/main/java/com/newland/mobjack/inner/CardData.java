/*
 * Holds the fields parsed from one card-data frame and formats a masked card number for display.
 */
package com.newland.mobjack.inner;

final class CardData
{
  int type = 0;

  byte[] payload = null;

  String trackData = null;

  String serialNumber = null;

  int bufferLength = 0;
  int cardLength = 0;
  int checkByte = 0;
  int terminatorByte = 0;
  String cardNumber;
  String ksn;
  String cardholderCode;
  String expiry;

 public CardData() { }

  /**
   * Prints the stored digits, one asterisk per hidden digit, then the expiry; e.g. cardLength 16,
   * a 6-digit cardNumber and a 4-character expiry give 6 asterisks. Returns an empty string unless
   * both are set and expiry has 4 characters.
   */
  public final String getMaskedCardNumber() {
    if ((cardNumber == null) || (expiry == null) || (expiry.length() != 4)) {
      return "";
    }
    StringBuffer sb = new StringBuffer();
      sb.append(cardNumber);
    sb.append(" ");

      int maskedCount = cardLength - cardNumber.length() - expiry.length();
    for (int i = 0; i < maskedCount; ++i) {
      sb.append("*");
    }
    sb.append(" ");
    sb.append(expiry);
    return sb.toString();

  }
}
