package com.fenvetix.platform.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.fenvetix.platform.R;

/**
 * 业务基类
 *
 */

public abstract class BusinessBaseActivity extends BaseActivity implements BaseFragement.BaseFragementSwitchCallBack {

	private FragmentManager fragmentManager;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		  // The layout must contain id_fragment_container before the fragment is placed.
		  setContentView(R.layout.plat_common_activity_fragment_container);
	        fragmentManager = getSupportFragmentManager(); 
	        BaseFragement fragment = createFragment();
	        fragment.switchCallBack = this;
	        FragmentTransaction transaction = fragmentManager.beginTransaction();
	        transaction.setTransition(FragmentTransaction.TRANSIT_UNSET);
	        transaction.setCustomAnimations(
					R.anim.slide_in_from_right,
					R.anim.slide_out_from_left,
					R.anim.slide_in_from_left,
					R.anim.slide_out_from_right
					);
	        // The first fragment stays off the back stack, so back leaves the activity
	        // instead of leaving an empty container.
	        transaction.replace(R.id.id_fragment_container, fragment);
	        // Allowing state loss keeps the commit from throwing if state has already been saved.
	        transaction.commitAllowingStateLoss();
	}

	/**
	 * the fragment shown in the container
	 */
	protected abstract BaseFragement  createFragment();

}
