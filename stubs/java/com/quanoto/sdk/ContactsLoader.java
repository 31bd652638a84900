/*
 * Stand-in for the ContactsLoader of the closed quanoto SDK, which can't be had here: it reads the
 * phone's contacts through the Android contacts provider.
 */
package com.quanoto.sdk;

import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ContactsLoader {
    private static ContactsLoader instance;
    private final Context context;

    private ContactsLoader(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized ContactsLoader getInstance(Context context) {
        if (instance == null) {
            instance = new ContactsLoader(context);
        }
        return instance;
    }

    /** Every phone number in the contacts, as [{"name": ..., "phone": ...}]. */
    public JSONArray loadContacts() throws JSONException {
        JSONArray contacts = new JSONArray();
        Cursor cursor = context.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                new String[] { ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                        ContactsContract.CommonDataKinds.Phone.NUMBER }, null, null, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                contacts.put(new JSONObject().put("name", cursor.getString(0)).put("phone", cursor.getString(1)));
            }
            cursor.close();
        }
        return contacts;
    }
}
