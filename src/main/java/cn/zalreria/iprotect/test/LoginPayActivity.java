/*
 * Tests two CPayEditText fields whose KbdConfig names are fresh random UUIDs, kept in sessionKey1
 * and sessionKey2 so broadcasts can be matched back to a field. onCreate configures both fields,
 * onStart registers TextReceiver for the keyboard action, and onDestroy unregisters it and clears
 * both fields. The receiver logs the extras and shows a Toast when payEdit1 reports and
 * getPassword() returns 6.
 */
package cn.zalreria.iprotect.test;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.widget.LinearLayout;
import android.widget.Toast;

import cn.zalreria.iprotect.plugin.CPayEditText;
import cn.zalreria.iprotect.plugin.KbdConfig;

import com.quanoto.sdk.R;

import java.util.UUID;

public class LoginPayActivity extends Activity {

	/**
	 * Random on each onCreate, so a field's name differs every time the activity is created; the
	 * receiver matches against these copies, not a fixed string.
	 */
	private String sessionKey1;
	private String sessionKey2;
	private CPayEditText payEdit1;
	private CPayEditText payEdit2;
	String kbdAction = "cn.zalreria.iprotect.plugin.ckbd";
	private TextReceiver receiver;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.iprotect_login_pay);

		// Must exist before onStart registers it, which the lifecycle order guarantees.
		this.receiver = new TextReceiver();

		// Get controls
		this.payEdit1 = (CPayEditText) this.findViewById(R.id.iprotect_pay_edit1);
		this.payEdit2 = (CPayEditText) this.findViewById(R.id.iprotect_pay_edit2);

		KbdConfig kbdConfig1 = new KbdConfig();

		kbdConfig1.name = UUID.randomUUID().toString();
		sessionKey1 = kbdConfig1.name;

		// payEdit1 gets 6 as its third argument, the same number the receiver compares
		// getPassword() against.
		this.payEdit1.configure(kbdConfig1,
						R.drawable.abc_btn_check_material,
							6,
							-65536,
							10,
							0.6f,
							2131034116);

		KbdConfig kbdConfig2 = new KbdConfig();

		kbdConfig2.name = UUID.randomUUID().toString();
		sessionKey2 = kbdConfig2.name;

		this.payEdit2.configure(kbdConfig2,
							R.drawable.abc_btn_check_to_on_mtrl_000,
							8,
							-16776961,
							15,
							0.33f,
							Color.RED);
	}

	@Override
	public void onStart()
	{
		super.onStart();
		IntentFilter filter = new IntentFilter();
		filter.addAction(this.kbdAction);
		LocalBroadcastManager.getInstance(this).registerReceiver(this.receiver, filter);
	}

	@Override
	public void onDestroy()
	{
		// Unregistering first means no later broadcast reaches payEdit1 through the receiver once
		// the fields are cleared.
		LocalBroadcastManager.getInstance(LoginPayActivity.this).unregisterReceiver(this.receiver);
		this.payEdit1.clear();
		this.payEdit2.clear();
		super.onDestroy();
	}

	public class TextReceiver extends BroadcastReceiver {
		/**
		 * Shadows the outer kbdAction with an equal value; onReceive compares against this copy
		 * while onStart filters on the outer one, so a change must be made in both.
		 */
		String kbdAction = "cn.zalreria.iprotect.plugin.ckbd";
		String updateInfoAction = "UpdateInfo";
		String closeInfoAction = "CloseInfo";

		@Override
		public void onReceive(Context context, Intent intent) {

			if (intent.getAction().equals(this.kbdAction)) {
				
				Log.e("onReceive","CKbdName:"+intent.getStringExtra("CKbdName"));
				Log.e("onReceive","CKbdInfo:"+intent.getStringExtra("CKbdInfo"));
				Log.e("onReceive","CKbdFlag:"+intent.getStringExtra("CKbdFlag"));

				Log.e("onReceive","over");

				Log.e("password1","password1:"+ sessionKey1);
		

				Log.w("Length","Length:"+payEdit1.getPassword());		
				
				// A missing CKbdName or CKbdInfo extra comes back null and makes the equals call
				// below throw; the log lines above only print it as "null".
				String keyName = intent.getStringExtra("CKbdName");
				String keyInfo = intent.getStringExtra("CKbdInfo");

				// Only payEdit1 is checked, since a broadcast from payEdit2 carries sessionKey2
				// and skips to the keyInfo test; the Toast needs getPassword() to be exactly 6, so
				// 5 shows nothing.
				if (keyName.equals(sessionKey1)) {
					if (6 == payEdit1.getPassword()) {
						Toast.makeText(LoginPayActivity.this,
								"length'" + payEdit1.getPassword(),
								Toast.LENGTH_SHORT).show();
					}
					Log.w("Length","Length:"+payEdit1.getPassword());			
				}

				if (keyInfo.equals("OpenInfo")) {
					LinearLayout ll = (LinearLayout) LoginPayActivity.this
							.findViewById(R.id.iprotect_root);
				}
			}
		}

	}
}
