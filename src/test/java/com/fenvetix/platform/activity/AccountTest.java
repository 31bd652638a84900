/*
 * Drives the account screens through Robolectric against a local server that is started before
 * each test and stopped after it. The tests cover login, registration, the real-name check, the
 * three-page password reset, password change, logout and the background timeout. Each test fills
 * in fields and clicks buttons. It then polls with AppRunner.await until the asynchronous server
 * answer shows on screen. Most tests then confirm the server's state with raw requests built by
 * CommonRequestFactory, whose callbacks land in an Answer. Password fields are filled through
 * type(), which taps keys on the security keyboard that the field opens, rather than through
 * setText.
 */
package com.fenvetix.platform.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.opengl.GLSurfaceView;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.fenvetix.credit.AppRunner;
import com.fenvetix.credit.activity.main.ModifyPasswordActivity;
import com.fenvetix.credit.activity.setting.SettingActivity;
import com.fenvetix.foundation.exception.TradeException;
import com.fenvetix.foundation.net.HttpCallback;
import com.fenvetix.foundation.net.HttpResponse;
import com.fenvetix.foundation.util.DeviceUtil;
import com.fenvetix.platform.R;
import com.fenvetix.platform.bean.Session;
import com.fenvetix.platform.bean.User;
import com.fenvetix.platform.common.ApplicationEx;
import com.fenvetix.platform.common.CommonEncrypt;
import com.fenvetix.platform.dao.UserDao;
import com.fenvetix.platform.http.BusinessDefaultResponse;
import com.fenvetix.platform.request.CommonRequestFactory;
import com.fenvetix.stubs.AppEndpoints;
import com.fenvetix.stubs.StubServer;
import com.sa.isecurity.plugin.SAKbdActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

