/*
 * Empty abstract AbstractDeviceDriver subclass that the ME11, ME30 and ME3x drivers extend.
 */
package com.newland.me11;

import com.newland.mobjack.AbstractDeviceDriver;

public abstract class AbstractMESeriesDriver extends
        AbstractDeviceDriver {
}
