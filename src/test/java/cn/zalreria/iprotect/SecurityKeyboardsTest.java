/*
 * Drives each security keyboard end to end under Robolectric. A tap on a field starts its keyboard
 * screen, and the test builds that screen from the started intent. It then taps keys at computed
 * points on the screen's GL surface and runs the main looper so broadcasts arrive. Finally it
 * checks the mask the field shows and what it hands back encrypted. type, tap and keyboardSurface
 * share the 1000 x 400 surface, so each key's touch point follows from its row and column.
 */
package cn.zalreria.iprotect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.opengl.GLSurfaceView;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.zalreria.iprotect.plugin.CEditText;
import cn.zalreria.iprotect.plugin.CKbdActivity;
import cn.zalreria.iprotect.plugin.CKbdForPayActivity;
import cn.zalreria.iprotect.plugin.KbdConfig;
import cn.zalreria.iprotect.test.LoginActivity;

import com.fenvetix.foundation.encryption.MyBase64;
import com.fenvetix.foundation.jni.FenvetixNative;
import com.fenvetix.platform.common.securitykeyboard.SecurityEditText;
import com.fenvetix.platform.common.securitykeyboard.SecurityKeyboardUtil;
import com.quanoto.sdk.R;
import com.sa.isecurity.plugin.SAKbdActivity;

import java.lang.reflect.Field;
import java.security.KeyFactory;
import java.security.interfaces.RSAPrivateCrtKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.RSAPublicKeySpec;

import javax.crypto.Cipher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The security keyboards: typing on the keyboard screens fills the fields, which hand the input
 * back encrypted. The stand-in native keyboards lay the full keyboard out as 4 rows of 10 keys
 * ("1234567890", "qwertyuiop", "asdfghjkl" + delete, "zxcvbnm.@" + done); the GL thread does not
 * run here, so the test reports the surface size to the renderer as that thread would.
 */
@RunWith(RobolectricTestRunner.class)
public class SecurityKeyboardsTest {
	/**
	 * Rows run from the top; \b is delete and \n is done, so a newline in typed text ends the
	 * input.
	 */
	private static final String[] FULL = { "1234567890", "qwertyuiop", "asdfghjkl\b", "zxcvbnm.@\n" };

	@Test
	public void textTypedForCEditTextComesBackEncrypted() {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		CEditText field = (CEditText) login.findViewById(R.id.iprotect_secure_edit);
		// The field starts its keyboard screen on this tap, and the shadow records that intent as
		// the next started activity.
		tap(field, 10, 10);
		Intent open = shadowOf(login).getNextStartedActivity();
		assertEquals(CKbdActivity.class.getName(), open.getComponent().getClassName());
		// Built from the captured intent, so the keyboard gets the same extras the field sent.
		CKbdActivity keyboard = Robolectric.buildActivity(CKbdActivity.class, open).setup().get();

		// a is row 2 column 0 at (50, 250), 1 is row 0 column 0 at (50, 50), and the newline taps
		// done at (950, 350), which closes the screen.
		type(keyboardSurface(keyboard.findViewById(0x10003)), "a1\n");

		assertTrue(keyboard.isFinishing());
		// Two characters typed give two mask characters; the newline adds none.
		assertEquals("**", field.getText().toString());
		// The argument is appended after the typed text before encryption, as the decrypt check
		// below shows.
		String cipher = field.encrypt("1700000000000");
		// The typed text must not appear in the result.
		assertFalse(cipher.contains("a1"));
		// encrypted with the AES pair the demo screen gave the field
		assertEquals("a11700000000000", field.decrypt(cipher));
	}

	@Test
	public void keysTappedThroughTheKeyboardWindowReachTheField() {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		CEditText field = (CEditText) login.findViewById(R.id.iprotect_secure_edit);
		tap(field, 10, 10);
		CKbdActivity keyboard = Robolectric.buildActivity(CKbdActivity.class, shadowOf(login).getNextStartedActivity())
				.setup().get();
		int[] at = new int[2];
		// The surface's offset in the window, so taps sent to the decor view land on the same keys
		// as taps sent to the surface directly.
		keyboardSurface(keyboard.findViewById(0x10003)).getLocationInWindow(at);

		// through the window, as a finger's touch comes: "1", then "q"
		View window = keyboard.getWindow().getDecorView();
		// Offset (50, 50) is the centre of row 0 column 0, which is 1; y + 150 is row 1, whose
		// first key is q.
		tap(window, at[0] + 50, at[1] + 50);
		tap(window, at[0] + 50, at[1] + 150);

		assertEquals("**", field.getText().toString());
		assertEquals("1q1700000000000", field.decrypt(field.encrypt("1700000000000")));
	}

