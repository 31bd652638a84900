/*
 * Common abstract base for this app's activities, adding nothing to BaseActivity.
 */
package com.fenvetix.credit.activity;

import com.fenvetix.platform.activity.BaseActivity;

public abstract class AppBaseActivity extends BaseActivity
{
}
