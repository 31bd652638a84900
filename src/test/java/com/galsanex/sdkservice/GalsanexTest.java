/*
 * Tests GalsanexService's Weex module against StubServer, whose address, with /app/ replaced by
 * /gfd/, is published as gfd_url before changeToPro selects the production environment. The first
 * test starts a task through a fresh WXSDKInstance and opens the resulting
 * GFDCordovaCommonActivity. It checks the page's title, header colour and loaded URL, looks the
 * task up in GalsanexEndpoints, calls the PDLNative bridge for Spider.setTaskResult and
 * SaveImage.save, then presses back. The second test stops the server first and checks the error
 * page intent instead.
 */
package com.galsanex.sdkservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.webkit.WebView;

import com.fenvetix.credit.AppRunner;
import com.fenvetix.stubs.GalsanexEndpoints;
import com.fenvetix.stubs.MediaStoreStandIn;
import com.fenvetix.stubs.StubServer;
import com.galsanex.gfdservice.R;
import com.galsanex.sdkservice.activity.GFDCordovaCommonActivity;
import com.galsanex.treefinancetools.pulltorefresh.PullToRefreshWebView;
import com.galsanex.treefinancetools.webview.JSRequest;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.bridge.JSCallback;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * A Weex page starts a data-collection task through the "galsanex" module: the service asks the
 * (stand-in) server for a task and opens its page; the page's script talks to a plugin; back cancels.
 */
@RunWith(RobolectricTestRunner.class)
public class GalsanexTest {
    private String gfdUrl;

    @Before
    public void startServer() throws Exception {
        AppRunner.reset();
        // Example: a returned URL ending in /app/ becomes the same host and port ending in /gfd/.
        gfdUrl = StubServer.start(0).replace("/app/", "/gfd/");
        System.setProperty("gfd_url", gfdUrl);
        // the environment's addresses are read from the settings when it is chosen
        GalsanexService.getInstance().changeToPro();
    }

    @After
    public void stopServer() {
        StubServer.stop();
        System.clearProperty("gfd_url");
    }

    @Test
    public void weexStartsATaskWhosePageReportsAndBackCancels() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        final List<Object> answers = new ArrayList<>();
        // The same callback is passed for both of the last two arguments, so answers collects
        // whatever arrives, in order.
        JSCallback success = new JSCallback() {
            @Override
            public void invoke(Object data) {
                answers.add(data);
            }

            @Override
            public void invokeAndKeepAlive(Object data) {
                answers.add(data);
            }
        };
        new WXSDKInstance(host).callModuleMethod("galsanex", "start", "u1",
                "{\"type\":1,\"latitude\":\"30.27\",\"longitude\":\"120.15\"}", success, success);

        // Waits up to 10000 ms for the host to start another screen; a null result fails the next
        // assertion.
        Intent next = AppRunner.awaitNextActivity(host, 10000);
        assertNotNull("no service page", next);
        GFDCordovaCommonActivity page = (GFDCordovaCommonActivity) AppRunner.start(next);
        assertTrue(AppRunner.visibleTexts(page).contains("运营商认证"));
        assertEquals(Color.parseColor("#1E88E5"), ((ColorDrawable) page.findViewById(R.id.llyt_header).getBackground()).getColor());
        WebView web = ((PullToRefreshWebView) page.findViewById(R.id.pull_refresh_webview)).getRefreshableView();
        Uri url = Uri.parse(shadowOf(web).getLastLoadedUrl());
        // Clearing the query leaves scheme, host and path, compared with gfdUrl plus
        // pro/h5/operator.html; the query separately carries latitude and the taskid the server
        // issued.
        assertEquals(gfdUrl + "pro/h5/operator.html", url.buildUpon().clearQuery().build().toString());
        assertEquals("30.27", url.getQueryParameter("latitude"));
        // The server-side record for the URL's taskid; its state is read again at the end to see
        // the cancellation.
        JSONObject task = GalsanexEndpoints.task(url.getQueryParameter("taskid"));
        assertEquals("u1", task.getString("uniqueId"));
        assertEquals("operator", task.getString("type"));

        // the page's script reports the result through the Spider plugin and gets its answer
        JSRequest bridge = (JSRequest) shadowOf(web).getJavascriptInterface("PDLNative");
        // callbackID pdl1 with status 0 must come back, after a 200 ms settle, as the script
        // PDL.callbackFromNative("pdl1",true,null) run in the WebView.
        bridge.processJSAPIRequest("Spider.setTaskResult", "{\"callbackID\":\"pdl1\",\"status\":0,\"params\":\"done\"}");
        AppRunner.settle(200);
        assertEquals("PDL.callbackFromNative(\"pdl1\",true,null)", shadowOf(web).getLastEvaluatedJavascript());

        // the page saves a picture (a 1x1 PNG) through the SaveImage plugin, into the media store
        MediaStoreStandIn.install();
        // The media store and both storage permissions are set up just before SaveImage runs.
        shadowOf(page.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        bridge.processJSAPIRequest("SaveImage.save", "{\"callbackID\":\"pdl2\",\"base64String\":"
                + "\"iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==\"}");
        // Waits for any toast; the saved path is the text after its first colon, and the file
        // there must not be empty.
        AppRunner.await(() -> ShadowToast.getTextOfLatestToast() != null);
        String saved = ShadowToast.getTextOfLatestToast();
        assertTrue(saved, saved.startsWith("保存图片成功!位置:"));
        assertTrue(new File(saved.substring(saved.indexOf(':') + 1)).length() > 0);

        // back: the task is cancelled at the server and the Weex page gets the reported result
        page.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // Back finishes the page at once; the first answer carries uniqueId u1, the taskid from
        // the URL, and the params done reported earlier.
        assertTrue(page.isFinishing());
        Map<?, ?> result = (Map<?, ?>) answers.get(0);
        assertEquals("u1", result.get("uniqueId"));
        assertEquals(url.getQueryParameter("taskid"), result.get("taskId"));
        assertEquals("done", result.get("params"));
        // The server may record the cancellation later, so state is polled up to 50 times of 100
        // ms while it is still open.
        for (int i = 0; i < 50 && "open".equals(task.getString("state")); i++) {
            AppRunner.settle(100);
        }
        assertEquals("cancelled", task.getString("state"));
    }

    @Test
    public void startWithNoAnswerOpensTheErrorPage() {
        // With the server stopped before the start call, no task can be fetched, and no callbacks
        // are passed.
        StubServer.stop();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        new WXSDKInstance(host).callModuleMethod("galsanex", "start", "u1", "{}", null, null);

        Intent next = AppRunner.awaitNextActivity(host, 10000);
        assertNotNull("no error page", next);
        assertEquals("服务异常", next.getStringExtra("cordova_title"));
        // The error page's URL comes in the cordova_load_url extra: its path is pro/h5/error.html
        // under gfdUrl, and the message is in the errorMsg query parameter.
        Uri url = Uri.parse(next.getStringExtra("cordova_load_url"));
        assertEquals(gfdUrl + "pro/h5/error.html", url.buildUpon().clearQuery().build().toString());
        assertEquals("网络连接失败，请检查网络", url.getQueryParameter("errorMsg"));
    }
}
