/*
 * Device host for the ME3x terminals and the largest module set here: LCD, keyboard, card reader,
 * PIN input, swiper, indicator light, IC card, security, EMV, non-contact card, QPBOC, printer,
 * buzzer and file I/O. Compared with the ME30 host, it adds the printer and file I/O modules. No
 * extra modules are registered, so getSupportExModule returns an empty array. Every module is
 * built with this host, so they share its command executor and cancel and reset affect all of
 * them.
 */
package com.newland.me11;

import com.newland.me11.mtype.ModuleType;
import com.newland.mobjack.BuzzerModuleImpl;
import com.newland.mobjack.CardReaderModuleImpl;
import com.newland.mobjack.CommandExecutor;
import com.newland.mobjack.EmvModuleImpl;
import com.newland.mobjack.FileIOModuleImpl;
import com.newland.mobjack.ICCardModuleImpl;
import com.newland.mobjack.IndicatorLightModuleImpl;
import com.newland.mobjack.KeyboardModuleImpl;
import com.newland.mobjack.LcdModuleImpl;
import com.newland.mobjack.NCCardModuleImpl;
import com.newland.mobjack.PinInputModuleImpl;
import com.newland.mobjack.PrinterModuleImpl;
import com.newland.mobjack.QPBOCModuleImpl;
import com.newland.mobjack.SecurityModuleImpl;
import com.newland.mobjack.SwiperModuleImpl;

/**
 * 传入一个命令执行者，直接创建一个ME3X的实例
 * 
 */
public class ME3xDevice extends AbstractMESeriesDevice {

    /**
     * All modules are already in the map when this body runs, because the base constructor calls
     * initModules.
     */
    public ME3xDevice(CommandExecutor commandExecutor) {
        super(commandExecutor);
    }

    /**
     * Adding a module means one more put here; it then shows up in getSupportStandardModule and
     * getStandardModule with no other changes needed.
     */
    @Override
    protected void initModules() {
        // lcd
        standardModules.put(ModuleType.COMMON_LCD, new LcdModuleImpl(
                this));
        // keyboard
        standardModules.put(ModuleType.COMMON_KEYBOARD, new KeyboardModuleImpl(this));
        // cardreader
        standardModules.put(ModuleType.COMMON_CARDREADER, new CardReaderModuleImpl(this));
        // pininput
        standardModules.put(ModuleType.COMMON_PININPUT, new PinInputModuleImpl(this));
        // swiper
        standardModules.put(ModuleType.COMMON_SWIPER, new SwiperModuleImpl(this));
        // indicator light
        standardModules.put(ModuleType.COMMON_INDICATOR_LIGHT, new IndicatorLightModuleImpl(
                this));
        // iccard
        standardModules.put(ModuleType.COMMON_ICCARD, new ICCardModuleImpl(this));
        // security
        standardModules.put(ModuleType.COMMON_SECURITY, new SecurityModuleImpl(
                this));
        // emv
        standardModules.put(ModuleType.COMMON_EMV, new EmvModuleImpl(this));
        // nccard
        standardModules.put(ModuleType.COMMON_NCCARD, new NCCardModuleImpl(this));
        // QpbocModule
        standardModules.put(ModuleType.COMMON_QPBOC, new QPBOCModuleImpl(this));
        // printer
        standardModules.put(ModuleType.COMMON_PRINTER, new PrinterModuleImpl(this));
        // 蜂鸣器
        standardModules.put(ModuleType.COMMON_BUZZER, new BuzzerModuleImpl(this));

        // FileIO module
        standardModules.put(ModuleType.COMMON_FILEIO, new FileIOModuleImpl(
                this));
    }
}
