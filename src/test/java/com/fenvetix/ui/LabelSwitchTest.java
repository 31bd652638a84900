/*
 * Builds a LabelSwitch on the bare Application, as the Config annotation asks, and taps its switch
 * image twice. A listener records every state it is told, so the test can check that the switch
 * flips ON then OFF and that the listener saw the same two states in that order.
 */
package com.fenvetix.ui;

import android.app.Application;
import static org.junit.Assert.assertEquals;

import com.fenvetix.ui.component.LabelSwitch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LabelSwitchTest {

    /** A tap flips the switch and tells the listener the new state. */
    @Test
    public void tapTogglesAndNotifies() {
        LabelSwitch labelSwitch = new LabelSwitch(RuntimeEnvironment.getApplication());
        final List<LabelSwitch.ESwitchStatus> seen = new ArrayList<LabelSwitch.ESwitchStatus>();
        // Set before any tap, so both changes reach the list.
        labelSwitch.onSwitchListener = new LabelSwitch.OnSwitchListener() {
            @Override
            public void onSwitch(LabelSwitch.ESwitchStatus status) {
                seen.add(status);
            }
        };
        // The first tap gives ON, so the check relies on a new switch starting OFF.
        labelSwitch.findViewById(R.id.switch_image).performClick();
        assertEquals(LabelSwitch.ESwitchStatus.ON, labelSwitch.switchStatus);
        labelSwitch.findViewById(R.id.switch_image).performClick();
        assertEquals(LabelSwitch.ESwitchStatus.OFF, labelSwitch.switchStatus);
        assertEquals(2, seen.size());
        assertEquals(LabelSwitch.ESwitchStatus.ON, seen.get(0));
        assertEquals(LabelSwitch.ESwitchStatus.OFF, seen.get(1));
    }
}
