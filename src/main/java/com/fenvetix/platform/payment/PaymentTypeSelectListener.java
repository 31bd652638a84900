package com.fenvetix.platform.payment;

/**
 * 支付方式选择回调接口。
 */
public interface PaymentTypeSelectListener {
    /**
     * 选择支付方式后的回调。
     *
     * @param paymentType 支付方式
     */
    void onPaymentTypeSelected(Object paymentType);
}
