/*
 * Integer codec preset to a two-byte width instead of the default one.
 */
package com.newland.mobjack;

public class TwoByteIntSerializer extends IntegerSerializer {

    public TwoByteIntSerializer() {
        super();
        this.setLength(2);
    }
}
