/*
 * Runs the app's start-up sequence behind the splash screen. verifySignature checks the app's own
 * signing certificate through a native call, unless the security level is "1". InitRunnable
 * decides whether this run is an upgrade and starts a CheckBundleTask, passing this object as its
 * MoveCallBack, so the task calls onMoveComplete back. onMoveComplete starts the integrity check,
 * reloads plugin package names into SecurityParser, registers analytics and push, and records
 * launch and update events. It then posts LaunchRunnable, which opens the next screen and finishes
 * the activity. isUpgrade is written by InitRunnable and read later by LaunchRunnable, so
 * InitRunnable must run first.
 */
package com.fenvetix.credit.bll.common;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;

import com.avos.avoscloud.AVAnalytics;
import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVInstallation;
import com.avos.avoscloud.PushService;
import com.avos.avoscloud.SaveCallback;
import com.fenvetix.credit.activity.SplashActivity;
import com.fenvetix.credit.activity.VertificationGesturePwdActivity;
import com.fenvetix.credit.activity.main.MainActivity;
import com.fenvetix.foundation.jni.FenvetixNative;
import com.fenvetix.foundation.security.Integrity;
import com.fenvetix.foundation.security.SecurityParser;
import com.fenvetix.foundation.util.AppUtil;
import com.fenvetix.foundation.util.LogUtil;
import com.fenvetix.foundation.util.StringUtil;
import com.fenvetix.platform.common.CheckBundleTask;
import com.fenvetix.platform.common.CheckBundleTask.MoveCallBack;
import com.fenvetix.platform.common.CrashlyticsUtil;
import com.fenvetix.platform.common.LklPreferences;
import com.fenvetix.platform.common.PropertiesUtil;
import com.fenvetix.platform.common.SecurityRef;
import com.fenvetix.platform.dao.UserDao;
import com.fenvetix.platform.statistic.StatisticManager;
import com.fenvetix.ui.dialog.AlertDialog;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.text.SimpleDateFormat;

import org.xmlpull.v1.XmlPullParser;

public class AppInit implements MoveCallBack {
	/**
	 * Each call to create overwrites this with a new object.
	 */
	private static AppInit instance;
	public FragmentActivity activity;
	/**
	 * A no-argument Handler binds to the Looper of the thread that builds this object, so create
	 * must run on a thread with a Looper (normally the main thread) for postDelayed to work.
	 */
	public Handler handler = new Handler();
	public AppInitCallBack callback;
	/**
	 * Set in InitRunnable before CheckBundleTask starts; LaunchRunnable reads it to decide whether
	 * to reset "first_open_app".
	 */
	boolean isUpgrade = false;
	/**
	 * While false, onMoveComplete stores the version and schedules LaunchRunnable; when true, it
	 * skips both.
	 */
	public boolean initialized = false;
	public boolean finished;
	public Object result;

	private AppInit(FragmentActivity activity) {
		this.activity = activity;
	}

	public static AppInit create(FragmentActivity activity) {
		instance = new AppInit(activity);
		return instance;
	}

	/**
	 * Returns true at once for security level "1". Otherwise it extracts the RSA modulus, serial
	 * number and subject DN from the signing certificate and lets FenvetixNative.isSignValid judge
	 * them. Any exception while parsing them yields false and is reported to Crashlytics.
	 */
	public final boolean verifySignature() {
		if (PropertiesUtil.getSecurityLevel().equals("1")) {
			return true;
		}
		boolean certificateResult = true;
		X509Certificate certificate = getSignCertificate();
		if (certificate != null) {
			try {
				String pubKey = certificate.getPublicKey().toString();
				String signNumber = certificate.getSerialNumber().toString();
				String subjectDN = certificate.getSubjectDN().toString();
				// Normalises the key text so the modulus can be cut out. For example "Modulus:
				// AB12\n public exponent: 10001" becomes "modulus=ab12,publicexponent=10001", and
				// the substring below is "ab12". If either marker is missing, the indexes are
				// wrong, substring throws, and the catch returns false.
				pubKey = pubKey.toLowerCase().replace(" ", "").replace("\t", "")
						.replace("\n", ",").replace("\r", ",")
						.replace(":", "=");
				String modulus = pubKey.substring(pubKey.indexOf("modulus=") + "modulus=".length(),
						pubKey.lastIndexOf(",publicexponent"));
				new StringBuilder("pubKey:").append(pubKey)
						.append(", signNumber: ").append(signNumber)
						.append(", subjectDN:").append(subjectDN);
				LogUtil.logMessage("wcwcwc");
				// Only the modulus, serial and subject DN are compared; other certificate fields
				// are not checked here.
				certificateResult = FenvetixNative.isSignValid(modulus,
						signNumber, subjectDN);
			} catch (Exception e) {
				certificateResult = false;
				CrashlyticsUtil.logException(e);
			}
		}
		return certificateResult;
	}

