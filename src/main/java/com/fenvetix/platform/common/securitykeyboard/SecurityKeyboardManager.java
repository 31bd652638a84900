/*
 * Binds each secure field in the supplied map to the vendor component. The constructor copies each
 * entry's settings into an attribute set and hands it to that field, and release calls each field
 * back and drops the map, after which encryptText finds no content.
 */
package com.fenvetix.platform.common.securitykeyboard;

import com.sa.isecurity.plugin.SAEditTextAttrSet;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * 安全键盘管理器，通过构造方法传入HashMap。<br>
 * 当键盘超出作用域时，调用自身{@link #release()}释放内存空间
 */
public class SecurityKeyboardManager {
    /**
     * Raw map from String names to SecurityInfo; other key or value types fail the casts in the
     * constructor with ClassCastException.
     */
    HashMap infos;
    /**
     * 构造方法
     *
     * @param infos 包含安全输入框信息的HashMap
     */
    public SecurityKeyboardManager(HashMap infos) {
        this.infos = infos;
        Iterator iterator = infos.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry entry = (Map.Entry)iterator.next();
            String key = (String)entry.getKey();
            SecurityInfo info = (SecurityInfo)entry.getValue();

            // Copies the name into set.a along with type, offset, flags, secure and maxLength.
            SAEditTextAttrSet set = new SAEditTextAttrSet();
            set.a = key;
            set.c = info.type;
            set.o = info.offset;
            set.e = info.flags;
            set.k = info.secure;
            set.i = info.maxLength;
            info.editText.a(set);
        }
    }

    /**
     * 释放键盘
     */
    public final void release() {
        // A second call finds infos null and does nothing.
        if (infos != null) {
            for (Iterator iter = infos.entrySet().iterator(); iter.hasNext();) {
                ((SecurityInfo)((Map.Entry) iter.next()).getValue()).editText.a();
            }
            infos.clear();
            infos = null;
        }
    }
}
