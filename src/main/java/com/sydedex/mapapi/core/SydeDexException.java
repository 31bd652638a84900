/*
 * Checked exception that keeps its text in its own field, defaulting to fixed text.
 */
package com.sydedex.mapapi.core;

public class SydeDexException extends Exception {
    String message = "未知的错误";

    public SydeDexException() {

    }

    public SydeDexException(String message) {
        this.message = message;
    }

}
