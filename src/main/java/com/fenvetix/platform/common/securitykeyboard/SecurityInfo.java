package com.fenvetix.platform.common.securitykeyboard;

/**
 * 安全输入框信息
 */
public class SecurityInfo {
    /**
     * 输入框
     */
    SecurityEditText editText;
    /**
     * 键盘类型
     */
    short type;
    /**
     * 最小长度
     */
    short minLength;
    /**
     * 最大长度
     */
    short maxLength;
    /**
     * 键盘偏移量
     */
    short offset;
    /**
     * 标志位
     */
    short flags;
    /**
     * 安全键盘属性开关
     */
    boolean secure;
}
