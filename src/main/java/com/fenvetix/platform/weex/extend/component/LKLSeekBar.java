/*
 * Exposes an Android SeekBar, inflated from a layout, as a Weex component with max and value
 * properties and a change event. The setters store both numbers, and setStyle pushes them to the
 * view together. A single listener, created when the page registers change, reports each progress
 * change as an event carrying the new value.
 */
package com.fenvetix.platform.weex.extend.component;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;

import com.fenvetix.foundation.util.StringUtil;
import com.fenvetix.platform.R;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.dom.WXDomObject;
import com.taobao.weex.ui.component.WXComponent;
import com.taobao.weex.ui.component.WXComponentProp;
import com.taobao.weex.ui.component.WXVContainer;
import com.taobao.weex.utils.WXUtils;

import java.util.HashMap;
import java.util.Map;

public class LKLSeekBar extends WXComponent<SeekBar> {

    /**
     * Both start at 0 and are always reapplied together, so the order in which they arrive does
     * not matter. If value 30 arrives first, progress is clamped to 0 under max 0; the later max
     * 100 call then sets max and restores progress 30.
     */
    private int max;
    private int value;
    private OnSeekBarChangeListener mListener;

    @Override
    protected SeekBar initComponentHostView(Context context) {
        SeekBar hostView = (SeekBar) LayoutInflater.from(context).inflate(R.layout.weex_seek_bar, null);
        return hostView;
    }

    public LKLSeekBar(WXSDKInstance instance, WXDomObject dom,
                      WXVContainer parent) {
        super(instance, dom, parent);
    }

    @Override
    public void addEvent(String type) {
        super.addEvent(type);
        // The listener is built once and reused. It is attached only if the host view already
        // exists when the event is added.
        if (null != type && type.equals("change") && getHostView() != null) {
            if (mListener == null) {
                mListener = new OnSeekBarChangeListener() {

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {

                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {

                    }

                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress,
                                                  boolean fromUser) {

                        // The payload is {value: progress}. SeekBar also calls onProgressChanged
                        // for setProgress calls, with fromUser false, so those changes fire change
                        // too.
                        Map<String, Object> data = new HashMap<String, Object>(2);
                        data.put("value", progress);
                        fireEvent("change", data);
                    }
                };
            }
            getHostView().setOnSeekBarChangeListener(mListener);
        }
    }

    @Override
    protected boolean setProperty(String key, Object param) {

        switch (key) {
            case "max":
                // WXUtils.getInt converts the param to an int before the setter stores it.
                int maxStyleValue = WXUtils.getInt(param);
                setMaxValue(maxStyleValue);
                return true;
            case "value":
                int valueStyleValue = WXUtils.getInt(param);
                setValue(valueStyleValue);
                return true;
        }
        return super.setProperty(key, param);
    }

    @WXComponentProp(name = "max")
    public void setMaxValue(int newMax) {
        if (getHostView() == null || StringUtil.isEmpty("" + newMax)) return;
        max = newMax;
        setStyle();
    }

    @WXComponentProp(name = "value")
    public void setValue(int newValue) {
        if (getHostView() == null || StringUtil.isEmpty("" + newValue)) return;
        value = newValue;
        setStyle();
    }

    private void setStyle() {
        SeekBar hostView = getHostView();
        if (hostView == null) return;
        // mListener stays attached, or none if no change event was added, so the setMax and
        // setProgress calls below report through it. Max is set before progress so progress is
        // clamped against the new max, not the old one.
        hostView.setOnSeekBarChangeListener(null);
        hostView.setOnSeekBarChangeListener(mListener);
        hostView.setMax(max);
        hostView.setProgress(value);

    }
}