	/**
	 * Parses the first signature of this app's own package as an X.509 certificate. It returns
	 * null when the package lookup fails or the bytes cannot be parsed.
	 */
	private X509Certificate getSignCertificate() {
		byte[] cert;
		try {
			PackageManager pm = activity.getPackageManager();
			String packageName = activity.getPackageName();
			int flags = PackageManager.GET_SIGNATURES;

			PackageInfo packageInfo = pm.getPackageInfo(packageName, flags);
			Signature[] signatures = packageInfo.signatures;
			// Only the first signer is used; an empty signatures array throws, and the catch below
			// turns that into null.
			cert = signatures[0].toByteArray();
		} catch (Exception e) {
			LogUtil.logThrowable(e);
			return null;
		}

		InputStream input = new ByteArrayInputStream(cert);
		X509Certificate c = null;
		try {
			CertificateFactory cf = CertificateFactory.getInstance("X.509");
			c = (X509Certificate) cf.generateCertificate(input);
		} catch (CertificateException e) {
			LogUtil.logThrowable(e);
		} catch (Exception e) {
			LogUtil.logThrowable(e);
		}
		return c;
	}

	@Override
	public final void onMoveComplete() {
		SecurityRef securityRef = SecurityRef.getInstance();
		// At level "2" the integrity check is handed to its executor, so it runs alongside the
		// rest of this method rather than before it.
		if (PropertiesUtil.getSecurityLevel().equalsIgnoreCase("2")) {
			Integrity integrity = securityRef.integrity;
			integrity.executor.execute(integrity.checkTask);
		}

		SecurityParser instance = SecurityParser.getInstance();
		Context context = this.activity;
		// Cleared first so a repeated call does not add each plugin twice.
		instance.items.clear();
		// Looks up res/xml/special under the activity class's Java package first, then under the
		// application package. If neither exists, the items list stays empty.
		int resourceId = context.getResources().getIdentifier("special", "xml",
				context.getClass().getPackage().getName());

		if (resourceId == 0) {
			resourceId = context.getResources().getIdentifier("special", "xml",
					context.getPackageName());
			if (resourceId == 0) {
				LogUtil.log();
			} else {
				XmlPullParser parser = context.getResources().getXml(
						resourceId);
				// Starting at -1, which matches no parser event, makes the first pass only call
				// next(). Each START_TAG plugin saves its package attribute, and the matching
				// END_TAG appends it and resets data. So <plugin package="a.b"/> adds "a.b" to
				// items.
				int eventType = -1;
				while (eventType != XmlPullParser.END_DOCUMENT) {
					if (eventType == XmlPullParser.START_TAG) {

						if (parser.getName().equals("plugin")) {
							instance.data = parser.getAttributeValue(null,
									"package");
						}
					} else if (eventType == XmlPullParser.END_TAG
							&& parser.getName().equals("plugin")) {
						instance.items.add(instance.data);
						instance.data = "";
					}
					try {
						eventType = parser.next();
					} catch (Exception e) {
						LogUtil.logMessageAndThrowable(e.getMessage(), e);
					}
				}
			}
		} else {
			// Same parsing as above, for the resource found under the class's package.
			XmlPullParser parser = context.getResources().getXml(
					resourceId);
			int eventType = -1;
			while (eventType != XmlPullParser.END_DOCUMENT) {
				if (eventType == XmlPullParser.START_TAG) {

					if (parser.getName().equals("plugin")) {
						instance.data = parser.getAttributeValue(null,
								"package");
					}
				} else if (eventType == XmlPullParser.END_TAG
						&& parser.getName().equals("plugin")) {
					instance.items.add(instance.data);
					instance.data = "";
				}
				try {
					eventType = parser.next();
				} catch (Exception e) {
					LogUtil.logMessageAndThrowable(e.getMessage(), e);
				}
			}
		}

		// Reports the app open to AVAnalytics and saves the push installation in the background.
		// Push messages that are tapped open SplashActivity by default, so they pass through this
		// sequence again.
		AVAnalytics.trackAppOpened(new android.content.Intent());
		AVInstallation.getCurrentInstallation().saveInBackground(
				new InstallationSaveCallback(this));
		PushService.setDefaultPushCallback(activity, SplashActivity.class);

		// The launch event is sent on every run. The update event is sent only when the stored
		// "AppVersionCode" differs, and then the new code is stored. For example, stored "12" and
		// current "13" sends the update event once and stores "13".
		String versionCode = AppUtil.getInstance(activity).getVersionCode();
		String oldVersionCode = LklPreferences.getInstance().getString(
				"AppVersionCode");

		StatisticManager.getInstance(activity).onEvent(StatisticManager.launchEvent, versionCode, "1",
				"", "");
		if (!versionCode.equals(oldVersionCode)) {
			StatisticManager.getInstance(activity).onEvent(StatisticManager.EVENT_APP_UPDATE, versionCode,
					"1", "", "");
			LklPreferences.getInstance().putString("AppVersionCode",
					versionCode);
		}
		new SimpleDateFormat("mm : ss").format(Long.valueOf(System
				.currentTimeMillis()));
		LogUtil.logMessage("StartInit over:");

		// Stores the current version as "app_code", which InitRunnable compares on the next start.
		// The launch then waits 1000 ms on the handler.
		if (!initialized) {
			LklPreferences.getInstance().putString("app_code",
					AppUtil.getInstance(activity).getVersionCode());
			handler.postDelayed(new LaunchRunnable(AppInit.this), 1000L);
		}
	}

