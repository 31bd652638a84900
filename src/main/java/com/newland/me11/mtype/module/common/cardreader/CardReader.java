package com.newland.me11.mtype.module.common.cardreader;

import com.newland.me11.mtype.Module;
import com.newland.me11.mtype.ModuleType;
import com.newland.me11.mtype.event.DeviceEventListener;

import java.util.concurrent.TimeUnit;

/**
 * 多类型读卡接口类
 * 用来操作多类型读卡模块功能
 *
 */
public interface CardReader extends Module {

    /**
     * 获得支持的读卡器类型。
     * 有些版本型号设备，可能配备不同的读卡器组合，因此可能需要提供不同的多类型读卡器模块。
     *
     * @return
     */
    public ModuleType[] getSupportCardReaderModule();

    /**
     * 开启读卡组件（<em>阻塞型</em>）
     * 如果中断整个读卡流程，可以直接closeCardReader
     *
     * @param supportedModuleTypes
     * @param timeout
     * @param timeUnit
     * @return 当前被激活的读卡模块列表（同一时间只能激活一个读卡器），null无激活读卡器
     */
    public ModuleType[] openCardReader(ModuleType[] supportedModuleTypes, long timeout, TimeUnit timeUnit);

    /**
     * 开启读卡组件（<em>阻塞型</em>）
     * 如果中断整个读卡流程，可以直接closeCardReader
     *
     * @param title
     * @param supportedModuleTypes
     * @param timeout
     * @param timeUnit
     * @return 当前被激活的读卡模块列表（同一时间只能激活一个读卡器），null无激活读卡器
     */
    public ModuleType[] openCardReader(String title, ModuleType[] supportedModuleTypes, long timeout, TimeUnit timeUnit);


    /**
     * 开启读卡组件（<em>非阻塞型</em>，通知回调为{@link OpenCardReaderEvent}）
     * 如果中断整个读卡流程，可以直接closeCardReader
     *
     * @param supportedModuleTypes
     * @param timeout
     * @param timeUnit
     * @param eventListener
     */
    public void openCardReader(ModuleType[] supportedModuleTypes, long timeout, TimeUnit timeUnit, DeviceEventListener eventListener);


    /**
     * 开启读卡组件（<em>非阻塞型</em>，通知回调为{@link OpenCardReaderEvent}）
     * 如果中断整个读卡流程，可以直接closeCardReader
     *
     * @param title
     * @param supportedModuleTypes
     * @param timeout
     * @param timeUnit
     * @param eventListener
     */
    public void openCardReader(String title, ModuleType[] supportedModuleTypes, long timeout, TimeUnit timeUnit, DeviceEventListener eventListener);

    /**
     * 关闭刷卡组件
     */
    public void closeCardReader();

    /**
     * 取消刷卡
     */
    public void cancelCardRead();

    /**
     * 打开金融IC读卡控件
     * @param types 支持的读卡类型数组
     * @param mag   是否支持磁道
     * @param amt   传入的金额
     * @param cardRule 定制规则
     * @param waitTime 超时时间，单位：秒
     * @param flag     超时标志
     * @return CardReaderResult 成功打开返回对象不为空
     */
    public CardReaderResult openSICNCCardReader(OpenCardType[] types, int mag, String amt, CardRule cardRule, int waitTime, int flag);

    /**
     * 打开金融IC读卡控件，异步回调
     * @param types 支持的读卡类型数组
     * @param mag   是否支持磁道
     * @param amt   传入的金额
     * @param cardRule 定制规则
     * @param waitTime 超时时间，单位：秒
     * @param flag     超时标志
     * @param listener  回调监听器
     */
    public void openSICNCCardReader(OpenCardType[] types, int mag, String amt, CardRule cardRule, int waitTime, int flag, DeviceEventListener listener);
}
