/*
 * Lets a Weex page pick a contact and get back its name and phone number. getContactFromPhoneBook
 * saves the JS callback and activity in fields and opens the system contact picker.
 * onActivityResult takes the chosen contact URI and asks for READ_CONTACTS first when needed, and
 * onRequestPermissionsResult resumes with the saved URI once it is granted. PhoneBookManager
 * reports the number to onPhoneNumberSelected, and results reach the page as a map with name and
 * phoneNumber keys, both empty strings on failure.
 */
package com.fenvetix.platform.weex.extend.module;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;

import com.fenvetix.foundation.util.LogUtil;
import com.fenvetix.foundation.util.StringUtil;
import com.fenvetix.foundation.util.ToastUtil;
import com.fenvetix.platform.common.PhoneBookManager;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PhoneBookModule extends WXModule implements PhoneBookManager.OnPhoneNumberSelectedListener {
	
	/**
	 * Request code for the picker; onActivityResult ignores results carrying any other code.
	 */
	final private static int REQUEST = 99; 
	
	JSCallback callback;
	
	FragmentActivity activity;
	
	@JSMethod
    public void getContactFromPhoneBook(JSCallback callback){
        this.callback = callback;

        activity = (FragmentActivity) mWXSDKInstance.getContext();
        Intent intent = new Intent(Intent.ACTION_PICK);

        intent.setType("vnd.android.cursor.dir/contact");

        activity.startActivityForResult(intent, REQUEST);
    }
	
	@Override
	public void onActivityResult(int p_requestCode, int resultCode, Intent p_data) {
		try {
			if (p_requestCode == REQUEST && p_data != null && p_data.getData() != null) {
				// Kept in a field so the lookup can resume with it after the permission dialog.
				uri = p_data.getData();
				if (ContextCompat.checkSelfPermission(activity,
						Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
					List<String> permissions = new ArrayList<>();
					// checkSelfPermission answers granted or denied, so inside this branch
					// READ_CONTACTS is always added.
					if (ContextCompat.checkSelfPermission(activity,
							Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_DENIED) {
						permissions.add(Manifest.permission.READ_CONTACTS);
					}
					// Request code 1 must match the case handled in onRequestPermissionsResult.
					ActivityCompat.requestPermissions(activity,permissions
							.toArray(new String[permissions.size()]),  1);
				}else{
					PhoneBookManager.pickPhoneNumber(activity, true, uri, this);
				}
			} else if (p_requestCode == REQUEST) {
				// A pick that returns no data still answers the page, with empty name and phone
				// number.
				returnByNoPermission();
			}
		} catch (Exception e) {
			// Only a SecurityException answers the page; other exceptions are logged without
			// invoking the callback.
			if(e.getClass() == SecurityException.class){
				returnByNoPermission();
			}
			LogUtil.logMessage(e.getMessage());
		}
	}
	
	Uri uri;
	@Override
	public void onRequestPermissionsResult(final int p_requestCode,
			@NonNull final String[] p_permissions, @NonNull final int[] p_grantResults) {
		super.onRequestPermissionsResult(p_requestCode,
				p_permissions, p_grantResults);

		switch (p_requestCode) {
		case 1:
			// With no grant results nothing is reported to the page; one refused permission is
			// enough to take the failure path.
			if (p_grantResults.length > 0) {
				boolean flag = true;
				for (int n : p_grantResults) {
					if (n != PackageManager.PERMISSION_GRANTED) {
						flag = false;
						break;
					}
				}
				if (flag == true) {
					PhoneBookManager.pickPhoneNumber(activity, true, uri, this);
				} else {
					ToastUtil.show(activity, "获取联系人失败，请检测手机访问通讯录权限");
					returnByNoPermission();
				}
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onPhoneNumberSelected(String name, String phoneNumber) {
		// Both empty is treated like a failed lookup; a name without a number is sent with
		// phoneNumber as an empty string.
		if(StringUtil.isEmpty(name) && StringUtil.isEmpty(phoneNumber)){
			returnByNoPermission();
		}else{
			if(StringUtil.isEmpty(phoneNumber)){
				Map map = new HashMap();
				map.put("name", name);
				map.put("phoneNumber", "");
				callback.invoke(map);
			}else{
				Map map = new HashMap();
				map.put("name", name);
				map.put("phoneNumber", phoneNumber);
				callback.invoke(map);
			}
		}
	}
	
	private void returnByNoPermission(){
		Map map = new HashMap();
		map.put("name", "");
		map.put("phoneNumber", "");
		callback.invoke(map);
	}
}