/**
 * The account screens against the stand-in server: passwords go in through the security keyboard
 * (4 rows of 10 keys on a 1000 x 400 surface, as the stand-in native keyboard lays them out).
 */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
	/**
	 * Each row holds 10 characters, one per key. The tap point is the key's column times 100 plus
	 * 50 across, and its row times 100 plus 50 down. For example, 'w' is row 1, column 1, so it is
	 * tapped at (150, 150). The last key of row 2 is backspace and the last key of row 3 is enter.
	 */
	private static final String[] KEYS = { "1234567890", "qwertyuiop", "asdfghjkl\b", "zxcvbnm.@\n" };
	/**
	 * Every account and request uses this number; its last four digits, 5678, are what the second
	 * reset page must show.
	 */
	private static final String PHONE = "13812345678";
	/**
	 * The time of the last click() call, kept across tests, so that clicks stay at least 850 ms
	 * apart.
	 */
	private static long lastClick;

	@Before
	public void startServer() throws Exception {
		// Each test gets a freshly started server, and its URL is set as the base_url property;
		// stopServer clears both again.
		System.setProperty("base_url", StubServer.start(0));
	}

	@After
	public void stopServer() {
		StubServer.stop();
		System.clearProperty("base_url");
	}

	@Test
	public void loginWithTheRegisteredPasswordSignsInAndReturnsOk() throws Exception {
		AppRunner.signUp(PHONE, "pass99");
		// open() sets the target class on the empty intent, so callers only supply extras.
		LoginActivity login = open(LoginActivity.class, new Intent());
		((EditText) login.findViewById(R.id.id_login_main_phone_edittext)).setText(PHONE);
		// The password field takes input only through the security keyboard, so type() taps the
		// keys instead of calling setText.
		type(login, R.id.id_login_main_pwd_edittext, "pass99");
		click(login, R.id.id_login_main_login_button);
		// The screen finishes only after the server's answer arrives, so the test polls rather
		// than asserting at once.
		AppRunner.await(login::isFinishing);

		assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
		Session session = ApplicationEx.getInstance().session;
		assertTrue(session.loggedIn);
		assertEquals(PHONE, session.user.mobilePhone);
		// The access token kept by UserDao must equal the one in the session, which shows the
		// login was also stored locally.
		assertEquals(session.user.accessToken, UserDao.getInstance().loadUser().accessToken);
	}

	@Test
	public void wrongPasswordShowsTheServersMessageAndStays() throws Exception {
		AppRunner.signUp(PHONE, "pass99");
		LoginActivity login = open(LoginActivity.class, new Intent());
		((EditText) login.findViewById(R.id.id_login_main_phone_edittext)).setText(PHONE);
		type(login, R.id.id_login_main_pwd_edittext, "pass98");
		click(login, R.id.id_login_main_login_button);
		// The wait ends once the latest toast carries the server's message. The screen must still
		// be open at that point.
		AppRunner.await(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));

		assertFalse(login.isFinishing());
	}

	@Test
	public void registerSignsInAndOpensTheRealNameCheck() throws Exception {
		RegisterActivity screen = open(RegisterActivity.class, new Intent());
		((EditText) screen.findViewById(R.id.id_login_apply_phone_edittext)).setText(PHONE);
		screen.findViewById(R.id.id_login_apply_getcode_button).performClick();
		// The SMS code is known only once the request has reached the server, so the test polls
		// until the endpoints report one for PHONE.
		AppRunner.await(() -> AppEndpoints.smsCode(PHONE) != null);
		((EditText) screen.findViewById(R.id.id_login_apply_verification_code_edittext)).setText(AppEndpoints.smsCode(PHONE));
		type(screen, R.id.id_login_apply_pwd_edittext, "pass99");
		type(screen, R.id.id_login_apply_makesure_pwd_edittext, "pass99");
		((CheckBox) screen.findViewById(R.id.id_login_agree_checkbox)).setChecked(true);
		screen.findViewById(R.id.id_login_apply_commit_button).performClick();
		AppRunner.await(screen::isFinishing);

		assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
		Intent next = shadowOf(screen).getNextStartedActivity();
		assertEquals(RealNameAuthenticationActivity.class.getName(), next.getComponent().getClassName());
		// The real-name screen is started with userFlag "0".
		assertEquals("0", next.getStringExtra("userFlag"));
		assertTrue(ApplicationEx.getInstance().session.loggedIn);
		// the server keeps the password and the phone
		assertNull(login("pass99").error);
		Answer again = new Answer();
		// execute() only sends the request. code() below waits for the answer and must find trade
		// code 200003 for this already-used phone.
		CommonRequestFactory.sendSignUpSmsCode(host(), again, PHONE).execute();
		assertEquals("200003", again.code());
	}

	@Test
	public void realNameCheckStoresTheNameForTheSignedInUser() throws Exception {
		// The account is created on the server and its returned data is put in the session,
		// without saving it through UserDao.
		ApplicationEx.getInstance().session.user = new User(AppRunner.signUp(PHONE, "pass99"));
		RealNameAuthenticationActivity screen = open(RealNameAuthenticationActivity.class,
				new Intent().putExtra("userFlag", "0"));
		((EditText) screen.findViewById(R.id.id_realname_authentication_name_edittext)).setText("张三");
		((EditText) screen.findViewById(R.id.id_realname_authentication_id_edittext)).setText("11010519491231002X");
		screen.findViewById(R.id.id_realname_authentication_getcode_button).performClick();
		AppRunner.await(() -> AppEndpoints.smsCode(PHONE) != null);
		((EditText) screen.findViewById(R.id.id_realname_authentication_verification_code_edittext))
				.setText(AppEndpoints.smsCode(PHONE));
		((CheckBox) screen.findViewById(R.id.id_realname_authentication_checkbox)).setChecked(true);
		screen.findViewById(R.id.id_realname_authentication_commit_button).performClick();
		AppRunner.await(screen::isFinishing);

		assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
		// The name must be saved in two places: in the local user store, and in the data a new
		// login returns from the server.
		assertEquals("张三", UserDao.getInstance().loadUser().customerName);
		JSONObject again = login("pass99").data;
		assertEquals("张三", again.getString("customerName"));
		assertEquals("11010519491231002X", again.getString("identifier"));
	}

	@Test
	public void forgottenPasswordIsResetInThreeStepsAndLoginOpensAgain() throws Exception {
		AppRunner.signUp(PHONE, "pass99");
		// ANDROID_ID is fixed before the screen opens. The image code is then looked up by the id
		// that DeviceUtil.getDeviceId reports for that screen.
		Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
		ForgotPasswordActivity first = open(ForgotPasswordActivity.class, new Intent());
		// The image code exists only after the first page has loaded its captcha, so the test
		// waits for that flag.
		AppRunner.await(() -> first.captchaLoaded);
		((EditText) first.findViewById(R.id.id_login_retrieverpwd_firstpage_phone_edittext)).setText(PHONE);
		((EditText) first.findViewById(R.id.id_login_retrieverpwd_firstpage_rightid_edittext))
				.setText(AppEndpoints.imageCode(DeviceUtil.getDeviceId(first)));
		first.findViewById(R.id.id_login_retrieverpwd_firstpage_next_button).performClick();
		// The next page is built from the intent the previous page started, so its extras, such as
		// mobilePhone, carry over.
		Intent toSecond = awaitStarted(first);
		assertEquals(PHONE, toSecond.getStringExtra("mobilePhone"));

		Activity second = Robolectric.buildActivity(ForgotPasswordSceondActivity.class, toSecond).setup().get();
		assertEquals("5678", ((TextView) second.findViewById(
				R.id.id_login_retrieverpwd_secondpage_last4phonenum_textview)).getText().toString());
		// This page is clicked twice, so click() is used to keep the two clicks at least 850 ms
		// apart.
		click(second, R.id.id_login_retrieverpwd_secondpage_getcode_button);
		AppRunner.await(() -> AppEndpoints.smsCode(PHONE) != null);
		((EditText) second.findViewById(R.id.id_login_retrieverpwd_secondpage_code_edittext))
				.setText(AppEndpoints.smsCode(PHONE));
		click(second, R.id.id_login_retrieverpwd_secondpage_next_button);
		Intent toThird = awaitStarted(second);

		Activity third = Robolectric.buildActivity(ForgotPasswordThirdActivity.class, toThird).setup().get();
		type(third, R.id.id_login_retrieverpwd_thirdpage_pwd_edittext, "newpw7");
		type(third, R.id.id_login_retrieverpwd_thirdpage_surepwd_edittext, "newpw7");
		click(third, R.id.id_login_retrieverpwd_thirdpage_complete_button);
		// The completion layout turns visible once the server accepts the new password; only after
		// that is the login screen started.
		AppRunner.await(() -> third.findViewById(R.id.id_login_retrieverpwd_thirdpage_third_layout).getVisibility() == View.VISIBLE);
		Intent toLogin = awaitStarted(third);

		assertEquals(LoginActivity.class.getName(), toLogin.getComponent().getClassName());
		// The old password must now be refused with trade code 200001, and the new one must be
		// accepted.
		assertEquals("200001", login("pass99").code());
		assertNull(login("newpw7").error);
	}

	@Test
	public void modifyPasswordAsksForEqualNewPasswordsThenChangesIt() throws Exception {
		// signIn stores the user locally and marks the session as logged in, so the screen opens
		// without the login screen.
		signIn(AppRunner.signUp(PHONE, "pass99"));
		ModifyPasswordActivity screen = open(ModifyPasswordActivity.class, new Intent());
		type(screen, R.id.id_modifypassword_old_edittext, "pass99");
		type(screen, R.id.id_modifypassword_new_edittext, "xabc123");
		type(screen, R.id.id_modifypassword_makesure_edittext, "xabc124");
		screen.findViewById(R.id.id_modifypassword_ok_button).performClick();
		// The mismatch is caught on the screen itself, so its toast can be read right after the
		// click, without waiting.
		assertEquals(screen.getString(R.string.setting_password_tips_old_new_Inconsistent), toastText());

		// Backspace removes the trailing 4 and 3 is typed, turning xabc124 into xabc123, which
		// matches the new password.
		type(screen, R.id.id_modifypassword_makesure_edittext, "\b3");
		screen.findViewById(R.id.id_modifypassword_ok_button).performClick();
		AppRunner.await(() -> screen.findViewById(R.id.id_modifypassword_ok_layout).getVisibility() == View.VISIBLE);

		assertEquals("200001", login("pass99").code());
		assertNull(login("xabc123").error);
	}

	@Test
	public void logoutFromSettingsEndsTheSession() throws Exception {
		User user = signIn(AppRunner.signUp(PHONE, "pass99"));
		SettingActivity settings = open(SettingActivity.class, new Intent());
		settings.findViewById(R.id.btn_logout).performClick();
		// The logout confirmation is the latest dialog, and its confirm text is clicked to go on.
		ShadowDialog.getLatestDialog().findViewById(R.id.main_logout_dialog_confirm_textview).performClick();
		AppRunner.await(settings::isFinishing);

		assertFalse(ApplicationEx.getInstance().session.loggedIn);
		assertFalse(UserDao.getInstance().hasLoggedInUser());
		// The next started intent must carry the main-screen action.
		assertEquals("com.koalaCredit.action.main", shadowOf(settings).getNextStartedActivity().getAction());
		// the server ended the session
		ApplicationEx.getInstance().session.user = user;
		Answer avatar = new Answer();
		CommonRequestFactory.queryUserAvatar(host(), avatar).execute();
		assertEquals("100001", avatar.code());
	}

	@Test
	public void settingsLeftInTheBackgroundOverFiveMinutesLogOut() throws Exception {
		signIn(AppRunner.signUp(PHONE, "pass99"));
		ActivityController<SettingActivity> settings = Robolectric.buildActivity(SettingActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), SettingActivity.class)).setup();
		// no task of the app is seen on top (AppUtil.isTopAppForeground is false), so the stop marks the session idle
		settings.pause().stop();
		// the code reads the wall clock (System.currentTimeMillis), which Robolectric does not move
		// for app classes: the stop is dated 6 minutes back instead
		Field stopped = BaseActivity.class.getDeclaredField("stoppedTime");
		stopped.setAccessible(true);
		// Six minutes exceeds the five-minute limit in the test name. The stop time is set through
		// reflection because the field is private to BaseActivity.
		stopped.set(settings.get(), System.currentTimeMillis() - 6 * 60 * 1000);
		// Restarting makes the screen compare the back-dated stop time, which must log out and
		// finish it.
		settings.restart();

		assertFalse(ApplicationEx.getInstance().session.loggedIn);
		assertFalse(UserDao.getInstance().hasLoggedInUser());
		assertTrue(settings.get().isFinishing());
	}

	// ---- helpers

	private static <T extends Activity> T open(Class<T> type, Intent intent) {
		// setup() takes the activity through create, start and resume, so its views exist when the
		// helper returns.
		return Robolectric.buildActivity(type, intent.setClass(RuntimeEnvironment.getApplication(), type)).setup().get();
	}

	/**
	 * Gives the tests a logged-in user without the login screen. The user is returned so a test
	 * can put it back after logout.
	 */
	private static User signIn(JSONObject data) {
		User user = new User(data);
		UserDao.getInstance().saveUser(user);
		ApplicationEx.getInstance().session.user = user;
		ApplicationEx.getInstance().session.loggedIn = true;
		return user;
	}

	/** A login request as the password dialog would send it. */
	private static Answer login(String password) throws Exception {
		// execute() only sends the request. await() then polls until one of the Answer callbacks
		// has run.
		Answer answer = new Answer();
		CommonRequestFactory.loginWithMobile(host(), answer, PHONE, CommonEncrypt.encryptLoginPassword(password)).execute();
		answer.await();
		return answer;
	}

	private static FragmentActivity host() {
		// Each request gets a freshly set-up FragmentActivity as its host.
		return Robolectric.buildActivity(FragmentActivity.class).setup().get();
	}

	/** What the server answered a request. */
	static class Answer extends HttpCallback {
		/**
		 * Filled by onSuccess with the server's retData.
		 */
		JSONObject data;
		/**
		 * Filled by onFailure. A null here means the request succeeded.
		 */
		Throwable error;
		/**
		 * Set by both callbacks, so await() ends on either outcome.
		 */
		boolean done;

		@Override
		public void onSuccess(HttpResponse response) {
			data = ((BusinessDefaultResponse) response).retData;
			done = true;
		}

		@Override
		public void onFailure(HttpResponse response, Throwable throwable) {
			error = throwable;
			done = true;
		}

		void await() throws Exception {
			AppRunner.await(() -> done);
		}

		/**
		 * Callers use this only on requests they expect to fail, because it reads the trade code
		 * from the failure's TradeException.
		 */
		String code() throws Exception {
			await();
			return ((TradeException) error).tradeCode;
		}
	}

	private static Intent awaitStarted(Activity activity) throws Exception {
		final Intent[] next = new Intent[1];
		// getNextStartedActivity takes the intent off the queue. The array keeps the intent once
		// it is found, and the short-circuit stops any later poll from asking again.
		AppRunner.await(() -> next[0] != null || (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
		return next[0];
	}

	private static String toastText() {
		Toast toast = ShadowToast.getLatestToast();
		// The toast's text is read from its custom view, found by the id_common_toast_text id.
		return ((TextView) toast.getView().findViewById(R.id.id_common_toast_text)).getText().toString();
	}

	/** Clicks through the screen's click filter, which drops a same-id click within 800 ms. */
	private static void click(Activity screen, int id) throws InterruptedException {
		// For example, with the last click at 1000 ms and now at 1300 ms, the helper waits 550 ms.
		// The click then lands at 1850 ms, 50 ms past the 800 ms filter.
		long wait = lastClick + 850 - System.currentTimeMillis();
		if (wait > 0) {
			Thread.sleep(wait);
		}
		lastClick = System.currentTimeMillis();
		screen.findViewById(id).performClick();
	}

	/** Types on the security keyboard that the field opens, then closes it. */
	private static void type(Activity screen, int fieldId, String text) {
		// Tapping inside the field starts the keyboard activity, whose intent is read right after.
		tap(screen.findViewById(fieldId), 10, 10);
		Intent open = shadowOf(screen).getNextStartedActivity();
		SAKbdActivity keyboard = Robolectric.buildActivity(SAKbdActivity.class, open).setup().get();
		GLSurfaceView surface = (GLSurfaceView) ((ViewGroup) keyboard.findViewById(0x10003)).getChildAt(0);
		try {
			Field renderer = GLSurfaceView.class.getDeclaredField("mRenderer");
			renderer.setAccessible(true);
			((GLSurfaceView.Renderer) renderer.get(surface)).onSurfaceChanged(null, 1000, 400);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
		// A '\n' is added so enter closes the keyboard. Characters that are not in KEYS get no tap
		// and are silently dropped.
		for (char c : (text + "\n").toCharArray())
			for (int row = 0; row < KEYS.length; row++)
				if (KEYS[row].indexOf(c) >= 0)
					tap(surface, KEYS[row].indexOf(c) * 100 + 50, row * 100 + 50);
		// The keyboard must have finished after enter; otherwise the text never reached the field.
		assertTrue(keyboard.isFinishing());
	}

	private static void tap(View view, float x, float y) {
		// Down and up share one timestamp. Idling the main looper runs whatever work the tap
		// queued before the next tap.
		long now = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
		shadowOf(Looper.getMainLooper()).idle();
	}
}
