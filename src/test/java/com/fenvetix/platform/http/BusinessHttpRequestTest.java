/*
 * Exercises BusinessHttpRequest against StubServer, whose address is published through the
 * base_url system property before each test and cleared after it. Two tests build a mobile-login
 * request through CommonRequestFactory, execute it and block in waitFor until the failure callback
 * sets a shared one-element flag; the callback also keeps the Throwable so its trade code can be
 * checked. The third test reads, by reflection, the params the request passed to its inner
 * HttpRequest and compares them with what was added, minus null and empty values.
 */
package com.fenvetix.platform.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.FragmentActivity;

import com.fenvetix.foundation.exception.TradeException;
import com.fenvetix.foundation.net.HttpCallback;
import com.fenvetix.foundation.net.HttpRequest;
import com.fenvetix.foundation.net.HttpResponse;
import com.fenvetix.foundation.net.RequestParams;
import com.fenvetix.platform.common.CommonEncrypt;
import com.fenvetix.platform.request.CommonRequestFactory;
import com.fenvetix.stubs.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

/** A request through the app's transport (encrypted both ways) to the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class BusinessHttpRequestTest {

    @Before
    public void startServer() throws Exception {
        // Set here, before each test builds its request, so the request layer is pointed at the
        // address StubServer.start returned.
        System.setProperty("base_url", StubServer.start(0));
    }

    @After
    public void stopServer() {
        StubServer.stop();
        // Clearing the property keeps later tests from being pointed at a server that is already
        // stopped.
        System.clearProperty("base_url");
    }

    /** Waits for the server's answer to come back to the main thread. */
    static void waitFor(boolean[] done) throws InterruptedException {
        // Up to 500 rounds of 20 ms, about 10 seconds; each round runs queued main-looper tasks,
        // where the answer is delivered, then sleeps to give the server time to reply.
        for (int i = 0; i < 500 && !done[0]; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue("no answer from the server", done[0]);
    }

    @Test
    public void serverErrorReachesCallerAsTradeExceptionAndUserSeesItsMessage() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // One-element arrays let the anonymous callback hand results back to the test method,
        // since captured locals must be effectively final.
        final Throwable[] error = new Throwable[1];
        final boolean[] done = new boolean[1];
        CommonRequestFactory.loginWithMobile(activity, new HttpCallback() {
            @Override
            public void onFailure(HttpResponse response, Throwable throwable) {
                error[0] = throwable;
                done[0] = true;
            }
        }, "13900000000", CommonEncrypt.encrypt("not registered")).execute();
        waitFor(done);

        // The cast throws ClassCastException if the failure is not a TradeException; 200002 is the
        // trade code expected for this unregistered number.
        assertEquals("200002", ((TradeException) error[0]).tradeCode);
        assertEquals("该手机号未注册", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void nullParamLeavesTheRequestEncryptedAndAnswered() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        final Throwable[] error = new Throwable[1];
        final boolean[] done = new boolean[1];
        BusinessHttpRequest request = CommonRequestFactory.loginWithMobile(activity, new HttpCallback() {
            @Override
            public void onFailure(HttpResponse response, Throwable throwable) {
                error[0] = throwable;
                done[0] = true;
            }
        }, "13900000000", CommonEncrypt.encrypt("not registered"));
        // A null value is added after the factory has built the request; the request must still go
        // out and come back with the same 200002 code as the first test.
        request.addParam("inviteCode", null);
        request.execute();
        waitFor(done);

        assertEquals("200002", ((TradeException) error[0]).tradeCode);
    }

    @Test
    public void nullParamIsDroppedAndTheOthersStillGoOut() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // Built directly with a plain HttpCallback; nothing waits for an answer, because the check
        // reads what execute prepared, not what the server returns.
        BusinessHttpRequest request = new BusinessHttpRequest(activity, false, new HttpCallback());
        request.url = "msvr/queryCredit.do";
        request.addParam("mobilePhone", "13900000000");
        request.addParam("inviteCode", null);
        request.addParam("amount", "100");
        request.execute();

        // httpRequest and params are private, so reflection is the only way to reach the
        // RequestParams that execute built.
        Field built = BusinessHttpRequest.class.getDeclaredField("httpRequest");
        Field params = HttpRequest.class.getDeclaredField("params");
        built.setAccessible(true);
        params.setAccessible(true);
        Map<String, String> sent = ((RequestParams) params.get(built.get(request))).paramsMap;
        Map<Object, Object> expected = new HashMap<Object, Object>(request.params);
        // Null and empty-string values are removed from the copy, so for the three params added
        // above the expectation is {mobilePhone=13900000000, amount=100}.
        expected.values().removeIf(value -> value == null || "".equals(value));
        assertEquals(expected, sent);
    }
}
