/*
 * Registers PrinterStatus with the Codec base, passing an empty table of byte codes.
 */
package com.newland.mobjack;

import com.newland.me11.mtype.module.common.printer.PrinterStatus;

public class PrinterStatusCodec extends Codec {

    public PrinterStatusCodec() {
        super(PrinterStatus.class, new byte[][]{});
    }
}
