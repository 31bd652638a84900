/*
 * Decodes the battery status reply into three fields in index order. These are a two-byte charge
 * level kept raw, a one-byte charge state and a one-byte USB state, each turned into its type by
 * its codec.
 */
package com.newland.mobjack;

import com.newland.me11.mtype.BatteryChargeStatus;
import com.newland.me11.mtype.DeviceUsbStatus;

@RecordSpec
public class BatteryStatusResponse extends ResponseMessage {
    /**
     * Returned as raw bytes; nothing here converts it to a number.
     */
    @FieldSpec(name = "电池电量", index = 0, maxLength = 2, minLength = 2, codec = BytesCodec.class)
    private byte[] electricBattery;
    @FieldSpec(name = "充电状态", index = 1, maxLength = 1, minLength = 1, codec = ChargeStatusCodec.class)
    private BatteryChargeStatus chargeStatus;
    @FieldSpec(name = "USB插入状态", index = 2, maxLength = 1, minLength = 1, codec = UsbStatusCodec.class)
    private DeviceUsbStatus usbStatus;

    public byte[] getElectricBattery() {
        return electricBattery;
    }

    public BatteryChargeStatus getChargeStatus() {
        return chargeStatus;
    }

    public DeviceUsbStatus getUsbStatus() {
        return usbStatus;
    }
}
