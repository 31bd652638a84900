/*
 * Device host for the K21 terminal, whose module map holds keyboard, card reader, PIN input,
 * swiper, IC card, security, EMV, non-contact card, QPBOC, printer and buzzer modules. It has no
 * LCD or indicator light entries, so lookups for those return null. Every module is built with
 * this host so its commands go through the same executor. No extra modules are registered.
 */
package com.newland.me11;

import com.newland.me11.mtype.ModuleType;
import com.newland.mobjack.BuzzerModuleImpl;
import com.newland.mobjack.CardReaderModuleImpl;
import com.newland.mobjack.CommandExecutor;
import com.newland.mobjack.EmvModuleImpl;
import com.newland.mobjack.ICCardModuleImpl;
import com.newland.mobjack.KeyboardModuleImpl;
import com.newland.mobjack.NCCardModuleImpl;
import com.newland.mobjack.PinInputModuleImpl;
import com.newland.mobjack.PrinterModuleImpl;
import com.newland.mobjack.QPBOCModuleImpl;
import com.newland.mobjack.SecurityModuleImpl;
import com.newland.mobjack.SwiperModuleImpl;

public class K21Device extends
        AbstractMESeriesDevice {

    public K21Device(CommandExecutor commandExecutor) {
        super(commandExecutor);
        initModules();
    }

    /**
     * Each put replaces any earlier entry under the same type, so repeated runs leave one fresh
     * instance per key.
     */
    @Override
    protected void initModules() {
        standardModules.put(ModuleType.COMMON_KEYBOARD, new KeyboardModuleImpl(this));
        standardModules.put(ModuleType.COMMON_CARDREADER, new CardReaderModuleImpl(this));
        standardModules.put(ModuleType.COMMON_PININPUT, new PinInputModuleImpl(this));
        standardModules.put(ModuleType.COMMON_SWIPER, new SwiperModuleImpl(this));
        standardModules.put(ModuleType.COMMON_ICCARD, new ICCardModuleImpl(this));
        standardModules.put(ModuleType.COMMON_SECURITY, new SecurityModuleImpl(this));
        standardModules.put(ModuleType.COMMON_EMV, new EmvModuleImpl(this));
        standardModules.put(ModuleType.COMMON_NCCARD, new NCCardModuleImpl(this));
        standardModules.put(ModuleType.COMMON_QPBOC, new QPBOCModuleImpl(this));
        standardModules.put(ModuleType.COMMON_PRINTER, new PrinterModuleImpl(this));
        standardModules.put(ModuleType.COMMON_BUZZER, new BuzzerModuleImpl(this));
    }
}
