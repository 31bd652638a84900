package com.newland.mobjack_me30e;

import android.content.Context;

import com.fenvetix.cswiper6.CSwiperController$CSwiperControllerState;
import com.fenvetix.cswiper6.CSwiperController$CSwiperStateChangedListener;
import com.newland.mobjack_me30e.inner.MobileCSwiper;

/**
 * 移动刷卡器(MobileMSR)业务类
 * <p/>
 * <p>下面是本类接口的调用顺序
 * <ol>
 * <li>调用 {@link
 * com.newland.mobjack_me30e.MobileMSR#newInstance(Context, com.fenvetix.cswiper6.CSwiperController$CSwiperStateChangedListener)}
 * 获得 MobileMSR 对象实例</li>
 * <li>调用{@link com.newland.mobjack_me30e.MobileMSR#startCSwiper()} 或者{@link
 * com.newland.mobjack_me30e.MobileMSR#startCSwiper(java.lang.String)}方法，启动刷码器</li>
 * <li>当操作结束后，调用{@link com.newland.mobjack_me30e.MobileMSR#stopCSwiper()} 方法停止刷码器</li>
 * <li>不再使用时，调用{@link com.newland.mobjack_me30e.MobileMSR#deleteCSwiper()} 方法删除刷码器实例</li>
 * </ol>
 */

public abstract class MobileMSR {

    /**
     * Generic failure return code; the more specific start and KSN failures use -2 and -3.
     */
    public static final int ERROR = -1;
    /**
     * 返回码：启动失败
     */
    public static final int ERROR_FAIL_TO_START = -2;
    /**
     * 返回码：获取KSN失败
     */
    public static final int ERROR_FAIL_TO_GET_KSN = -3;
    public static final String NLMSR_SDK_VERSION = "3.1.8_ME30E";
    /**
     * 维护的刷码单例
     */
    private static MobileMSR instance = null;

    /**
     * <p>获取本类实例的静态方法</p>
     * <p/>
     * <p>多次调用该方法时始终返回同一对象；若传入的监听器与当前不同，则先停止刷码器再替换回调</p>
     * <p/>
     * <p>不用之后，请调用{@link com.newland.mobjack_me30e.MobileMSR#deleteCSwiper()}方法以便删除创建的对象</p>
     *
     * @param context  调用者上下文
     * @param listener 调用者实现的CSwiperStateChangedListener接口函数
     * @return 创建的MobileMSR实例
     */
    public static MobileMSR newInstance(Context context, CSwiperController$CSwiperStateChangedListener listener) {

        // DCL 单例
        if (instance == null) {
            // The second null test inside the lock stops two threads that both saw null from each
            // building their own instance.
            synchronized (MobileMSR.class) {
                if (instance == null) {
                    // The listener passed on the first call goes to the MobileCSwiper constructor;
                    // the context of later calls is never used.
                    instance = new MobileCSwiper(context, listener);
                }
            }
        }
        // 更新delegate
        else if ((!instance.getDelegate().equals(listener))) {
            // The swiper is stopped before the listener is replaced, so the swap never happens
            // during a running session.
            instance.stopCSwiper();
            instance.setDelegate(listener);
        }

        return instance;
    }

    /**
     * 检测刷码设备的插拔信息
     *
     * @return 该设备是否是插入的
     */
    public abstract boolean isDevicePresent();

    /**
     * 获取刷码器 SDK 的状态
     *
     * @return 刷码器 SDK 状态
     */
    public abstract CSwiperController$CSwiperControllerState getCSwiperState();

    /**
     * 获取刷码器 KSN
     *
     * @return 刷码器 KSN
     */
    public abstract String getCSwiperKsn();

    /**
     * 获取已注入的{@link CSwiperController$CSwiperStateChangedListener} 回调函数接口
     *
     * @return 已注入的{@link CSwiperController$CSwiperStateChangedListener} 回调函数接口
     */
    public CSwiperController$CSwiperStateChangedListener getDelegate() {
        // The base class keeps no listener and returns null here.
        return null;
    }

    /**
     * 删除当前实例对象
     */
    public void deleteCSwiper() {
        // The swiper is stopped before the singleton is cleared. The next newInstance call then
        // builds a fresh instance.
        this.stopCSwiper();

        instance = null;
    }

    /**
     * 停止刷码器
     */
    public abstract void stopCSwiper();

    /**
     * 开启刷卡器流程
     */
    public abstract void startCSwiper();

    /**
     * 开启刷卡器流程
     *
     * @param orderNum 订单编号
     */
    public abstract void startCSwiper(String orderNum);

    /**
     * 设置刷码启动时的参数
     *
     * @param name  参数名称
     * @param value 参数值
     * @return 参数设置是否成功
     */
    public abstract boolean setStartParameter(int name, Object value);

    /**
     * 启动刷码器输入 PIN 码
     */
    public abstract void startInputPIN();

    /**
     * 设置是否检测刷卡器的插拔
     *
     * @param detectDeviceChange 是否检测刷卡器的插拔
     */
    public abstract void setDetectDeviceChange(boolean detectDeviceChange);

    /**
     * 检测刷卡设备
     *
     * @return 检测结果
     */
    public abstract boolean detectDeviceChange();

    /**
     * 重置屏幕
     */
    public abstract void resetScreen();


    /**
     * 设置新的{@link CSwiperController$CSwiperStateChangedListener}回调接口
     *
     * @param delegate 设置新的{@link CSwiperController$CSwiperStateChangedListener}回调接口
     */
    public void setDelegate(CSwiperController$CSwiperStateChangedListener delegate) {

    }


}
