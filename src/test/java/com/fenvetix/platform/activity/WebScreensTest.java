/*
 * Opens each web-based screen through Robolectric with the extras it reads, then checks the URL
 * its WebView last loaded. Each test also checks one behaviour of its screen. These are the
 * loading mask, the hidden title bar, links handed to the system, the result returned by the
 * JavaScript handler, and the back control. The shadow WebView loads no pages, so page callbacks
 * and script calls are invoked by the test itself. AppRunner.reset runs before each test.
 */
package com.fenvetix.platform.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.fenvetix.credit.AppRunner;
import com.fenvetix.credit.activity.business.web.WebActivity;
import com.fenvetix.credit.activity.common.CommonWebViewActivity;
import com.fenvetix.platform.R;
import com.fenvetix.platform.activity.bill.WebViewActivity;
import com.fenvetix.platform.activity.common.CommonWebActivity;
import com.fenvetix.platform.activity.common.ThirdPartyWebActivity;
import com.fenvetix.platform.common.ApplicationEx;
import com.fenvetix.platform.common.PackageFileManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

/** Each web screen opens its page. */
@RunWith(RobolectricTestRunner.class)
public class WebScreensTest {
    /**
     * The part after "entry:" shows up as the URL fragment of the bundled page, as the asserted
     * URL shows.
     */
    private static final String AGREEMENT = "entry:agreements.displayagreement";

    @Before
    public void reset() throws Exception {
        AppRunner.reset();
    }

    private <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent.setClass(RuntimeEnvironment.getApplication(), type)).setup().get();
    }

    @Test
    public void webAppPageOpensFromTheBundleAndShowsOnceLoaded() throws Exception {
        // The bundle is moved into place first, so the page file exists under the www directory
        // the URL points to.
        AppRunner.moveBundle();
        WebActivity screen = open(WebActivity.class, new Intent().putExtra("BUSINESS_TYPE_KEY", AGREEMENT)
                .putExtra("BUSINESS_TITLE_KEY", "Agreement"));

        String page = PackageFileManager.getInstance().getWwwDir() + "/webapp/index-android.html";
        assertEquals("file://" + page + "#agreements.displayagreement", shadowOf(screen.webView).getLastLoadedUrl());
        assertTrue(new File(page).isFile());
        // The mask covers the page until onPageFinished runs. The test calls that callback itself,
        // and after it the mask must be gone and the WebView visible.
        assertEquals(View.VISIBLE, screen.getMaskView().getVisibility());
        shadowOf(screen.webView).getWebViewClient().onPageFinished(screen.webView, "file://" + page);
        assertEquals(View.GONE, screen.getMaskView().getVisibility());
        assertEquals(View.VISIBLE, screen.webView.getVisibility());
    }

    @Test
    public void agreementPageHidesTheTitleBar() {
        CommonWebActivity screen = open(CommonWebActivity.class, new Intent().putExtra("BUSINESS_TYPE_KEY", AGREEMENT));

        assertTrue(shadowOf(screen.webView).getLastLoadedUrl().endsWith("/webapp/index-android.html#agreements.displayagreement"));
        // For the agreement type the navigation bar is hidden.
        assertEquals(View.GONE, screen.navigationBar.getVisibility());
    }

    @Test
    public void thirdPartyPageLoadsItsUrlAndHandsPayLinksToTheSystem() {
        ApplicationEx.getInstance().session.loggedIn = true;
        ThirdPartyWebActivity screen = open(ThirdPartyWebActivity.class,
                new Intent().putExtra("url", "https://outside.example/page"));

        assertEquals("https://outside.example/page", shadowOf(screen.webView).getLastLoadedUrl());
        // A link with a non-web scheme is given to the client, and the screen must start an
        // ACTION_VIEW intent carrying the same URI.
        shadowOf(screen.webView).getWebViewClient().shouldOverrideUrlLoading(screen.webView, "koala://pay?id=1");
        Intent started = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals("koala://pay?id=1", started.getDataString());
    }

    @Test
    public void commonWebViewLoadsTheBusinessUrlWithItsJsHandler() throws Exception {
        CommonWebViewActivity screen = open(CommonWebViewActivity.class,
                new Intent().putExtra("BUSINESS_TYPE_KEY", "https://help.example/faq"));
        WebView webView = (WebView) screen.findViewById(R.id.id_webview);

        assertEquals("https://help.example/faq", shadowOf(webView).getLastLoadedUrl());
        // The handler is registered under the name "klzx". It is called by reflection, the way
        // page script would call it.
        Object handler = shadowOf(webView).getJavascriptInterface("klzx");
        handler.getClass().getMethod("nativeReturnWithParam", String.class).invoke(handler, "{\"done\":1}");
        // The JSON string passed in comes back unchanged as the result_bundle extra, and the
        // screen finishes.
        assertEquals("{\"done\":1}", shadowOf(screen).getResultIntent().getStringExtra("result_bundle"));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void billWebViewShowsTheContentUrl() {
        WebViewActivity screen = open(WebViewActivity.class, new Intent().putExtra("content", "https://bill.example/1"));
        // The content extra is loaded as the page URL.
        WebView webView = (WebView) screen.findViewById(R.id.webView1);

        assertNotNull(webView);
        assertEquals("https://bill.example/1", shadowOf(webView).getLastLoadedUrl());
        // The back control must finish the screen.
        screen.findViewById(R.id.id_webview_back).performClick();
        assertTrue(screen.isFinishing());
    }
}
