/*
 * Wraps the vendor secure-input field with a clear button and RSA encryption of its captured
 * content. The constructor registers the view as its own focus and text listener, so focus changes
 * and edits both go to showClearIcon, which swaps only the right compound drawable. A tap near
 * that drawable clears the text, which then hides the icon. encryptText builds an RSA key from the
 * natively supplied private key on every call. It then reads the content through keyboardManager,
 * which a caller must assign, using the field name that manager was created with.
 */
package com.fenvetix.platform.common.securitykeyboard;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.fenvetix.foundation.encryption.MyBase64;
import com.fenvetix.foundation.encryption.RSAEncrypt;
import com.fenvetix.foundation.jni.FenvetixNative;
import com.fenvetix.foundation.util.StringUtil;
import com.fenvetix.platform.R;
import com.sa.isecurity.plugin.SAEditText;
import com.sa.isecurity.plugin.SAKbdJniLib;

import java.io.IOException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.interfaces.RSAPrivateKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.PKCS8EncodedKeySpec;

/**
 * 自定义输入框<br>
 * 集成了SAEditText进行安全键盘使用,
 * 集合TextWatcher和onFocusChangeListener进行对清除按钮添加与删除等处理<br>
 * 使用encryptText()对密码进行加密
 */
public class SecurityEditText extends SAEditText implements TextWatcher, View.OnFocusChangeListener {
    /**
     * Fetched from native code once per instance, when the view is built; encryptText decodes it
     * again on every call.
     */
    private final String privateKey = FenvetixNative.getKeyBoardPrivateKey();
    /**
     * Stays null until a caller assigns it, and while it is null encryptText returns an empty
     * string.
     */
    public SecurityKeyboardManager keyboardManager;
    /**
     * 清除图标Drawable
     */
    private Drawable clearDrawable;
    /**
     * 是否有焦点
     */
    private boolean hasFocus;

    /**
     * 构造方法
     *
     * @param context 上下文对象
     */
    public SecurityEditText(Context context) {
        this(context, null);
    }

    /**
     * 构造方法
     *
     * @param context 上下文对象
     * @param attrs   属性值集
     */
    public SecurityEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    /**
     * 构造方法
     *
     * @param context  上下文对象
     * @param attrs    属性值集
     * @param defStyle 默认样式代号
     */
    public SecurityEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Index 2 is the right-hand compound drawable (the order is left, top, right, bottom), so
        // an icon set in the layout is used instead of the default resource.
        clearDrawable = getCompoundDrawables()[2];
        if (clearDrawable == null)
            clearDrawable = getResources().getDrawable(R.drawable.l_edit_delete_selector);

        // Bounds must be set here because showClearIcon uses setCompoundDrawables, which draws
        // with the drawable's own bounds rather than its intrinsic size.
        clearDrawable.setBounds(0, 0, clearDrawable.getIntrinsicWidth(), clearDrawable.getIntrinsicHeight());
        showClearIcon(false);

        // If something else later replaces this view's focus listener, the icon stops following
        // focus.
        setOnFocusChangeListener(this);
        addTextChangedListener(this);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (getCompoundDrawables()[2] != null) {
                // The hit zone runs from 10px left of the right padding area to 10px past the
                // inner padding; for example, width 400, total right padding 60 and right padding
                // 10 give 330 < x < 400.
                boolean touchable =
                        (event.getX() > (getWidth())
                                - getTotalPaddingRight() - 10)
                                && (event.getX() < ((getWidth()) - getPaddingRight()) + 10);
                // Clearing fires onTextChanged, and since the length drops to 0 the icon is hidden
                // while the field is focused.
                if (touchable)
                    setText("");
            }
        }
        // The event is still passed to the superclass after a clear, so its normal touch handling
        // runs too.
        return super.onTouchEvent(event);
    }

    /**
     * 焦点监听处理
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Kept so that onTextChanged only shows the icon while the field has focus.
        this.hasFocus = hasFocus;
        if (hasFocus)
            showClearIcon(getText().length() > 0);
        else
            showClearIcon(false);
    }

    /**
     * 显示或者隐藏清除按钮
     *
     * @param show 是否显示清除按钮
     */
    private void showClearIcon(boolean show) {
        Drawable drawable = show ? clearDrawable : null;
        setCompoundDrawables(
                getCompoundDrawables()[0],
                getCompoundDrawables()[1],
                drawable,
                getCompoundDrawables()[3]);
    }

    /**
     * TEXT观察者方法监听-如果开始输入，则显示清除按钮,反之则不显示
     *
     * @param s      文本对象
     * @param start  输入开始
     * @param before 被替换的长度
     * @param count  新输入的长度
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before,
                              int count) {
        if (hasFocus)
            showClearIcon(s.length() > 0);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    /**
     * 对安全键盘输入的密文进行RSA加密，返回加密之后的结果<br>
     *
     * @param name 安全输入框的名字
     * @return 加密后的密文，如果没有键盘管理器或者密文为空则返回空字符串
     */
    public final String encryptText(String name) {
        // Stays empty unless a manager is set and non-blank content is read.
        String result = "";
        RSAEncrypt rsa = new RSAEncrypt();
        try {
            String key = this.privateKey;
            // Key failures are rethrown with a message and caught by the outer block, which only
            // prints them, so execution continues without a key on rsa.
            try {
                byte[] keyBytes = MyBase64.decode(key);
                PKCS8EncodedKeySpec spec = new PKCS8EncodedKeySpec(keyBytes);
                rsa.privateKey = (RSAPrivateKey) KeyFactory.getInstance("RSA").generatePrivate(spec);
            } catch (NoSuchAlgorithmException e) {
                throw new Exception("\u65e0\u6b64\u7b97\u6cd5");
            } catch (InvalidKeySpecException e) {
                throw new Exception("\u79c1\u94a5\u975e\u6cd5");
            } catch (IOException e) {
                throw new Exception("\u79c1\u94a5\u6570\u636e\u5185\u5bb9\u8bfb\u53d6\u9519\u8bef");
            } catch (NullPointerException e) {
                throw new Exception("\u79c1\u94a5\u6570\u636e\u4e3a\u7a7a");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (keyboardManager != null) {
            String.valueOf((Long.valueOf(System.currentTimeMillis()).longValue() / 1000));
            String content;
            // After release() sets infos to null, this branch yields an empty string and so an
            // empty result.
            if (keyboardManager.infos == null) {
                content = "";
            } else {
                // name must be a key the manager was built with; otherwise get returns null and
                // this dereference throws.
                SAEditText editText = ((SecurityInfo) keyboardManager.infos.get(name)).editText;
                if (!editText.d) {
                    content = null;
                } else {
                    SAKbdJniLib jniLib = editText.c;
                    content = jniLib.getNativeContent(jniLib.session, null);
                }
            }
            // Null or blank content leaves result empty; getBytes uses the platform default
            // charset.
            if (!StringUtil.isBlank(content))
                result = rsa.encrypt(content.getBytes());
        }
        return result;
    }
}
