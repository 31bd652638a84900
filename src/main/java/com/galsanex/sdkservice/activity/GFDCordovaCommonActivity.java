/*
 * Hosts a web page in a pull-to-refresh web view, taking the URL, title and a cancel flag from the
 * launching intent and colouring the header from the logged-in user's settings. Each page start
 * records the URL, shows the spinner and shade and allows pulling. Once progress passes 80 the
 * spinner hides and pulling is switched off, or an active refresh is completed. A script is
 * injected after every finished page. Leaving by the back button or back key can post a
 * task-cancel request, and the back key may also run a stored service callback.
 */
package com.galsanex.sdkservice.activity;

import android.animation.FloatEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galsanex.gfdservice.R;
import com.galsanex.sdkservice.ApiConfig;
import com.galsanex.sdkservice.GalsanexService;
import com.galsanex.sdkservice.activity.a.BaseActivity2;
import com.galsanex.sdkservice.b.JsInjector;
import com.galsanex.sdkservice.net.http.CallbackHolder;
import com.galsanex.sdkservice.net.http.RequestManager;
import com.galsanex.sdkservice.request.HttpRequest;
import com.galsanex.treefinancetools.ToastUtils;
import com.galsanex.treefinancetools.ViewUtils;
import com.galsanex.treefinancetools.pulltorefresh.PullToRefreshBase;
import com.galsanex.treefinancetools.pulltorefresh.PullToRefreshWebView;
import com.galsanex.treefinancetools.widget.PDLWebChromeClient;
import com.galsanex.treefinancetools.widget.PDLWebView;
import com.galsanex.treefinancetools.widget.PDLWebViewClient;

import java.util.HashMap;

public class GFDCordovaCommonActivity extends BaseActivity2 {

    ProgressBar progressBar;


    PullToRefreshWebView refreshWebView;
    View shadeView;
    TextView titleView;
    String title;


    /**
     * When true, leaving the screen queues a POST to the task cancel endpoint.
     */
    boolean needCancelTask;


