/*
 * Integer codec preset to an eight-byte width instead of the default one.
 */
package com.newland.mobjack;

public class EightByteIntSerializer extends IntegerSerializer {
    public EightByteIntSerializer() {
        super();
        this.setLength(8);
    }
}
