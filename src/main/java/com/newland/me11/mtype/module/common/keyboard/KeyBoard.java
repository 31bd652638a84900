package com.newland.me11.mtype.module.common.keyboard;

import com.newland.me11.mtype.Module;
import com.newland.me11.mtype.event.DeviceEventListener;
import com.newland.me11.mtype.module.common.lcd.DispType;

import java.io.InputStream;
import java.util.concurrent.TimeUnit;

/**
 * This Module Provide an inputStream for input variety button
 *
 * 本模块提供一个键盘输入流作为客户请求输入的相应
 *
 */
public interface KeyBoard extends Module {

    /**
     * 获取一个键盘输入流<br/>
     *
     * @param timeout 表示打开键盘的超时时间
     * @return 键盘输入流
     */
    public InputStream getInputStream(long timeout);

    /**
     * Read a key from the keyboard
     *
     * @param timeout
     * @param unit
     * @return a key code
     */
    public byte read(long timeout, TimeUnit unit);

    /**
     * Read a key from the keyboard.
     * <br/>there is no timeout control.
     *
     * @return a key code
     */
    public byte read();

    /**
     * 读取经过小数点进行格式化的金额
     * 例如1234-> 12.34
     */
    public void readAmt(DispType backgroundType, String head, String foot, int maxLen, int minLen,long timeout,TimeUnit unit,DeviceEventListener eventDeviceEventListener );

    /**
     * 读取密码
     */
    public void readPwd(DispType backgroundType, String head, String foot, int maxLen, int minLen,long timeout,TimeUnit unit,DeviceEventListener eventDeviceEventListener);

    /**
     * 读取字符串
     */
    public void readString(DispType backgroundType, String head, String foot, int maxLen, int minLen,long timeout,TimeUnit unit,DeviceEventListener eventDeviceEventListener);

    /**
     * 读取数字
     */
    public void readNumber(DispType backgroundType, String head, String foot, int maxLen, int minLen,long timeout,TimeUnit unit,DeviceEventListener eventDeviceEventListener);

    /**
     * 中断当前读取键盘的流程
     */
    public void cancelLastReading();
}