	@Test
	public void payKeyboardClosedByItsFieldAnswersCancel() {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		// The activity this click starts is built below as the pay keyboard.
		login.findViewById(R.id.iprotect_exit).performClick();
		Intent open = shadowOf(login).getNextStartedActivity();
		CKbdForPayActivity keyboard = Robolectric.buildActivity(CKbdForPayActivity.class, open).setup().get();

		// a field on the pay keyboard's session sends the close command for its handle
		KbdConfig config = new KbdConfig();
		config.name = "KeyboardID4";
		CEditText field = new CEditText(login);
		field.init(config);
		field.closeKeyboard();
		// Runs the queued broadcast so the keyboard receives the close before the checks.
		shadowOf(Looper.getMainLooper()).idle();

		assertTrue(keyboard.isFinishing());
		// A close sent by a field counts as a cancel, not a confirmation.
		assertEquals(CKbdForPayActivity.ACT_CANCEL, shadowOf(keyboard).getResultCode());
	}

	@Test
	public void payKeyboardConfirmsOnlyFromSixDigits() {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		login.findViewById(R.id.iprotect_exit).performClick();
		Intent open = shadowOf(login).getNextStartedActivity();
		CKbdForPayActivity keyboard = Robolectric.buildActivity(CKbdForPayActivity.class, open).setup().get();
		assertEquals("1236", ((TextView) keyboard.findViewById(R.id.payee_acno_tail)).getText().toString());
		GLSurfaceView keys = keyboardSurface(keyboard.findViewById(R.id.layout_ckbd_for_pay));

		// Five digits then done is below the minimum, so the screen stays open and warns with a
		// toast.
		type(keys, "12345\n");
		assertFalse(keyboard.isFinishing());
		assertEquals("密码长度小于最小长度，请输入支付密码！", ShadowToast.getTextOfLatestToast());

		// One more digit makes six, so done now closes the screen; the five already typed stay in
		// the input.
		type(keys, "6\n");
		assertTrue(keyboard.isFinishing());
	}

	@Test
	public void securityEditTextHandsBackTheTypedTextRsaEncrypted() throws Exception {
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		SecurityEditText field = new SecurityEditText(host);
		host.setContentView(field);
		// The manager ties the field to the session named loginPwd; idling lets setup posted to
		// the main looper finish before the tap.
		field.keyboardManager = SecurityKeyboardUtil.createManager(field, "loginPwd");
		shadowOf(Looper.getMainLooper()).idle();
		tap(field, 10, 10);
		Intent open = shadowOf(host).getNextStartedActivity();
		assertEquals(SAKbdActivity.class.getName(), open.getComponent().getClassName());
		SAKbdActivity keyboard = Robolectric.buildActivity(SAKbdActivity.class, open).setup().get();

		// \b deletes the 2, leaving pw13, and its four characters give four mask characters.
		type(keyboardSurface(keyboard.findViewById(0x10003)), "pw12\b3\n");

		assertTrue(keyboard.isFinishing());
		assertEquals("****", field.getText().toString());
		// Encrypts under the same name the manager was created with.
		String cipher = field.encryptText("loginPwd");
		assertNotNull(cipher);
		// RSA with the keyboard private key: the public half opens it
		RSAPrivateCrtKey key = (RSAPrivateCrtKey) KeyFactory.getInstance("RSA")
				.generatePrivate(new PKCS8EncodedKeySpec(MyBase64.decode(FenvetixNative.getKeyBoardPrivateKey())));
		Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding");
		rsa.init(Cipher.DECRYPT_MODE, KeyFactory.getInstance("RSA")
				.generatePublic(new RSAPublicKeySpec(key.getModulus(), key.getPublicExponent())));
		// The result is exactly the typed text with the deletion applied.
		assertEquals("pw13", new String(rsa.doFinal(MyBase64.decode(cipher))));
	}

	private static GLSurfaceView keyboardSurface(View keyboardLayout) {
		// The keyboard layout holds its GL surface as its first child.
		GLSurfaceView surface = (GLSurfaceView) ((ViewGroup) keyboardLayout).getChildAt(0);
		try {
			// Reflection reaches the private renderer field; the size given is the one type relies
			// on, 10 columns and 4 rows of 100 px each.
			Field renderer = GLSurfaceView.class.getDeclaredField("mRenderer");
			renderer.setAccessible(true);
			((GLSurfaceView.Renderer) renderer.get(surface)).onSurfaceChanged(null, 1000, 400);
		} catch (ReflectiveOperationException e) {
			// A missing field fails the test at once instead of tapping an unsized keyboard.
			throw new AssertionError(e);
		}
		return surface;
	}

	/** taps the keys of the full keyboard on a 1000 x 400 surface */
	private static void type(GLSurfaceView keys, String text) {
		// No character appears in two rows, so each one taps exactly once; for example p is row 1
		// index 9, tapped at (950, 150), and a character in no row taps nothing.
		for (char c : text.toCharArray())
			for (int row = 0; row < FULL.length; row++)
				if (FULL[row].indexOf(c) >= 0)
					tap(keys, FULL[row].indexOf(c) * 100 + 50, row * 100 + 50);
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void tap(View view, float x, float y) {
		// Down and up share one timestamp, so the tap has no duration.
		long now = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
		// Runs what the tap posted, such as started activities or broadcasts, before the caller
		// checks anything.
		shadowOf(Looper.getMainLooper()).idle();
	}
}
