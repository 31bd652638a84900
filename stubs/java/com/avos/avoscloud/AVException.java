// Stand-in for LeanCloud's exception type (the SDK is not served here).
package com.avos.avoscloud;

public class AVException extends Exception {
    public AVException(String message) {
        super(message);
    }
}
