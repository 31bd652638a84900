/*
 * Handles an incoming deep link and turns it into a logged-in session before handing off to the
 * splash screen. A link with the expected scheme and host is checked for key, data and
 * accessChannel query values. If all three are present, a third-party free-login request runs. On
 * success the returned user is saved as the session, first logging out a different logged-in user.
 * Every path that accepts the scheme and host ends in goToSplash, while a foreign link just
 * finishes.
 */
package com.fenvetix.credit.activity.common;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;

import com.fenvetix.credit.R;
import com.fenvetix.credit.activity.SplashActivity;
import com.fenvetix.foundation.net.HttpCallback;
import com.fenvetix.foundation.net.HttpResponse;
import com.fenvetix.foundation.util.StringUtil;
import com.fenvetix.platform.activity.BaseActivity;
import com.fenvetix.platform.bean.Session;
import com.fenvetix.platform.bean.User;
import com.fenvetix.platform.common.ApplicationEx;
import com.fenvetix.platform.common.LklPreferences;
import com.fenvetix.platform.dao.UserDao;
import com.fenvetix.platform.http.BusinessDefaultResponse;
import com.fenvetix.platform.request.CommonRequestFactory;

import org.json.JSONObject;

/**
 * Shown only while the free-login calls are in flight; it navigates away on every completed
 * outcome.
 */
public class KoalaTransitActivity extends BaseActivity {
    private Handler handler = new Handler();

    @Override
    protected final boolean requiresLogin() {
        return false;
    }

    @Override
    protected final void initContent(Bundle savedInstanceState) {
        setContentView(R.layout.activity_koala_transit);
        // 8 is View.GONE, which hides the back button so the user cannot leave mid-verification.
        this.navigationBar.setBackVisibility(8);
        this.navigationBar.setTitle("身份验证");
        Uri uri = getIntent().getData();
        if (uri != null) {
            // Stores the raw link on the application singleton before any validation, so later
            // screens can read it even when login is skipped.
            ApplicationEx.getInstance().uri = uri;
            String scheme = uri.getScheme();
            String host = uri.getHost();
            String query = uri.getQuery();
            if ("kaolazhengxin".equals(scheme) && "com.fenvetix.app".equals(host)) {
                if (StringUtil.isNotBlank(query)) {
                    String data = "";
                    String key = "";
                    String accessChannel = "";
                    // The substring offsets 4, 5 and 14 equal the lengths of the prefixes "key=",
                    // "data=" and "accessChannel=". For example,
                    // "key=abc&data=xyz&accessChannel=web" gives key "abc", data "xyz" and
                    // accessChannel "web". If a name repeats, the last occurrence wins.
                    for (String str : query.split("&")) {
                        if (str.startsWith("key=")) {
                            key = str.substring(4, str.length());
                        }
                        if (str.startsWith("data=")) {
                            data = str.substring(5, str.length());
                        }
                        if (str.startsWith("accessChannel=")) {
                            accessChannel = str.substring(14, str.length());
                        }
                    }
                    // A missing or blank value means no request is made, and the app simply
                    // continues to the splash screen.
                    if (StringUtil.isBlank(data) || StringUtil.isBlank(key) || StringUtil.isBlank(accessChannel)) {
                        goToSplash();
                    } else {
                        CommonRequestFactory.thirdPartyFreeLogin(this, new HttpCallback() {
                            @Override
                            public final void onSuccess(HttpResponse response) {
                                super.onSuccess(response);
                                BusinessDefaultResponse response2 = (BusinessDefaultResponse) response;
                                final JSONObject object = response2.retData;
                                // The user is taken over directly when nobody is logged in or when
                                // the returned mobilePhone matches the current user's. Any other
                                // case falls through to the logout path.
                                if (!ApplicationEx.getInstance().session.loggedIn || object.optString("mobilePhone").equals(ApplicationEx.getInstance().session.user.mobilePhone)) {
                                    KoalaTransitActivity.saveUserSession(object);
                                    KoalaTransitActivity.this.goToSplash();
                                    return;
                                }
                                // a different user is logged in: log out first, then take over the new session
                                CommonRequestFactory.logout(KoalaTransitActivity.this, new HttpCallback() {
                                    @Override
                                    public final void onSuccess(HttpResponse response) {
                                        super.onSuccess(response);
                                        KoalaTransitActivity.saveUserSession(object);
                                        KoalaTransitActivity.this.goToSplash();
                                    }

                                    // Logout failure is ignored, so the new session is stored
                                    // either way.
                                    @Override
                                    public final void onFailure(HttpResponse response, Throwable e) {
                                        super.onFailure(response, e);
                                        KoalaTransitActivity.saveUserSession(object);
                                        KoalaTransitActivity.this.goToSplash();
                                    }
                                }).execute();
                            }

                            @Override
                            public final void onFailure(HttpResponse response, Throwable e) {
                                // When free-login fails, the existing session is left as it was.
                                super.onFailure(response, e);
                                KoalaTransitActivity.this.goToSplash();
                            }
                        }, data, key, accessChannel).execute();
                    }
                    // Returning here keeps the shared goToSplash below, which is meant for an
                    // empty query, from running a second time.
                    return;
                }
                goToSplash();
            } else {
                // When the scheme or host does not match, the activity closes without opening the
                // splash screen.
                finish();
            }
        }
    }

    /**
     * SINGLE_TOP reuses a splash instance already at the top of the task. The finish call removes
     * this transit screen from the back stack.
     */
    final void goToSplash() {
        Intent intent = new Intent(this, SplashActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        finish();
    }

    /**
     * Builds a User from the response, persists it through UserDao, and marks the shared session
     * as logged in with that user. It also clears any stored "login_out" flag so the new login is
     * not treated as logged out.
     */
    static void saveUserSession(JSONObject retData) {
        User user = new User(retData);
        UserDao.getInstance().saveUser(user);
        Session session = ApplicationEx.getInstance().session;
        session.user = user;
        session.loggedIn = true;
        if (LklPreferences.getInstance().getBoolean("login_out")) {
            LklPreferences.getInstance().remove("login_out");
        }
    }
}
