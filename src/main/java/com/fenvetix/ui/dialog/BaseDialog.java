/*
 * Base DialogFragment that remembers the FragmentManager passed at construction, so showDialog can
 * add itself without the caller building a transaction. Every constructor that takes a manager
 * applies STYLE_NO_TITLE with an optional theme. A cancel listener can be set before the Dialog
 * exists; it is stored and attached again on each onResume.
 */
package com.fenvetix.ui.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

public class BaseDialog  extends DialogFragment {

	public boolean cancelable = true;
	DialogInterface.OnCancelListener cancelListener;
	FragmentManager fragmentManager;

	public BaseDialog() {
	}

	public BaseDialog(FragmentManager fragmentManager) {
		this.fragmentManager = fragmentManager;
		setStyle(DialogFragment.STYLE_NO_TITLE, 0);
	}

	public BaseDialog(FragmentManager fragmentManager, int style) {
		this.fragmentManager = fragmentManager;
		setStyle(DialogFragment.STYLE_NO_TITLE, style);
	}

	/**
	 * Requires a dialog built with a FragmentManager. It commits while allowing state loss, and
	 * any exception from the transaction is caught and ignored, so a failed show produces no
	 * error.
	 */
	public final void showDialog() {
		try {
			FragmentTransaction transaction = fragmentManager.beginTransaction();
			transaction.add(this,"" );
			transaction.commitAllowingStateLoss();// 允许状态丢失
		} catch (Exception e) {
		}

	}

	@Override
	public void setCancelable(boolean flag) {
		super.setCancelable(flag);
	}

	/**
	 * Stores the listener even when no Dialog exists yet, so onResume can attach it later.
	 */
	public final void setCancelListener(DialogInterface.OnCancelListener listener) {
		if (getDialog() != null) {
			getDialog().setOnCancelListener(listener);
		}
		
		cancelListener = listener;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		try{
			super.onActivityCreated(savedInstanceState);
		}catch(Exception e){
			
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Attaches the stored listener once the Dialog object exists.
		setCancelListener(cancelListener);
	}

	/**
	 * Counts the literal string "null" as empty, as well as null and "".
	 */
	protected static boolean isEmptyText(String text) {
		return (text == null || text.equals("") || text.equals("null"));
	}
}
