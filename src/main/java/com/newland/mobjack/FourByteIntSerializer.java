/*
 * Integer codec preset to a four-byte width instead of the default one.
 */
package com.newland.mobjack;

public class FourByteIntSerializer extends IntegerSerializer {

    public FourByteIntSerializer() {
        super();
        this.setLength(4);
    }
}