	/**
	 * Declares no methods.
	 */
	public interface AppInitCallBack {
	}

	/**
	 * Reads the installation id and object id once the save completes; the AVException argument is
	 * not inspected.
	 */
	static class InstallationSaveCallback extends SaveCallback {
		final AppInit init;

		InstallationSaveCallback(AppInit init) {
			this.init = init;
		}

		@Override
		public void done(AVException e) {
			AVInstallation.getCurrentInstallation().getInstallationId();
			AVInstallation.getCurrentInstallation().getObjectId();
			LogUtil.log();
		}
	}

	/**
	 * Marks the run as an upgrade when the version code is blank or differs from the "app_code"
	 * stored by the previous onMoveComplete. It then starts CheckBundleTask with that flag, and
	 * the task reports back through onMoveComplete.
	 */
	public static class InitRunnable implements Runnable {
		final AppInit init;

		public InitRunnable(AppInit init) {
			this.init = init;
		}

		@Override
		public void run() {
			String versionCode = AppUtil.getInstance(init.activity).getVersionCode();
			init.isUpgrade = StringUtil.isBlank(versionCode) ||
					!LklPreferences.getInstance().getString("app_code")
					.equals(versionCode);
			CheckBundleTask task = new CheckBundleTask(init);
			task.execute(new Boolean[]{init.isUpgrade});
		}
	}

	/**
	 * Closes the host activity whether the user presses a button or the dialog is otherwise acted
	 * on. closed keeps onDialogAction from finishing a second time after a button click.
	 */
	public static class UninstallCommand extends
			AlertDialog.Builder.AlertDialogClickListener {
		boolean closed;
		final AppInit init;

		public UninstallCommand(AppInit init) {
			this.closed = false;

			this.init = init;
		}

		@Override
		public final void onButtonClick(
				AlertDialog.Builder.ButtonTypeEnum buttonType,
				AlertDialog dialog) {
			super.onButtonClick(buttonType, dialog);
			this.init.activity.finish();
			dialog.dismiss();
			// Set only after finish and dismiss, so onDialogAction sees it only for dialogs closed
			// by a button.
			this.closed = true;
		}

		@Override
		public final void onDialogAction() {
			super.onDialogAction();
			if (!this.closed) {
				this.init.activity.finish();
			}
		}
	}

	/**
	 * Chooses the first real screen. With no logged-in user, or a user without a gesture password,
	 * it opens MainActivity; otherwise it opens gesture verification. It then finishes the splash
	 * activity so Back does not return to it.
	 */
	static class LaunchRunnable implements Runnable {
		final AppInit init;

		LaunchRunnable(AppInit init) {
			this.init = init;
		}

		@Override
		public void run() {
			if (init.isUpgrade) {
				// On an upgrade, "first_open_app" is cleared to false.
				LklPreferences.getInstance().putBoolean("first_open_app", false);
			}

			Intent intent;
			if ((!UserDao.getInstance().hasLoggedInUser())
					|| (StringUtil.isBlank(UserDao.getInstance().loadUser().gesturePwd))) {
				intent = new Intent(init.activity, MainActivity.class);
			} else {
				intent = new Intent(init.activity, VertificationGesturePwdActivity.class);
			}

			intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			init.activity.startActivity(intent);
			init.activity.finish();

		}
	}
}
