/*
 * Holds the fields read from a device-information response and exposes them through the DeviceInfo
 * interface. Each @Field gives the field's order, length and codec for decoding. toDeviceInfo
 * returns an anonymous view that reads these fields on every call. In that view, key-load flags
 * come from personalizationState bits, capability flags come from deviceState bits through
 * hasCapability, and the product type comes from pid through PidTypeCodec.
 */
package com.newland.mobjack;

import com.newland.me11.mtype.DeviceInfo;
import com.newland.me11.mtype.DeviceType;

/**
 * 设备信息请求的返回数据定义.
 */
@RecordSpec
public class DeviceInfoHolder extends Response2 {

    /**
     * 个人化状态
     */
    @Field(name = "设备个人化状态", order = 0, length = 1, minLength = 1, codec = ByteCodec.class)
    byte personalizationState;
    /**
     * 应用版本号
     */
    @Field(name = "应用版本", order = 1, length = 1, minLength = 1, codec = ByteCodec.class)
    byte appVersion;
    /**
     * 设备状态
     */
    @Field(name = "设备状态", order = 2, length = 1, minLength = 1, codec = IntegerSerializer.class)
    private Integer deviceState;
    /**
     * 客户序列号
     */
    @Field(name = "客户序列号（CSN）", order = 3, length = 24, codec = HexStringSerializer.class)
    String csn;
    /**
     * 密钥序列号
     */
    @Field(name = "密钥序列号（KSN）", order = 4, length = 40, codec = HexStringSerializer.class)
    String ksn;
    /**
     * 产品ID
     */
    @Field(name = "产品ID", order = 5, length = 2, minLength = 2, codec = BytesCodec.class)
    byte[] pid;
    /**
     * 附加信息域
     */
    @Field(name = "附加信息域", order = 6, length = 40, codec = BytesCodec.class)
    private byte[] extInfo;

    /**
     * Shared by every view that toDeviceInfo returns and used only by getPID.
     */
    final PidTypeCodec deviceTypeSerializer = new PidTypeCodec();

    /**
     * Reads one flag from deviceState, where index 1 is bit 7 and index 8 is bit 0. For
     * deviceState 0xA0, index 1 gives 0xA0>>7 = 1, so true, and index 2 gives 0xA0>>6 = 2 and 2&1
     * = 0, so false. Throws when the response had no device state.
     */
    final boolean hasCapability(int index) {
        if (deviceState == null) {
            throw new UnsupportedOperationException("hardware not support this method yet!");
        }
        int filter = deviceState >> (8 - index);
        if ((filter & 1) == 1) {
            return true;
        } else {
            return false;
        }
    }

    public DeviceInfo toDeviceInfo() {
        return new DeviceInfo() {

            @Override
            public String getSN() {
                return "";
            }

            @Override
            public String getCustomSN() {
                return null;
            }

            @Override
            public String getBootVersion() {
                return "";
            }

            @Override
            public String getAppVer() {
                // Prints the byte as two uppercase hex digits, treating a negative byte as
                // unsigned, so (byte)0x8A gives "8A".
                return String.format("%02X", appVersion);
            }

            @Override
            public String getFirmwareVer() {
                return "";
            }

            @Override
            public String getUdid() {
                return "";
            }

            @Override
            public boolean isFactoryModel() {
                // -1 is the byte 0xFF, with all bits set, so a factory state also reports all
                // three keys as loaded.
                return personalizationState == -1;
            }

            @Override
            public boolean isMainkeyLoaded() {
                // Bits 0, 1 and 2 flag the main, working and DUKPT keys. A state of 0x05 means the
                // main and DUKPT keys are loaded and the working key is not.
                return (personalizationState & 1) != 0;
            }

            @Override
            public boolean isWorkingkeyLoaded() {
                return (personalizationState & 2) != 0;
            }

            @Override
            public boolean isDUKPTkeyLoaded() {
                return (personalizationState & 4) != 0;
            }

            @Override
            public boolean isSupportUSB() {
                return true;
            }

            @Override
            public boolean isSupportAudio() {
                // Audio is bit 7, Bluetooth is bit 6 and offline is bit 5. Each of these throws if
                // deviceState is null, as does every capability getter except USB.
                return hasCapability(1);
            }

            @Override
            public boolean isSupportBlueTooth() {
                return hasCapability(2);
            }

            @Override
            public boolean isSupportOffLine() {
                return hasCapability(3);
            }

            // IC card reads index 5 (bit 3), and magnetic card reads index 4 (bit 4).
            @Override
            public boolean isSupportICCard() {
                return hasCapability(5);
            }

            @Override
            public boolean isSupportMagCard() {
                return hasCapability(4);
            }

            @Override
            public boolean isSupportQuickPass() {
                return hasCapability(6);
            }

            @Override
            public boolean isSupportPrint() {
                return hasCapability(7);
            }

            @Override
            public boolean isSupportLCD() {
                return hasCapability(8);
            }

            @Override
            public String getCSN() {
                return csn;
            }

            @Override
            public String getKSN() {
                return ksn;
            }

            @Override
            public DeviceType getPID() {
                DeviceType pid;
                // A missing product ID, or one the codec fails on, yields UNKNOWN rather than null
                // or an exception.
                if (DeviceInfoHolder.this.pid == null) {
                    pid = DeviceType.UNKNOWN;
                } else {
                    try {
                        pid = (DeviceType) deviceTypeSerializer.toDeviceType(DeviceInfoHolder.this.pid, 0, 2);
                    } catch (Exception e) {
                        pid = DeviceType.UNKNOWN;
                    }
                }
                return pid;
            }

            @Override
            public byte[] getPIDNums() {
                // Returns the holder's own array, so changes the caller makes show up here.
                return pid;
            }

            @Override
            public String getVID() {
                return "";
            }


            @Override
            public String toString() {
                // Calls every getter, so this also throws when deviceState is null.
                return "deviceInfo:["
                        + "sn:" + getSN() + ","
                        + "isFactoryModel:" + isFactoryModel() + ","
                        + "isMainkeyLoaded:" + isMainkeyLoaded() + ","
                        + "isWorkingkeyLoaded:" + isWorkingkeyLoaded() + ","
                        + "isDUKPTkeyLoaded" + isDUKPTkeyLoaded() + ","
                        + "udid:" + getUdid() + ","
                        + "appVer:" + getAppVer() + ","
                        + "csn:" + getCSN() + ","
                        + "ksn:" + getKSN() + ","
                        + "pid:" + getPID() + ","
                        + "vid:" + getVID() + ","
                        + "customSN:" + getCustomSN() + ","
                        + "isSupportAudio:" + isSupportAudio() + ","
                        + "isSupportBlueTooth:" + isSupportBlueTooth() + ","
                        + "isSupportUSB:" + isSupportUSB() + ","
                        + "isSupportMagCard:" + isSupportMagCard() + ","
                        + "isSupportICCard:" + isSupportICCard() + ","
                        + "isSupportQuickPass:" + isSupportQuickPass() + ","
                        + "isSupportPrint:" + isSupportPrint() + ","
                        + "isSupportLCD:" + isSupportLCD() + ","
                        + "firmwareVer:" + getFirmwareVer() + "]";
            }
        };
    }
}
