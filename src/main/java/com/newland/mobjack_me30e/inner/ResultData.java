/*
 * Plain holder of text, a length and bytes; DumpDataTask hex-formats the bytes.
 */
package com.newland.mobjack_me30e.inner;

final class ResultData {
    String text;
    int length;
    byte[] data;
}