    /**
     * -1 means no callback is stored; onKeyDown runs the service callback only for another id, and
     * only when needCancelTask is set.
     */
    int callbackId = -1;
    String callbackData;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_cordova_common_tfsvc;
    }







    /**
     * A null argument falls back to the activity's own intent. Absent extras overwrite the fields
     * with null or false, so a new intent fully replaces the earlier values.
     */
    protected void readIntent(Intent intent) {
        if (intent == null) {
            intent = getIntent();
        }
        if (intent != null) {
            needCancelTask = intent.getBooleanExtra("needCancelTask", false);
            title = intent.getStringExtra("cordova_title");
            currentUrl = intent.getStringExtra("cordova_load_url");
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        readIntent(intent);
        // The activity instance is reused, so the page for the new intent's URL must be loaded
        // explicitly.
        webView.loadUrl(currentUrl);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        operationButton = (ImageButton) findViewById(R.id.ibtn_operation);
        backButton = (ImageButton) findViewById(R.id.ibtn_back);
        titleView = (TextView) findViewById(R.id.tv_title);
        headerLayout = (RelativeLayout) findViewById(R.id.llyt_header);
        progressBar = (ProgressBar) findViewById(R.id.pb_loading);
        refreshWebView = (PullToRefreshWebView) findViewById(R.id.pull_refresh_webview);
        shadeView = findViewById(R.id.shade_view);

        // Must run before the title is shown and before the final loadUrl, since both read fields
        // set here.
        readIntent(null);
        titleView.setText(title);
        // Color.parseColor throws IllegalArgumentException if the stored colour string is not a
        // valid colour.
        titleView.setTextColor(Color.parseColor(GalsanexService.getInstance().getLoginUserInfo().getBackBtnAndFontColor()));
        headerLayout.setBackgroundColor(Color.parseColor(GalsanexService.getInstance().getLoginUserInfo().getBackground()));
        setupButtons();

        // All loading goes through the view held by the refresh container, so pull gestures and
        // page loads act on the same view.
        webView = refreshWebView.getRefreshableView();
        initWebView();
        webView.setWebViewClient(new PDLWebViewClient(GFDCordovaCommonActivity.this, clientDelegate) {
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // The error page gets currentUrl, the most recently started URL, as its
                // originalUrl query parameter.
                view.loadUrl("file:///android_asset/gfdsvc_error.html?originalUrl=" + currentUrl);
                ToastUtils.showShort(GalsanexService.getInstance().getAppContext(), "连接出错,请检查网络连接");
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // SSL errors always cancel the load rather than proceeding.
                handler.cancel();
            }


            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Updated at page start, so refresh, onNewIntent and the error page all work from
                // the page now loading, redirects included.
                currentUrl = url;//立刻刷新URL
                setupButtons();
                ViewUtils.setGone(progressBar, false);
                ViewUtils.setGone(shadeView, false);
                // Pulling is enabled only while a page is loading.
                setRefreshMode(PullToRefreshBase.Mode.PULL_FROM_START);
            }


            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Runs after every finished page, the local error page included.
                webView.loadUrl("javascript:" + JsInjector.getScript(GFDCordovaCommonActivity.this));
            }

        });
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent,
                                        String contentDisposition, String mimetype,
                                        long contentLength) {
                // Downloads are handed to whatever app handles ACTION_VIEW for the URL;
                // startActivity throws ActivityNotFoundException if none does.
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            }
        });
        webView.setWebChromeClient(new PDLWebChromeClient(GFDCordovaCommonActivity.this, clientDelegate) {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Progress above 80 counts as loaded: 85 hides the spinner, while 80 or less
                // changes nothing.
                if (newProgress > 80) {
                    ViewUtils.setGone(progressBar, true);
                    ViewUtils.setGone(shadeView, true);
                    // With no refresh running and no pull held past the threshold, pulling is
                    // switched off at once; otherwise the refresh is completed, and the later
                    // RESET pull event switches it off.
                    if (!refreshWebView.isRefreshing() && refreshWebView.getState() != PullToRefreshBase.State.RELEASE_TO_REFRESH) {
                        setRefreshMode(PullToRefreshBase.Mode.DISABLED);
                    } else {
                        refreshWebView.onRefreshComplete();
                    }
                }
            }
        });
        refreshWebView.setOnPullEventListener(new PullToRefreshBase.OnPullEventListener<PDLWebView>() {
            @Override
            public void onPullEvent(PullToRefreshBase<PDLWebView> refreshView, PullToRefreshBase.State state, PullToRefreshBase.Mode direction) {
                // When the pull header returns to its rest state, pulling is disabled until the
                // next page start.
                if (state.name() == PullToRefreshBase.State.RESET.name()) {
                    setRefreshMode(PullToRefreshBase.Mode.DISABLED);
                }
            }
        });
        webView.loadUrl(currentUrl);
    }

    void setRefreshMode(PullToRefreshBase.Mode mode) {
        // Skips setMode when the mode is already set, since this runs on every page start and many
        // progress updates.
        if (refreshWebView.getMode() != mode) {
            refreshWebView.setMode(mode);
        }
    }

    /**
     * Runs at start-up and on every page start, so the icons, listeners and colours are rebound
     * each time.
     */
    public void setupButtons() {
        operationButton.setImageResource(0);
        backButton.setImageResource(R.drawable.back2x);
        operationButton.setOnClickListener(null);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishActivity();
            }
        });
        operationButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refresh();
            }
        });
        ViewUtils.setInvisible(backButton, false);
        ViewUtils.setInvisible(operationButton, true);
        backButton.setColorFilter(Color.parseColor(GalsanexService.getInstance().getLoginUserInfo().getBackBtnAndFontColor()));
        operationButton.setColorFilter(Color.parseColor(GalsanexService.getInstance().getLoginUserInfo().getBackBtnAndFontColor()));

    }

    ImageButton operationButton;

    ImageButton backButton;

    RelativeLayout headerLayout;

    /**
     * Back-button exit: it posts the cancel request when flagged but, unlike the back key, never
     * runs the stored callback.
     */
    public void finishActivity() {
        if (needCancelTask) {
            cancelTask();
        }
        finish();
    }


    @Override
    protected void onActivityResult(int requestCode,
                                    int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // popCount unwinds a stack of screens. If a child returns 2, this screen passes 1 and
        // finishes, its parent passes 0 and finishes, and the next parent sees 0 and stays.
        if (resultCode != Activity.RESULT_CANCELED) {
            if (data != null) {
                int count = data.getIntExtra("popCount", 0);
                if (count > 0) {
                    Intent intent = new Intent();
                    intent.putExtra("popCount", count - 1);
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                }
            }
        }
    }

    /**
     * The animator is kept in the button's tag and reused on later taps. It spins the button 720
     * degrees, two turns, over 1700 ms while the current URL reloads.
     */
    public void refresh() {
        ValueAnimator animator = null;
        if (operationButton.getTag() != null && (operationButton.getTag() instanceof ValueAnimator)) {
            animator = (ValueAnimator) operationButton.getTag();
        }
        if (animator == null) {
            animator = ObjectAnimator.ofFloat(operationButton, "rotation", 0, 720);
            animator.setDuration(1700);
            animator.setEvaluator(new FloatEvaluator());
            animator.setRepeatMode(ValueAnimator.REVERSE);
        }
        animator.start();
        operationButton.setTag(animator);
        webView.loadUrl(currentUrl);
    }


    /**
     * Stores the callback the back key will run when this screen is left with needCancelTask set.
     */
    public void setCallback(int callbackId, String callbackData) {
        this.callbackId = callbackId;
        this.callbackData = callbackData;
    }

    private void cancelTask() {
        // The empty holder and empty parameter map mean the response is not acted on here.
        CallbackHolder callback = new CallbackHolder();
        // 1 is the POST method
        RequestManager.add(new HttpRequest(1, String.format(ApiConfig.apiUrlFormat, "/task/cancel"), callback, new HashMap<>()));
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A repeat count of 0 handles only the first event of a held key. Returning true consumes
        // it, so the default back handling does not also run.
        if ((event.getKeyCode() == KeyEvent.KEYCODE_BACK)
                && event.getRepeatCount() == 0) {
            if (needCancelTask) {
                cancelTask();
                if (callbackId != -1) {
                    // The callback runs right after the cancel request is queued, not after the
                    // request completes.
                    GalsanexService.getInstance().excuteCallBack(callbackId, callbackData);
                }
            }
            finish();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

}
