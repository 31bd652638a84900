/*
 * Wraps a TextView as a Weex button whose text, font and background colors come from string
 * properties and whose background follows touch state. Each property setter stores its value and
 * calls setColor, which reapplies every stored value at once. The touch listener passes the raw
 * action to setColor, so pressing and releasing swap between the highlight and normal colors.
 * Clicks fire an onclick event to the page.
 */
package com.fenvetix.platform.weex.extend.component;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.dom.WXDomObject;
import com.taobao.weex.ui.component.WXComponent;
import com.taobao.weex.ui.component.WXComponentProp;
import com.taobao.weex.ui.component.WXVContainer;
import com.taobao.weex.utils.WXUtils;

public class LKLButton extends WXComponent<TextView> {
    /**
     * Background color strings are parsed with Color.parseColor on each refresh. Each stays null
     * until its property arrives, and until then that background change is skipped.
     */
    private String normalColor;
    private String highLightColor;
    private String disableColor;
    /**
     * These defaults apply until fontcolor and fontsize arrive: white text at size 15, which
     * setTextSize reads as scaled pixels.
     */
    private String fontColor = "#ffffff";
    private String fontSize = "15";
    private String text;

    public LKLButton(WXSDKInstance instance, WXDomObject dom,
                     WXVContainer parent) {
        super(instance, dom, parent);
    }

    @Override
    protected TextView initComponentHostView(Context context) {
        TextView hostView = new TextView(context);
        hostView.setGravity(Gravity.CENTER);
        // Returning false leaves the touch unconsumed, so the TextView still processes it and the
        // click listener below still fires.
        hostView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                setColor(event.getAction());
                return false;
            }
        });
        hostView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fireEvent("onclick");
            }
        });
        return hostView;
    }
    @Override
    protected boolean setProperty(String key, Object param) {

        // Each key handled here returns true, so the base class never sees it. A null param makes
        // WXUtils.getString return null, the setter is skipped, and the previous value is kept.
        switch (key) {
            case "normalcolor":
                String NStyleValue = WXUtils.getString(param, null);
                if (NStyleValue != null) {
                    setNormalColor(NStyleValue);
                }
                return true;
            case "highlightcolor":
                String LStyleValue = WXUtils.getString(param, null);
                if (LStyleValue != null) {
                    setHighLightColor(LStyleValue);
                }
                return true;
            case "disablecolor":
                String DStyleValue = WXUtils.getString(param, null);
                if (DStyleValue != null) {
                    setDisableColor(DStyleValue);
                }
                return true;
            case "fontcolor":
                String FStyleValue = WXUtils.getString(param, null);
                if (FStyleValue != null) {
                    setFontColor(FStyleValue);
                }
                return true;
            case "fontsize":
                String fontSizeStyleValue = WXUtils.getString(param, null);
                if (fontSizeStyleValue != null) {
                    setFontSize(fontSizeStyleValue);
                }
                return true;
            case "text":
                String textStyleValue = WXUtils.getString(param, null);
                if (textStyleValue != null) {
                    setText(textStyleValue);
                }
                return true;
            case "enable":
                // A missing param counts as false, so it disables the button.
                boolean enable = WXUtils.getBoolean(param, false);
                if (getHostView() != null) {
                    enable(enable);
                }
                return true;
        }
        return super.setProperty(key, param);
    }

    @WXComponentProp(name = "normalcolor")
    public void setNormalColor(String backgroundColorString) {
        // A value that is empty, or that arrives before the host view exists, is not stored at
        // all. setColor(-1) passes an action that no switch case matches, so only the normal or
        // disabled background is applied.
        if (getHostView() == null || TextUtils.isEmpty(backgroundColorString)) return;
        normalColor = backgroundColorString;
        setColor(-1);
    }

    @WXComponentProp(name = "highlightcolor")
    public void setHighLightColor(String highLightColorString) {
        if (TextUtils.isEmpty(highLightColorString) || getHostView() == null) return;
        highLightColor = highLightColorString;
        setColor(-1);
    }

    @WXComponentProp(name = "disablecolor")
    public void setDisableColor(String disableColorString) {
        if (TextUtils.isEmpty(disableColorString) || getHostView() == null) return;
        disableColor = disableColorString;
        setColor(-1);
    }


    @WXComponentProp(name = "fontcolor")
    public void setFontColor(String fontColorString) {
        if (getHostView() == null || TextUtils.isEmpty(fontColorString)) return;
        fontColor = fontColorString;
        setColor(-1);
    }

    @WXComponentProp(name = "fontsize")
    public void setFontSize(String fontSizeString) {
        if (getHostView() == null || TextUtils.isEmpty(fontSizeString)) return;
        fontSize = fontSizeString;
        setColor(-1);
    }

    @WXComponentProp(name = "text")
    public void setText(String strText) {
        if (TextUtils.isEmpty(strText) || getHostView() == null) return;
        text = strText;
        setColor(-1);
    }

    /**
     * Callable from script. Only the background is refreshed, using the normal or disable color
     * for the new enabled state; if the matching color is unset, the background is left as it is.
     */
    @JSMethod
    public void enable(boolean newEnable) {
        TextView hostView = getHostView();
        if (hostView == null) return;
        hostView.setEnabled(newEnable);
        if (hostView.isEnabled()) {
            if (normalColor != null) {
                hostView.setBackgroundColor(Color.parseColor(normalColor));

            }
        } else {
            if (disableColor != null) {
                hostView.setBackgroundColor(Color.parseColor(disableColor));
            }
        }
    }
    /**
     * Text, text color and size are reapplied on every call, so any setter or touch event
     * refreshes all of them. An unparsable color or size string throws here.
     */
    private void setColor(int action) {
        TextView hostView = getHostView();
        if (hostView == null) return;
        {
            hostView.setText(text);
            hostView.setTextColor(Color.parseColor(fontColor));
            hostView .setTextSize(Float.parseFloat(fontSize));
            if (!hostView.isEnabled()) {
                if (!TextUtils.isEmpty(disableColor)) {
                    hostView.setBackgroundColor(Color.parseColor(disableColor));
                }
            } else {
                // The normal color is set first and the switch may override it. On ACTION_DOWN
                // with highlightcolor "#ff0000", the background becomes normal and then red;
                // ACTION_UP restores normal.
                if (hostView.isEnabled() && !TextUtils.isEmpty(normalColor)) {
                    hostView.setBackgroundColor(Color.parseColor(normalColor));
                }
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                    case MotionEvent.ACTION_MOVE:
                        if (!TextUtils.isEmpty(highLightColor)) {
                            hostView.setBackgroundColor(Color.parseColor(highLightColor));
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        if (!TextUtils.isEmpty(normalColor)) {
                            hostView.setBackgroundColor(Color.parseColor(normalColor));
                        }
                        break;
                }
            }
        }
    }
}
