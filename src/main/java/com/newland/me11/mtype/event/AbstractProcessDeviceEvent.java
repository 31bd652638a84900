package com.newland.me11.mtype.event;

/**
 * 具备过程性的事件
 *
 */
public class AbstractProcessDeviceEvent extends AbstractDeviceEvent {

    /**
     * 事件处理状态
     */
    public enum ProcessState {
        /**
         * 处理中
         */
        PROCESSING,
        /**
         * 用户取消
         */
        USER_CANCELED,
        /**
         * 处理成功
         * 业务相关的数据在AbstractProcessDeviceEvent相应实现类中获取
         */
        SUCCESS,
        /**
         * 处理失败
         * 错误异常信息在getException()中获取
         */
        FAILED
    }

    /**
     * 事件处理状态
     */
    private ProcessState state;

    /**
     * 错误异常信息
     */
    private Throwable exception;

    /**
     * 构造方法
     *
     * @param name      DeviceEvent事件名称，通过{@link DeviceEventListener#onEvent(DeviceEvent, android.os.Handler)}获得用于区分不同事件类型
     * @param state     事件处理状态
     * @param exception 错误异常信息
     */
    public AbstractProcessDeviceEvent(String name, ProcessState state,
                                      Throwable exception) {
        // The state is stored as given and may be null; in that case all four is* checks return
        // false.
        super(name);
        this.state = state;
        this.exception = exception;
    }

    /**
     * 获取异常信息
     *
     * @return
     */
    public Throwable getException() {
        // Null for the SUCCESS and USER_CANCELED events built in this package; only FAILED events
        // pass a throwable.
        return exception;
    }

    /**
     * 判断当前事件类型是否是{@link ProcessState#FAILED}
     * @return
     */
    public boolean isFailed() {
        // Exactly one of these checks is true for a non-null state, since they compare against
        // distinct enum constants.
        return this.state == ProcessState.FAILED;
    }

    /**
     * 判断当前事件类型是否是{@link ProcessState#PROCESSING}
     * @return
     */
    public boolean isProcessing() {
        return this.state == ProcessState.PROCESSING;
    }

    /**
     * 判断当前事件类型是否是{@link ProcessState#SUCCESS}
     * @return
     */
    public boolean isSuccess() {
        return this.state == ProcessState.SUCCESS;
    }

    /**
     * 判断当前事件类型是否是{@link ProcessState#USER_CANCELED}
     * @return
     */
    public boolean isUserCanceled() {
        return this.state == ProcessState.USER_CANCELED;
    }

}
