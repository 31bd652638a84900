/*
 * Sets up a second test screen with two CEditText fields and a plain EditText. onCreate gives each
 * secure field its own KbdConfig and then calls isValid and containsKey with the same hex string
 * on both. The exit button clears secureEdit1 and the plain text without leaving the screen.
 * onDestroy calls destroy on both secure fields.
 */
package cn.zalreria.iprotect.test;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import cn.zalreria.iprotect.plugin.CEditText;
import cn.zalreria.iprotect.plugin.KbdConfig;

import com.quanoto.sdk.R;

public class LoginActivity1 extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.iprotect_login1);

		this.plainEdit = (EditText) this.findViewById(R.id.iprotect_username);
		this.secureEdit1 = (CEditText) this.findViewById(R.id.iprotect_secure_edit1);
		this.secureEdit2 = (CEditText) this.findViewById(R.id.iprotect_secure_edit2);

		// secureEdit2 initialization
		KbdConfig cfg1 = new KbdConfig();
		// cfg1 goes to secureEdit2 and cfg2 to secureEdit1, so the numbering of configs and fields
		// runs crosswise.
		cfg1.name = "CC-iProtect Plugin 111";
		cfg1.softkbdType = 0;
		cfg1.encryptType = 1;
		cfg1.encPhase = 1;
		cfg1.featureEnabled = false;
		cfg1.noCache = true;

		// init precedes isValid and containsKey on the same field, the same order used for
		// secureEdit1 below.
		this.secureEdit2.init(cfg1);
		this.secureEdit2.isValid("8175ee00cb737ac2ba72b37351693060ac2c185f9de3df2539c73aa78ab853886cb841541e0c6077383a15390855de017f467c93224db92ee51c690e89fdcdb0241016666cdafdc9cd6054475e59c92902ea5ac758b1a9b3073d21db9d48afe89d77358a8e9fedb931a90005e7b644d93bad583cb02cb9ba8e7f53f857f1d7c9");
		this.secureEdit2.containsKey("8175ee00cb737ac2ba72b37351693060ac2c185f9de3df2539c73aa78ab853886cb841541e0c6077383a15390855de017f467c93224db92ee51c690e89fdcdb0241016666cdafdc9cd6054475e59c92902ea5ac758b1a9b3073d21db9d48afe89d77358a8e9fedb931a90005e7b644d93bad583cb02cb9ba8e7f53f857f1d7c9");

		// secureEdit1 initialization
		KbdConfig cfg2 = new KbdConfig();
		cfg2.name = "CC-iProtect Plugin 222";
		cfg2.softkbdType = 2;
		cfg2.encPhase = 1;
		cfg2.featureEnabled = false;
		cfg2.noCache = true;

		this.secureEdit1.init(cfg2);
		this.secureEdit1.isValid("8175ee00cb737ac2ba72b37351693060ac2c185f9de3df2539c73aa78ab853886cb841541e0c6077383a15390855de017f467c93224db92ee51c690e89fdcdb0241016666cdafdc9cd6054475e59c92902ea5ac758b1a9b3073d21db9d48afe89d77358a8e9fedb931a90005e7b644d93bad583cb02cb9ba8e7f53f857f1d7c9");
		this.secureEdit1.containsKey("8175ee00cb737ac2ba72b37351693060ac2c185f9de3df2539c73aa78ab853886cb841541e0c6077383a15390855de017f467c93224db92ee51c690e89fdcdb0241016666cdafdc9cd6054475e59c92902ea5ac758b1a9b3073d21db9d48afe89d77358a8e9fedb931a90005e7b644d93bad583cb02cb9ba8e7f53f857f1d7c9");
		// Only secureEdit1 gets a finish mode here; secureEdit2 receives no setFinishMode call.
		this.secureEdit1.setFinishMode((short)0);

		this.bindButtons();
	}

	@Override
	public void onDestroy() {
		this.secureEdit1.destroy();
		this.secureEdit2.destroy();
		super.onDestroy();
	}

	/**
	 * Runs after onCreate has assigned the fields, so the click handler reads non-null references.
	 */
	private void bindButtons() {
		Button exitBtn = (Button) this.findViewById(R.id.iprotect_exit);
		exitBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Clears both inputs but never calls finish, so the activity stays open.
				secureEdit1.clear();
				plainEdit.setText("");
			}
		});
	}

	/**
	 * Assigned once in onCreate, then read by the click handler and by onDestroy.
	 */
	private CEditText secureEdit1;
	private CEditText secureEdit2;
	private EditText plainEdit;
}
