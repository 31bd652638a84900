/*
 * Shows a web page whose URL comes from the starting Intent's "content" extra, with caching off
 * and, on Lollipop and later, mixed content blocked. The page title is copied into the header text
 * view when the page reports it, and the header's back image closes the screen. The hardware back
 * key first walks back through the WebView's history and reaches the activity only when there is
 * nothing left to go back to. On destroy the view is blanked, detached from its parent and
 * destroyed before the activity finishes.
 */
package com.fenvetix.platform.activity.bill;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvetix.platform.R;

public class WebViewActivity extends AppCompatActivity {
    TextView titleView;
    WebView webView;
    WebSettings settings;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 隐藏标题栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.webview_activity);
        webView = (WebView) this.findViewById(R.id.webView1);
        settings = webView.getSettings();

        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // setMixedContentMode exists only from API 21, hence the version guard.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        webView.clearHistory();
        webView.clearFormData();
        getCacheDir().delete();

        titleView = (TextView) findViewById(R.id.title);
        ImageView webViewImageView = (ImageView) findViewById(R.id.id_webview_back);
        webViewImageView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                WebViewActivity.this.finish();
            }
        });

        Intent intent = getIntent();
        webView.loadUrl(intent.getStringExtra("content"));

        webView.setWebViewClient(new WebViewClient() {
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {

            }
            @Override
            public void onReceivedTitle(WebView view, String title) {
                System.out.println("标题在这里");
                // Runs for every title the page reports, so navigation inside the view keeps the
                // header current.
                titleView.setText(title);
            }
        });
        webView.setWebViewClient(new WebViewClient() {
            public void onPageFinished(WebView view, String url) {
            }

            public void onPageStarted(WebView view, String url, Bitmap favicon) {
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // res stays true when the WebView consumed the back key, telling the framework the event
        // was handled.
        boolean res = true;
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
        } else {
            res = super.onKeyDown(keyCode, event);
        }

        return res;
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            // Swaps in an empty document before the view is torn down.
            webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            webView.clearHistory();

            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.destroy();

            // Nulling the field lets the null check above skip this block on any later pass.
            webView = null;
        }

        super.onDestroy();

    }
}
