/*
 * Exposes the buzzer as a standard module: each call sends one buzzer request with the beep
 * pattern and blocks until the device answers or the wait ends.
 */
package com.newland.mobjack;

import com.newland.me11.mtype.ModuleType;
import com.newland.me11.mtype.module.common.buzzer.Buzzer;

import java.util.concurrent.TimeUnit;

public class BuzzerDevice extends BaseModule implements Buzzer {
    public BuzzerDevice(ModuleHost moduleHost)
    {
        super(moduleHost);
    }

    @Override
    public void call(int times, int frequency, int onDuration, int offDuration)
    {
        BuzzerRequest req = new BuzzerRequest(times, frequency, onDuration, offDuration);
        // The wait is the whole pattern plus 3 units of slack, counted in seconds. For example, 2
        // beeps of 1 on and 1 off wait (1+1)*2+3 = 7 seconds.
        sendRequestAndWait(req, (onDuration + offDuration) * times + 3, TimeUnit.SECONDS);

    }

    @Override
    public String getExModuleType()
    {
        return null;
    }

    @Override
    public ModuleType getStandardModuleType()
    {
        return ModuleType.COMMON_BUZZER;
    }

    @Override
    public boolean isStandardModule()
    {
        return true;
    }
}
