/*
 * Device host for the ME11 terminal: card reader, PIN input, swiper, indicator light, IC card,
 * security, EMV, non-contact card, QPBOC and buzzer, with no keyboard, LCD or printer. It also
 * registers an ME11-specific EMV module next to the common one, plus the only extra module in
 * these hosts, under the name "ME11_EXTERNAL". Modules are built with this host so they share its
 * executor.
 */
package com.newland.me11;

import com.newland.me11.mtype.ModuleType;
import com.newland.mobjack.BuzzerModuleImpl;
import com.newland.mobjack.CardReaderModuleImpl;
import com.newland.mobjack.CommandExecutor;
import com.newland.mobjack.ICCardModuleImpl;
import com.newland.mobjack.IndicatorLightModuleImpl;
import com.newland.mobjack.ME11EmvModuleImpl;
import com.newland.mobjack.NCCardModuleImpl;
import com.newland.mobjack.PinInputModuleImpl;
import com.newland.mobjack.QPBOCModuleImpl;
import com.newland.mobjack.SwiperModuleImpl;

public class ME11Device extends AbstractMESeriesDevice {

    /**
     * Module registration happens in the base constructor through initModules.
     */
    public ME11Device(CommandExecutor commandExecutor) {
        super(commandExecutor);
    }

    @Override
    protected void initModules() {
        standardModules.put(ModuleType.COMMON_CARDREADER, new CardReaderModuleImpl(this));
        standardModules.put(ModuleType.COMMON_PININPUT, new PinInputModuleImpl(this));
        standardModules.put(ModuleType.COMMON_SWIPER, new SwiperModuleImpl(this));
        standardModules.put(ModuleType.COMMON_INDICATOR_LIGHT, new IndicatorLightModuleImpl(
                this));
        standardModules.put(ModuleType.COMMON_ICCARD, new ICCardModuleImpl(this));
        standardModules.put(ModuleType.COMMON_SECURITY, new com.newland.mobjack.SecurityModuleImpl(
                this));
        standardModules.put(ModuleType.COMMON_EMV, new com.newland.mobjack.EmvModuleImpl(this));
        standardModules.put(ModuleType.COMMON_NCCARD, new NCCardModuleImpl(this));
        standardModules.put(ModuleType.COMMON_QPBOC, new QPBOCModuleImpl(this));
        standardModules.put(ModuleType.COMMON_BUZZER,  new BuzzerModuleImpl(this));

        // Registered under its own type, so it does not replace the COMMON_EMV entry.
        standardModules.put(ModuleType.COMMON_ME11EMV, new ME11EmvModuleImpl(this));

        // Found through getExModule("ME11_EXTERNAL") and the only name listed by
        // getSupportExModule.
        exModules.put("ME11_EXTERNAL", new com.newland.mobjack.ME11ExternalModule(this));
    }
}
