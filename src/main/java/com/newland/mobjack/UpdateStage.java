/*
 * Names the three firmware update steps; FirmwareUpdateRequest maps them to state bytes 0x01, 0x02
 * and 0x03.
 */
package com.newland.mobjack;

/**
 * 固件升级步骤
 */
public enum UpdateStage {
    START, UPDATING, END
}
