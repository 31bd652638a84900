/*
 * Robolectric tests open each settings screen against a StubServer whose address is set as both
 * base_url and server_url, then check what the screen shows, what it sends and what it opens next.
 * Messages that reach the server are read back through AppEndpoints.messages. The quick-mark image
 * is decoded with ZXing and its text compared with the download link. Tests that read the shipped
 * bundle call AppRunner.moveBundle first, and the debug settings test turns
 * PropertiesUtil.debugMode on only inside try/finally, so the static flag cannot leak into later
 * tests.
 */
package com.fenvetix.credit.activity.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.fenvetix.credit.AppRunner;
import com.fenvetix.credit.R;
import com.fenvetix.foundation.util.AppUtil;
import com.fenvetix.platform.activity.DebugSettingActivity;
import com.fenvetix.platform.activity.SettingBusinessCooperationActivity;
import com.fenvetix.platform.activity.SettingCooperationSuccessActivity;
import com.fenvetix.platform.common.PropertiesUtil;
import com.fenvetix.stubs.AppEndpoints;
import com.fenvetix.stubs.StubServer;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The settings screens, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class SettingScreensTest {
    /**
     * The server's base URL, used to build the download link expected in the QR code.
     */
    private String base;

    @Before
    public void setUp() throws Exception {
        AppRunner.reset();
        base = StubServer.start(0);
        System.setProperty("base_url", base);
        // Both properties get the same address, so either kind of request reaches the same server.
        System.setProperty("server_url", base);
    }

    @After
    public void tearDown() {
        StubServer.stop();
        System.clearProperty("base_url");
        System.clearProperty("server_url");
    }

    private static <T extends Activity> T open(Class<T> type) {
        // setup takes the screen through create, start and resume, so its views and first requests
        // are live.
        return Robolectric.buildActivity(type).setup().get();
    }

    /**
     * Sets the text directly; no key events are sent.
     */
    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    @Test
    public void settingsShowTheUpdateStateAndRowsOpenTheirScreens() throws Exception {
        AppRunner.moveBundle();
        SettingActivity screen = open(SettingActivity.class);
        // The progress spinner hides once the update check has answered; only then are the version
        // text and the row state final.
        AppRunner.await(() -> screen.findViewById(R.id.right_progress).getVisibility() == View.GONE);
        assertTrue(AppRunner.visibleTexts(screen).contains("有新版本"));
        assertTrue(screen.findViewById(R.id.singleline_text_view_update).isEnabled());
        // No user is signed in, so the logout button stays hidden.
        assertEquals(View.GONE, screen.findViewById(R.id.btn_logout).getVisibility());

        screen.findViewById(R.id.view_feedback).performClick();
        Intent next = AppRunner.awaitNextActivity(screen, 2000);
        // If no screen started, the latest toast shows why.
        assertNotNull(ShadowToast.getTextOfLatestToast(), next);
        assertEquals(SettingFeedbackActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void feedbackIsSentToTheServer() throws Exception {
        SettingFeedbackActivity screen = open(SettingFeedbackActivity.class);
        type(screen, R.id.et_feedback_content, "页面加载太慢");
        type(screen, R.id.et_feedback_link_way, "13812345678");
        screen.findViewById(R.id.btn_feedback_submit).performClick();
        AppRunner.await(screen::isFinishing);

        assertEquals("感谢您的反馈！", ShadowToast.getTextOfLatestToast());
        // The server received the content and the contact under the names content and linkWay.
        JSONObject message = AppEndpoints.messages().get(0);
        assertEquals("页面加载太慢", message.getString("content"));
        assertEquals("13812345678", message.getString("linkWay"));
    }

    @Test
    public void emptyFeedbackIsRefused() {
        SettingFeedbackActivity screen = open(SettingFeedbackActivity.class);
        // Only the contact is filled in. Empty content is refused before any request, so the
        // server records nothing.
        type(screen, R.id.et_feedback_link_way, "13812345678");
        screen.findViewById(R.id.btn_feedback_submit).performClick();
        // Gives any request time to be sent before checking that none arrived.
        AppRunner.settle(500);

        assertEquals("反馈内容不能为空", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
        assertTrue(AppEndpoints.messages().isEmpty());
    }

    @Test
    public void businessCooperationIsSentAndTheSuccessPageShown() throws Exception {
        SettingBusinessCooperationActivity screen = open(SettingBusinessCooperationActivity.class);
        type(screen, R.id.et_company, "示例公司");
        type(screen, R.id.et_contact_name, "张三");
        type(screen, R.id.et_phone, "13812345678");
        type(screen, R.id.et_email, "zhang@example.com");
        type(screen, R.id.et_desc, "信贷产品合作");
        screen.findViewById(R.id.btn_business_submit).performClick();
        // Up to 10 seconds for the server to answer and the success page to start.
        Intent next = AppRunner.awaitNextActivity(screen, 10000);

        assertEquals(SettingCooperationSuccessActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(screen.isFinishing());
        JSONObject message = AppEndpoints.messages().get(0);
        // The server's field names differ from the form's: company becomes companyName, email
        // becomes linkmanEmail, description becomes businessContent.
        assertEquals("示例公司", message.getString("companyName"));
        assertEquals("zhang@example.com", message.getString("linkmanEmail"));
        assertEquals("信贷产品合作", message.getString("businessContent"));
        Activity success = AppRunner.start(next);
        success.findViewById(R.id.btn_cooperation_finish).performClick();
        assertTrue(success.isFinishing());
    }

    @Test
    public void quickMarkShowsTheServersQrCodeOfTheDownloadLink() throws Exception {
        SettingQuickMarkActivity screen = open(SettingQuickMarkActivity.class);
        ImageView image = (ImageView) screen.findViewById(R.id.iv_quick_mark);
        // The QR image arrives only after the server replies, so the drawable starts empty.
        AppRunner.await(() -> image.getDrawable() != null);

        assertEquals(View.GONE, screen.findViewById(R.id.progress).getVisibility());
        Bitmap bitmap = ((BitmapDrawable) image.getDrawable()).getBitmap();
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        // PURE_BARCODE tells the reader the image holds just the code, upright and without a
        // background, which is how the screen draws it.
        String text = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels))),
                java.util.Collections.singletonMap(DecodeHintType.PURE_BARCODE, Boolean.TRUE)).getText();
        // The download link is built on the server's base URL.
        assertEquals(base + "download/credit.apk", text);
    }

    @Test
    public void aboutUsShowsTheVersionAndOpensTheProtocol() throws Exception {
        AppRunner.moveBundle();
        SettingAboutUsActivity screen = open(SettingAboutUsActivity.class);
        // The screen shows the same version name that AppUtil reports.
        assertTrue(AppRunner.visibleTexts(screen).contains(AppUtil.getInstance(screen).getVersionName()));

        screen.findViewById(R.id.txt_protocol).performClick();
        Intent next = AppRunner.awaitNextActivity(screen, 2000);
        assertNotNull(ShadowToast.getTextOfLatestToast(), next);
        // The protocol link opens a business screen whose data JSON names agreement_protocol as
        // its pageName.
        String data = next.getBundleExtra("BUSINESS_BUNDLE_KEY").getString("data");
        assertEquals("agreement_protocol", new JSONObject(data).getString("pageName"));
    }

    @Test
    public void newbieGuideShowsTheGuide() {
        SettingNewbieGuideActivity screen = open(SettingNewbieGuideActivity.class);
        String texts = AppRunner.visibleTexts(screen);
        assertTrue(texts.contains("新手指南"));
        assertTrue(texts.contains(screen.getString(R.string.setting_newbie_guide_text)));
    }

    @Test
    public void debugSettingsStoreTheEditedUrlsAndSwitches() {
        // The debug screen is used with debugMode on; the finally block restores it even if an
        // assertion fails.
        PropertiesUtil.debugMode = true;
        try {
            DebugSettingActivity screen = open(DebugSettingActivity.class);
            type(screen, R.id.test_ip, "http://127.0.0.1:18081/web/");
            // The switch toggles rather than sets, so the current state is read first and saving
            // must store its opposite.
            boolean testEnabled = PropertiesUtil.isTestEnabled();
            screen.findViewById(R.id.test_switch).findViewById(R.id.switch_image).performClick();
            screen.findViewById(R.id.test_save).performClick();

            // Saving closes the screen.
            assertTrue(screen.isFinishing());
            assertEquals("http://127.0.0.1:18081/web/", PropertiesUtil.getTestUrl());
            assertEquals(!testEnabled, PropertiesUtil.isTestEnabled());
        } finally {
            PropertiesUtil.debugMode = false;
        }
    }
}
