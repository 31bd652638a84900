/*
 * Drives a login test screen built on secure input fields. onCreate configures two CEditText
 * fields from KbdConfig objects and gives secureEdit hex strings plus a random key and IV. It also
 * logs device identifiers and the output of an AlgUtils cipher call. The submit button runs
 * secureEdit through a fixed series of calls and shows the result in a dialog, while the exit
 * button opens CKbdForPayActivity with JSON extras. Broadcasts on kbdAction reach TextReceiver,
 * and onPause and onResume shift and restore the root layout.
 */
package cn.zalreria.iprotect.test;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import cn.zalreria.iprotect.plugin.CEditText;
import cn.zalreria.iprotect.plugin.CKbdForPayActivity;
import cn.zalreria.iprotect.plugin.KbdConfig;
import cn.zalreria.iprotect.utils.AlgUtils;
import cn.zalreria.iprotect.utils.CommonUtils;

import com.quanoto.sdk.R;

import java.math.BigInteger;
import java.security.SecureRandom;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends Activity {

	/**
	 * Created in onCreate and registered in onStart; the activity lifecycle always runs onCreate
	 * first, so the receiver exists when it is registered and again when onDestroy unregisters it.
	 */
	private TextReceiver receiver;
	/**
	 * The IntentFilter in onStart and the check in TextReceiver.onReceive both read this one
	 * field, so changing it keeps them in step.
	 */
	String kbdAction = "cn.zalreria.iprotect.plugin.ckbd";

	private LinearLayout rootLayout;
	private EditText usernameEdit;
	private CEditText secureEdit;
	private CEditText payEdit;

	/**
	 * Names given to the two KbdConfig objects; TextReceiver compares a broadcast's CKbdName extra
	 * with password2Key to tell which field sent it.
	 */
	private String password1Key = "PASSWORD1";
	private String password2Key = "PASSWORD2";

	private String keyHexA = "9f12f4c673804908d4db1cf1501f118eb779e7b4746c8f7c42caaeea78920bd56595fb90898e534a7ffbfd38ba7926d147d18e77912c9148ec6f81ea09e344fa9d9eff5bc0f545dd9e9820bd0fbe65a60d8ed02e52d5027f143bbfc2d79220cc068d0a3e4d9a75b9f0c2134efca99a11b961de328b986ff83da2ae9422faf021";

	private String publicKeyHex = "9f12f4c673804908d4db1cf1501f118eb779e7b4746c8f7c42caaeea78920bd56595fb90898e534a7ffbfd38ba7926d147d18e77912c9148ec6f81ea09e344fa9d9eff5bc0f545dd9e9820bd0fbe65a60d8ed02e52d5027f143bbfc2d79220cc068d0a3e4d9a75b9f0c2134efca99a11b961de328b986ff83da2ae9422faf021";

	private String publicKeyHexAlt = "9f12f4c673804908d4db1cf1501f118eb779e7b4746c8f7c42caaeea78920bd56595fb90898e534a7ffbfd38ba7926d147d18e77912c9148ec6f81ea09e344fa9d9eff5bc0f545dd9e9820bd0fbe65a60d8ed02e52d5027f143bbfc2d79220cc068d0a3e4d9a75b9f0c2134efca99a11b961de328b986ff83da2ae9422faf021";

	// The AES key and IV of the field are drawn for each screen, so no key ships with the app.
	private String keyHex = String.format("%064x", new BigInteger(256, new SecureRandom()));

	/**
	 * %064x pads with leading zeros to 64 hex digits, so a random value below 2^252 still yields a
	 * full 64-character string; keyHex and ivHex reach secureEdit only through putPair in
	 * onCreate.
	 */
	private String ivHex = String.format("%064x", new BigInteger(256, new SecureRandom()));

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.setContentView(R.layout.iprotect_login);

		this.rootLayout = (LinearLayout) this.findViewById(R.id.iprotect_root);

		// Get Device ID
		Log.e("CommonUtils", "DeviceID:" + CommonUtils.getDeviceId(this, true));
		Log.e("CommonUtils", "DeviceID:" + CommonUtils.getDeviceId(this, false));

		// Build.SERIAL is read by reflection; each of the three checked exceptions is printed and
		// onCreate carries on, so a failure loses only this log line.
		try {
			Log.e("CommonUtils", "serial " + Build.class.getField("SERIAL").get(null).toString());
		} catch (IllegalAccessException exception) {
			exception.printStackTrace();
		} catch (IllegalArgumentException exception) {
			exception.printStackTrace();
		} catch (NoSuchFieldException exception) {
			exception.printStackTrace();
		}

		this.usernameEdit = (EditText) this.findViewById(R.id.iprotect_username);

		this.secureEdit = (CEditText) this.findViewById(R.id.iprotect_secure_edit);
		this.payEdit = (CEditText) this.findViewById(R.id.iprotect_pay_edit);

		// Every setting is assigned before secureEdit.init receives the object, so only the values
		// standing at that call take effect.
		KbdConfig kbdConfig = new KbdConfig();

		kbdConfig.name = password1Key;
		kbdConfig.textColor = -65536;
		kbdConfig.encPhase = 0;
		kbdConfig.encryptType = 0;
		kbdConfig.keyboardMode = 1;
		// The second assignment wins, so keyboardMode is 2 when init runs.
		kbdConfig.keyboardMode = 2;
		kbdConfig.featureEnabled = false;

		kbdConfig.payInfoFlag = 1;
		kbdConfig.morePin = false;
		kbdConfig.noCache = false;
		kbdConfig.operationFlags = 0;

		kbdConfig.maxLength = 16;
		kbdConfig.maskChar = '*';
		// The class [!-~] spans ASCII 0x21 to 0x7E, every printable character except the space,
		// and the + needs at least one of them.
		kbdConfig.inputRegex = "[!-~]+";
		kbdConfig.finishOnConfirm = true;

		Log.e("CC-iProtect plugin DEBUG","CEditText initialize name:" + kbdConfig.name);
		// init comes before every other secureEdit call in this method, so those calls act on a
		// field that already has its config.
		this.secureEdit.init(kbdConfig);

		this.secureEdit.containsKey(publicKeyHex);

		this.secureEdit.isValid(publicKeyHexAlt);
		
		this.secureEdit.setHint("001");
		
		// Receives the two random 64-character hex strings built when the activity's fields were
		// initialized.
		this.secureEdit.putPair(keyHex, ivHex);
		
		this.bindButtons();

		this.receiver = new TextReceiver();
		this.secureEdit.setLabel("2:12345678901234567890");

		// payEdit's settings; its name, password2Key, is what TextReceiver matches before it
		// checks secureEdit's status.
		KbdConfig kbdConfig2 = new KbdConfig();

		kbdConfig2.name = password2Key;
		kbdConfig2.textColor = -65536;

		kbdConfig2.softkbdType = 0;
		kbdConfig2.encPhase = 1;
		// softkbdType and encPhase are each assigned twice; only the later values, 2 and 0, reach
		// init.
		kbdConfig2.softkbdType = 2;
		kbdConfig2.encPhase = 0;
		kbdConfig2.encryptType = 0;
		kbdConfig2.encOption = 0;

		kbdConfig2.featureEnabled = false;
		kbdConfig2.morePin = false;
		kbdConfig2.noCache = false;
		kbdConfig2.operationFlags = 0;

		kbdConfig2.maxLength = 30;
		kbdConfig2.maskChar = '*';

		this.payEdit.init(kbdConfig2);

		// Current time in milliseconds as a decimal string, passed to getCipherText together with
		// the JSON text.
		String mStringInput = "" + System.currentTimeMillis();

		// Holds a single mobileNo entry; put with a string value throws JSONException only for a
		// null name, so the catch is reached only in that case.
		JSONObject object = new JSONObject();
		try {
			object.put("mobileNo", "13000000000");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// mOut goes into getCipherText and is logged right after, so the log shows whatever text
		// the buffer holds once the call returns, or an empty string if nothing was appended.
		StringBuffer mOut = new StringBuffer();
		AlgUtils.getCipherText("c4f100835fe7227543f0ca992a987368749a9d70ad88054ab712fcf37ca23ba43d9ab2bcd31a6afc3dfb23257aabfc7ee929146f5e39d408e867cee18b0e72177989d21debcd2b315c1c6093ea548a290e0012104ddff76074c1a975059aac533188d25c955b37bcd0912b80e19bcc1a6bee46c7147e6dca99d050d39928af81",
				mStringInput , object.toString(), mOut);
		Log.e("getCipherText", mOut.toString() + "");
	}

	/**
	 * Goes through the Wi-Fi system service and returns the address reported by the current
	 * connection info.
	 */
	public String getLocalMacAddress() {
		WifiManager wifi = (WifiManager) this
				.getSystemService(Context.WIFI_SERVICE);
		WifiInfo info = wifi.getConnectionInfo();
		return info.getMacAddress();
	}

	@Override
	public void onStart() {
		super.onStart();
		// Registered on the app-local bus, so only LocalBroadcastManager sends inside this process
		// reach the receiver, not system-wide broadcasts.
		IntentFilter filter = new IntentFilter();
		filter.addAction(kbdAction);
		LocalBroadcastManager.getInstance(this).registerReceiver(this.receiver, filter);
	}

	@Override
	public void onPause() {
		// Shifts rootLayout up by 200 pixels while keeping its height: on a display 1920 high and
		// 1080 wide it is laid out from top -200 to bottom 1720.
		Display currDisplay = this.getWindowManager().getDefaultDisplay();
		int dh = currDisplay.getHeight();
		int dw = currDisplay.getWidth();

		this.rootLayout.layout(0, -200, dw, dh - 200);

		super.onPause();
	}

	@Override
	public void onResume() {
		// Put back to original position
		Display currDisplay = this.getWindowManager().getDefaultDisplay();
		int dh = currDisplay.getHeight();
		int dw = currDisplay.getWidth();
		// Lays the root out at the full display size again, e.g. top 0 to bottom 1920 on a display
		// 1920 high, undoing the shift made in onPause.
		this.rootLayout.layout(0, 0, dw, dh);
		
		// onResume runs each time the activity returns to the foreground, and each run starts
		// another heartbeat thread.
		this.startHeartbeat();
		super.onResume();
	}

	/**
	 * Posts message 10001 to the UI handler every two seconds.
	 */
	private void startHeartbeat() {
		// The loop has no exit condition: an interrupt is printed and the loop sleeps again, and
		// each pass sends message 10001 to uiHandler from this background thread.
		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				while (true)
				{
					try {
						Thread.sleep(2000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					
					uiHandler.sendEmptyMessage(10001);
				}
			}
		});

		thread.start();
	}
	@Override
	public void onDestroy() {
		// The receiver is removed first, so no later broadcast reaches its getStatus and
		// closeKeyboard calls on secureEdit.
		LocalBroadcastManager.getInstance(this).unregisterReceiver(this.receiver);
		this.secureEdit.destroy();
		super.onDestroy();

	}
    /**
     * 按钮事件监听
     */
	private void bindButtons() {
		Button submitBtn = (Button) this.findViewById(R.id.iprotect_submit);
		submitBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Milliseconds since the epoch as a string; the same timestamp goes to every
				// encrypt and decrypt call in this click.
				String timestamp = Long.toString(new Date().getTime());
				
				byte[] value = { 0x05, 0x0a, 0x0b, 0x0b ,0x0b ,0x0b};
				secureEdit.setBytes(value);
				secureEdit.getKeyData();
				secureEdit.setFinishMode((short) 0);
				secureEdit.setMask("21234567890123456");
				
				
				// getStatus is read before the first encrypt, and its short result is logged under
				// the verify tag.
				Log.w("verify","verify:"+secureEdit.getStatus());
				secureEdit.encrypt(timestamp);

				secureEdit.setLabel("1:1234567");
				secureEdit.decrypt(timestamp);

				String str = "99E42B5019895EF4BEA84A576776F637F08601FFDCA4E3A3FE4A205B9C6F34999ED034E42B6187D2125ABD88D522F96BDC11067E4E7E5ACF4A657B4CB5FBDC98B0C3E47035BEF1B106DF01671666F0268B6B261F44936EF065D3A20DCB4574AE5F6A076C8979B28D369765D1A0E6CEAE4FDD07D02DA3180FCCDD7146B05047BD";
				secureEdit.containsKey(str);
				secureEdit.setHint("001");
				
				secureEdit.decrypt(timestamp);
				
				// The dialog shows the result of a second encrypt call.
				dialog(usernameEdit.getText().toString(),
						secureEdit.encrypt(timestamp));
			
			}
		});

		Button exitBtn = (Button) this.findViewById(R.id.iprotect_exit);
		exitBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Explicit intent naming CKbdForPayActivity; both JSON objects travel as strings,
				// so the receiving screen has to parse them.
				Intent intent = new Intent();
				intent.setClass(LoginActivity.this, CKbdForPayActivity.class);

				// 支付信息
				JSONObject object = new JSONObject();
				try {
					object.put("PayeeName", "巴菲特");
					object.put("PayeeType", "0");
					object.put("PayeeCost", "1.00");
					object.put("TransPrice", "1000.00");
					object.put("BankName", "花旗银行");
					object.put("PayeeAcNo", "5678***1236");
				} catch (JSONException e) {
					e.printStackTrace();
				}

				// 键盘输入配置
				JSONObject keyParam = new JSONObject();
				try {
					// Every keyboard value is stored as a string, including the lengths 6 and 12;
					// an exception is dropped, and the intent then carries whatever entries were
					// added before it.
					keyParam.put("KEYBOARD_TYPE", "0");
					keyParam.put("KEYBOARD_STYLE", "0");
					keyParam.put("KEYBOARD_MINLENGTH", "6");
					keyParam.put("KEYBOARD_MAXLENGTH", "12");
					keyParam.put("KEYBOARD_ACCEPTS", "[:print:]+");
				} catch (Exception e) {

				}
				intent.putExtra("keyParam", keyParam.toString());
				intent.putExtra("payInfo", object.toString());
				// The intent is started once with request code 1000.
				LoginActivity.this.startActivityForResult(intent, 1000);

			}
		});
	}

	/**
	 * Shows the two values on separate lines; both button listeners are empty, so either button
	 * only closes the dialog through AlertDialog's default dismiss.
	 */
	protected void dialog(String username, String password) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("Username:" + username + "\n" + "Password:" + password);
		builder.setTitle("Result");
		builder.setPositiveButton("OK",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {

					}
				});
		builder.setNegativeButton("cancel",
				new DialogInterface.OnClickListener() {

					public void onClick(DialogInterface dialog, int which) {


					}
				});
		builder.create().show();

	}

	public class TextReceiver extends BroadcastReceiver {

		String updateInfoAction = "UpdateInfo";
		String closeInfoAction = "CloseInfo";

		@Override
		public void onReceive(Context context, Intent intent) {
			// The broadcast must carry CKbdName and CKbdInfo extras: getStringExtra returns null
			// for a missing one, and the equals calls below then throw.
			if (intent.getAction().equals(LoginActivity.this.kbdAction)) {
				String keyName = intent.getStringExtra("CKbdName");
				String keyInfo = intent.getStringExtra("CKbdInfo");

				if (keyName.equals(LoginActivity.this.password2Key)) {

					// Reached only for reports from the field named password2Key; a status of 0
					// closes secureEdit's keyboard, and any other value leaves it open after the
					// Toast.
					short result = LoginActivity.this.secureEdit.getStatus();
				
				
				    Toast.makeText(LoginActivity.this, "verify:"+result, Toast.LENGTH_SHORT).show();
					
					
					if(result == 0)
					{
						LoginActivity.this.secureEdit.closeKeyboard();
					}
					
				}
				

				if (keyInfo.equals("OpenInfo")) {
					LinearLayout ll = (LinearLayout) LoginActivity.this
							.findViewById(R.id.iprotect_root);
				}
			}
		}

	}
	/**
	 * A no-argument Handler binds to the looper of the thread constructing the activity, the main
	 * thread, so messages from the heartbeat thread are handled there.
	 */
	private Handler uiHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// Sent every two seconds by startHeartbeat; any other code goes to default and is
			// ignored.
			case 10001:
				// Reads the current soft input mode; the value is not used
				int softInputMode = getWindow().getAttributes().softInputMode;
				break;
			default:
				break;
			}
		}
	};
}
