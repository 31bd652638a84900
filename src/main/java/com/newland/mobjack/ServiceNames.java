/*
 * Constant names for looking up Android system services; K21Connector fetches its NlManager with
 * K21_SERVICE.
 */
package com.newland.mobjack;

/**
 * 串口服务名，用于从Android环境中获取ServiceName。
 */

public class ServiceNames {
    public static final String K21_SERVICE = "k21_service";
    public static final String UART3_SERVICE = "uart3_service";
    public static final String NL_MODEM = "nlModem";
}
