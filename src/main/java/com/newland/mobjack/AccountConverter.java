/*
 * Turns BCD bytes into an account string: len bytes give len*2 digits, each 'E' digit becomes '*',
 * and everything from the first 'F' on is dropped.
 */
package com.newland.mobjack;

import com.newland.me11.mtype.util.ISOUtils;

public class AccountConverter implements Serializer {
    @Override
    public Object decode(byte[] data, int offset, int len)
    {
        String acct = ISOUtils.bcd2str(data, offset, len * 2, false).replace('E', '*');
        int indexA = acct.indexOf('F');
        // Index 0 fails this test, so an 'F' in the first position returns the whole string.
        if (indexA > 0) {
            return acct.substring(0, indexA);
        } else {
            return acct;
        }
    }

    @Override
    public byte[] encode(Object obj){
        throw new UnsupportedOperationException("not supported this method!");
    }
}
