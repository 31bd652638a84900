/*
 * Opens the share screens with a two-platform JSON payload, clicks their buttons by label and
 * checks the toasts, whether the screen finishes, and what the Weex callback receives. Whether the
 * com.tencent.mm package counts as installed is decided per test by registering it with the shadow
 * package manager in installWechat; tests that skip that call run without it.
 */
package com.fenvetix.platform.sns;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;

import com.taobao.weex.bridge.JSCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ShareTest {

    /**
     * The Moments entry carries text and a link, the session entry only text; the JSON is passed
     * as the snsPlatform extra.
     */
    private static final String CONTENT = "{\"WechatMoments\":{\"snsText\":\"来借钱\",\"snsURL\":\"http://127.0.0.1/s\"},"
            + "\"WechatSession\":{\"snsText\":\"来借钱\"}}";

    private static Activity open(Class<? extends Activity> screen) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("snsPlatform", CONTENT);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static void click(Activity screen, String text) {
        ArrayList<View> found = new ArrayList<View>();
        // findViewsWithText collects views whose text matches the label; get(0) throws if none
        // does, which fails the test.
        screen.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
        // Idling the main looper runs posted work, such as toasts and finish requests, before the
        // caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void installWechat() {
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wechat);
    }

    @Test
    public void momentsShareReportsSuccessAndCloses() {
        installWechat();
        Activity sheet = open(SharePlatformActivity.class);
        click(sheet, "朋友圈");
        assertEquals("朋友圈分享成功!", ShadowToast.getTextOfLatestToast());
        assertTrue(sheet.isFinishing());
    }

    @Test
    public void momentsShareWithoutWechatAsksToInstallIt() {
        Activity sheet = open(SharePlatformActivity.class);
        click(sheet, "朋友圈");
        assertEquals("目前您的微信版本过低或未安装微信，需要安装微信才能使用", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareSheetAnswersTheWeexPage() {
        final List<Object> answers = new ArrayList<Object>();
        // callBackWeex is static, so it is set before the screen opens and put back to null at the
        // end.
        ShareActivity.callBackWeex = new JSCallback() {
            @Override
            public void invoke(Object data) {
                answers.add(data);
            }

            @Override
            public void invokeAndKeepAlive(Object data) {
                answers.add(data);
            }
        };
        Activity sheet = open(ShareActivity.class);
        // First click without the package: the sheet stays open and the callback gets error; after
        // installWechat the second click answers success and finishes the sheet, giving [error,
        // success].
        click(sheet, "微信好友");
        assertFalse(sheet.isFinishing());
        installWechat();
        click(sheet, "微信好友");
        assertEquals(Arrays.asList("error", "success"), answers);
        assertTrue(sheet.isFinishing());
        ShareActivity.callBackWeex = null;
    }
}
