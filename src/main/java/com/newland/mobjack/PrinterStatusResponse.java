/*
 * Carries the printer's reply as one byte, decoded into a PrinterStatus by PrinterStatusCodec and
 * read back through getPrinterStatus.
 */
package com.newland.mobjack;

import com.newland.me11.mtype.module.common.printer.PrinterStatus;

@RecordSpec
public class PrinterStatusResponse extends Response2 {

    public PrinterStatus getPrinterStatus() {
        return printerStatus;
    }

    @Field(name = "", index = 0, maxLen = 1, minLen = 1, codec = PrinterStatusCodec.class)
    private PrinterStatus printerStatus;

}
