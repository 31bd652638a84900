/*
 * Two content-provider lookups that run on the calling thread: a contact name by phone number, and
 * a name plus first number for a contact URI, reported through a listener.
 */
package com.fenvetix.platform.common;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;

/**
 * Reads names and numbers from the phone's contacts.
 */
public class PhoneBookManager {

	public interface OnPhoneNumberSelectedListener {
		void onPhoneNumberSelected(String name, String phoneNumber);
	}

	/** The name of the contact with this number, or null. */
	public static String getContactName(Context context, String phoneNumber) {
		// The number is URI-encoded and appended to the PhoneLookup filter URI, which matches it
		// against stored numbers; only the first row's name is returned.
		Uri uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(phoneNumber));
		Cursor cursor = context.getContentResolver().query(uri,
				new String[] { ContactsContract.PhoneLookup.DISPLAY_NAME }, null, null, null);
		String name = null;
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				name = cursor.getString(0);
			}
			cursor.close();
		}
		return name;
	}

	/**
	 * Reports the name of the picked contact and, with fetchNumber, its first phone number
	 * (otherwise an empty number).
	 */
	public static void pickPhoneNumber(Activity activity, boolean fetchNumber, Uri contactUri,
			OnPhoneNumberSelectedListener listener) {
		String name = "";
		String phoneNumber = "";
		Cursor contact = activity.getContentResolver().query(contactUri,
				new String[] { ContactsContract.Contacts._ID, ContactsContract.Contacts.DISPLAY_NAME }, null, null, null);
		// A failed query returns without calling the listener, so the caller gets no result at
		// all.
		if (contact == null) {
			return;
		}
		// When the URI yields no row, the listener is still called, with an empty name and number.
		if (contact.moveToFirst()) {
			name = contact.getString(1);
			if (fetchNumber) {
				// Phones are matched on the contact's _ID; with no sort order, the "first" number
				// is whichever row the provider returns first.
				Cursor phones = activity.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
						new String[] { ContactsContract.CommonDataKinds.Phone.NUMBER },
						ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?",
						new String[] { contact.getString(0) }, null);
				if (phones != null) {
					if (phones.moveToFirst()) {
						phoneNumber = phones.getString(0);
					}
					phones.close();
				}
			}
		}
		contact.close();
		// name can be null when the contact has no display name.
		listener.onPhoneNumberSelected(name, phoneNumber);
	}
}
