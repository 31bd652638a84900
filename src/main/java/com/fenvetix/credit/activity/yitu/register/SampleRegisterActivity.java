/*
 * Runs a two-step registration screen inside one activity. First a username is entered and
 * checked, then a second panel offers the capture choice, which launches
 * SampleImageCaptureActivity with the username and a capture mode. Both panels are always in the
 * layout and are switched by visibility. onBackPressed reads that visibility to step back from the
 * second panel to the first, or to close the activity. validateUsername also stores the typed text
 * in the username field, which the capture listener then sends.
 */
package com.fenvetix.credit.activity.yitu.register;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fenvetix.credit.R;

import java.util.regex.Pattern;

public class SampleRegisterActivity extends Activity {

    public static final String TAG = SampleRegisterActivity.class.getSimpleName();
    /**
     * Intent extra key that the capture and result screens also use to pass the username along.
     */
    public static final String EXTRA_USERNAME = "username";

    private RelativeLayout userRegisterLayout;
    private LinearLayout chooseImageTypeLayout;

    private TextView usernameTextView;
    private EditText usernameEditText;
    private Button nextStepButton;
    private Button idCardButton;

    private String username;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sample_register);

        userRegisterLayout = (RelativeLayout) findViewById(R.id.userRegisterLayout);
        chooseImageTypeLayout = (LinearLayout) findViewById(R.id.chooseImageTypeLayout);

        usernameTextView = (TextView) findViewById(R.id.usernameTextView);
        usernameEditText = (EditText) findViewById(R.id.usernameEditText);
        nextStepButton = (Button) findViewById(R.id.nextStepButton);
        idCardButton= (Button) findViewById(R.id.IDcard);
        // Left padding of 100dp, converted so it scales with density; at density 3.0 this is 300
        // px.
        usernameEditText.setPadding(dpToPx(this,100),0,0,0);



        nextStepButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                if (validateUsername()) {
                    showImageTypeStep();
                }
            }
        });

        // capture mode 0: ID card photo
        idCardButton.setOnClickListener(new StartCaptureClickListener(0));
        showUsernameStep();
    }

    private int dpToPx(final Context context, final float dp) {
        // Adding 0.5 before the int cast rounds to the nearest pixel: density 2.625 × 100dp =
        // 262.5, plus 0.5 gives 263 px.
        return (int)(context.getResources().getDisplayMetrics().density*dp + 0.5f);
    }




    private boolean validateUsername() {
        boolean result = false;
        // Stored even when validation fails; the capture listener only sends it after a true
        // result.
        username = usernameEditText.getText().toString();
        if (username.isEmpty()) {
            Toast.makeText(
                    getActivity(), getResources().getString(R.string.cytalin_error_empty_username),
                    Toast.LENGTH_SHORT
            ).show();
        } else if (username.length() > 80) {
            // Reached for 81 or more characters; it is checked before the pattern so that this
            // case gets its own message, although the pattern's {3,80} bound would also reject it.
            Toast.makeText(
                    getActivity(), getResources().getString(R.string.cytalin_error_too_long_username),
                    Toast.LENGTH_SHORT
            ).show();
        } else if (!Pattern.compile("^[A-Za-z0-9_]{3,80}$").matcher(username).matches()) {
            // Allows only letters, digits and underscore, 3 to 80 characters long: "ab" (too
            // short) and "john doe" (contains a space) land here, while "john_doe" passes.
            Toast.makeText(
                    getActivity(), getResources().getString(R.string.cytalin_error_invalid_username),
                    Toast.LENGTH_SHORT
            ).show();
        } else {
            result = true;
        }
        return result;
    }

    private void showUsernameStep() {
        // INVISIBLE rather than GONE, so both panels keep their layout space while one is hidden.
        chooseImageTypeLayout.setVisibility(View.INVISIBLE);
        userRegisterLayout.setVisibility(View.VISIBLE);
    }

    private void showImageTypeStep() {
        // hide keyboard
        View view = getCurrentFocus();
        // The keyboard is hidden through the focused view's window token, so nothing is done when
        // no view has focus.
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }

        chooseImageTypeLayout.setVisibility(View.VISIBLE);
        userRegisterLayout.setVisibility(View.INVISIBLE);
    }

    private Activity getActivity() {
        return this;
    }

    @Override
    public void onBackPressed() {
        // Back from the capture panel returns to the username panel instead of leaving; back from
        // the username panel finishes the activity. If neither panel is visible, nothing happens.
        if (chooseImageTypeLayout.getVisibility() == View.VISIBLE) {
            showUsernameStep();
        } else if (userRegisterLayout.getVisibility() == View.VISIBLE) {
            finish();
        }
    }

    /**
     * Checks the username again on each click, so every launch carries the current text only if it
     * is valid; the mode travels as the "capture_mode" extra.
     */
    private class StartCaptureClickListener implements View.OnClickListener {

        private int captureMode;

        public StartCaptureClickListener(final int captureMode) {
            this.captureMode = captureMode;
        }

        @Override
        public void onClick(final View v) {
            if (validateUsername()) {
                Intent intent = new Intent(getActivity(), SampleImageCaptureActivity.class);
                intent.putExtra(EXTRA_USERNAME, username);
                intent.putExtra("capture_mode", captureMode);
                startActivity(intent);
            }
        }
    }
}
