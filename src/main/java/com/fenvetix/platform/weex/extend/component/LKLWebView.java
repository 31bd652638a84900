/*
 * Shows an HTML string, taken from the page's html property, inside an Android WebView inflated
 * from a layout. setProperty routes html to setText, which stores the string and calls setHtmlText
 * to load it as UTF-8. The value key is accepted and ignored.
 */
package com.fenvetix.platform.weex.extend.component;

import android.content.Context;
import android.view.LayoutInflater;
import android.webkit.WebView;

import com.fenvetix.foundation.util.StringUtil;
import com.fenvetix.platform.R;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.dom.WXDomObject;
import com.taobao.weex.ui.component.WXComponent;
import com.taobao.weex.ui.component.WXComponentProp;
import com.taobao.weex.ui.component.WXVContainer;
import com.taobao.weex.utils.WXUtils;

public class LKLWebView extends WXComponent<WebView> {
    private String html;

    public LKLWebView(WXSDKInstance instance, WXDomObject dom,
                      WXVContainer parent) {
        super(instance, dom, parent);
    }
    @Override
    protected WebView initComponentHostView(Context context) {
        // Inflating with a null root means the layout's root layout params are not applied.
        WebView hostView = (WebView) LayoutInflater.from(context).inflate(R.layout.weex_web_view, null);
        return hostView;
    }

    @Override
    public void addEvent(String type) {
        super.addEvent(type);
    }

    @Override
    protected boolean setProperty(String key, Object param) {

        switch (key) {
            case "html":
                // A null param becomes an empty string rather than null.
                String textvalue = WXUtils.getString(param,"");
                setText(textvalue);
                return true;
            // Returning true keeps value from reaching the base class setProperty, so it has no
            // effect.
            case "value":
                return true;
        }
        return super.setProperty(key, param);
    }

    @WXComponentProp(name = "html")
    private void setText(String textvalue) {
        if (getHostView() == null || StringUtil.isEmpty("" + textvalue)) return;
        html = textvalue;
        setHtmlText();
    }

    private void setHtmlText() {
        WebView hostView = getHostView();
        if(hostView ==null)return ;
        // With a null base URL, relative links in the HTML resolve against about:blank rather than
        // any site.
        hostView.getSettings().setDefaultTextEncodingName("UTF-8");
        // loadDataWithBaseURL takes the data as plain text, not URL-encoded text;
        // the encoding argument sets UTF-8 decoding.
        hostView.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
    }
}
