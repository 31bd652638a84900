package com.newland.mobjack;

/**
 * 获取设备日期
 */
@MessageSpec(code = { 0x1D, 0x05 }, response = DeviceDateResponse.class)
public class DeviceDateRequest extends BaseMessage {
}
