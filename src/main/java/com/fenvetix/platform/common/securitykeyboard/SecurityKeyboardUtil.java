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
        HashMap map = new HashMap();

        SecurityInfo info = new SecurityInfo();
        info.editText = editText;
        info.type = 0;
        info.offset = 0;
        info.maxLength = 20;
        info.minLength = 6;
        info.flags = 0;
        info.secure = false;
        map.put(pwdFieldName, info);
        return new SecurityKeyboardManager(map);
    }
}
