/*
 * Request under message code 0x1D 0x0C with no fields; its reply carries battery status.
 */
package com.newland.mobjack;

@MessageSpec(code = { 0x1D, 0x0C }, response = BatteryStatusResponse.class)
public class BatteryStatusRequest extends BaseMessage {

}
