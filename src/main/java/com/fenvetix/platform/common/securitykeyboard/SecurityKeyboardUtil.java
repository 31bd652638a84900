/*
 * Packages one secure field and its keyboard settings into a single-entry map and builds a manager
 * from it. The caller must still assign the manager to the field's keyboardManager before
 * encryptText can return data.
 */
package com.fenvetix.platform.common.securitykeyboard;

import java.util.HashMap;

/**
 * 安全键盘工具类
 */
public class SecurityKeyboardUtil {
    /**
     * 构造器
     *
     * @param editText  可安全输入的EditText
     * @param pwdFieldName 密码输入框的名称
     * @return 返回安全键盘UI引擎管理对象
     */
    public static SecurityKeyboardManager createManager(SecurityEditText editText, String pwdFieldName) {
        // Defaults are type 0, offset 0, maxLength 20, minLength 6, flags 0 and secure off.
        return createManager(editText, (short) 0, (short) 0, (short) 20, (short) 6, (short) 0, false, pwdFieldName);
    }

    /**
     * 构造器, 指定键盘类型、偏移量、最大与最小长度、标志位和安全属性开关 (如交易密码: 数字键盘, 6位)
     *
     * @param editText  可安全输入的EditText
     * @param pwdFieldName 密码输入框的名称
     * @return 返回安全键盘UI引擎管理对象
     */
    public static SecurityKeyboardManager createManager(SecurityEditText editText, short type, short offset,
            short maxLength, short minLength, short flags, boolean secure, String pwdFieldName) {
        // The name stored as the key here is the one encryptText must later be called with.
        HashMap map = new HashMap();

        SecurityInfo info = new SecurityInfo();
        info.editText = editText;
        info.type = type;
        info.offset = offset;
        info.maxLength = maxLength;
        info.minLength = minLength;
        info.flags = flags;
        info.secure = secure;
        map.put(pwdFieldName, info);
        return new SecurityKeyboardManager(map);
    }
}
