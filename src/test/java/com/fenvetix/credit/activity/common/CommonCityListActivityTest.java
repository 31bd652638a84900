/*
 * Exercises the city picker opened through BusinessLauncher's "CommonCityList" key for a result.
 * setUp resets singletons, starts StubServer, moves the shipped bundle into place, reloads the
 * launcher config, marks the session logged in and builds a host activity; open() launches from
 * that host and waits for the picker. One test picks a city, reads the returned JSON and reopens
 * with the server stopped to find the pick under history; the other filters the list through the
 * search box.
 */
package com.fenvetix.credit.activity.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.fenvetix.credit.AppRunner;
import com.fenvetix.credit.R;
import com.fenvetix.credit.bll.common.BusinessLauncher;
import com.fenvetix.platform.common.ApplicationEx;
import com.fenvetix.stubs.StubServer;
import com.fenvetix.ui.component.SortListView.CityInfo;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The city picker, opened through its business key, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class CommonCityListActivityTest {
    private FragmentActivity host;

    @Before
    public void setUp() throws Exception {
        AppRunner.reset();
        System.setProperty("base_url", StubServer.start(0));
        AppRunner.moveBundle();
        // The reload comes after moveBundle, which puts the shipped config in place for the
        // launcher to read.
        BusinessLauncher.reload();
        ApplicationEx.getInstance().session.loggedIn = true;
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        StubServer.stop();
        System.clearProperty("base_url");
        // Clears the session so the logged-in flag set in setUp does not carry into the next test.
        ApplicationEx.getInstance().session.clear();
    }

    @Test
    public void pickedCityIsReturnedAndShownUnderHistoryNextTime() throws Exception {
        Activity picker = open();
        ListView list = awaitList(picker, 13);
        assertEquals("热门", item(list, 1).sortCharacter);
        assertEquals("北京", item(list, 4).name);
        // indexOf searches from the end, so a city listed both among hot cities and under its
        // letter yields the lettered entry.
        int hangzhou = indexOf(list, "杭州");
        list.performItemClick(null, hangzhou, hangzhou);

        assertTrue(picker.isFinishing());
        // The picker finishes with the chosen city serialized as JSON under result_bundle.
        JSONObject city = new JSONObject(shadowOf(picker).getResultIntent().getStringExtra("result_bundle"));
        assertEquals("330100", city.getString("Ccode"));

        StubServer.stop();
        // The server is down now, yet 14 rows are expected: the earlier 13 plus the history entry.
        ListView again = awaitList(open(), 14);
        assertEquals("历史", item(again, 1).sortCharacter);
        assertEquals("杭州", item(again, 1).name);
    }

    @Test
    public void searchListsACityByItsPinyinStartItsFirstCharacterOrItsName() throws Exception {
        Activity picker = open();
        ListView list = awaitList(picker, 13);
        EditText search = (EditText) picker.findViewById(R.id.search_box);
        View none = picker.findViewById(R.id.null_text);
        for (String text : new String[]{"hang", "H", "杭"}) {
            search.setText(text);
            // Pinyin prefix, initial letter and Chinese name must each narrow the list to exactly
            // one row.
            assertEquals(text, 1, list.getAdapter().getCount());
            assertEquals("杭州", item(list, 0).name);
        }
        // a hot city is listed once, under its letter
        search.setText("bei");
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("B", item(list, 0).sortCharacter);
        assertEquals(View.GONE, none.getVisibility());
        search.setText("xyz");
        // With no match the adapter is empty and the null_text view replaces the list.
        assertEquals(0, list.getAdapter().getCount());
        assertEquals(View.VISIBLE, none.getVisibility());
    }

    private Activity open() throws Exception {
        Bundle params = new Bundle();
        // The picker's parameters travel as one JSON string under "data", with history turned on.
        params.putString("data", new JSONObject().put("type", "0").put("busid", "B01").put("history", true).toString());
        BusinessLauncher.launchForResult(host, "CommonCityList", params, 7);
        Intent next = AppRunner.awaitNextActivity(host, 10000);
        assertEquals(CommonCityListActivity.class.getName(), next.getComponent().getClassName());
        return AppRunner.start(next);
    }

    private static ListView awaitList(Activity picker, int rows) {
        ListView list = (ListView) picker.findViewById(R.id.search_list).findViewById(R.id.list_view);
        long end = System.currentTimeMillis() + 10000;
        // Polls in 50 ms steps for up to 10 s until the adapter exists and has at least the wanted
        // rows; the assertion then demands the exact count, so too many rows also fail.
        while ((list.getAdapter() == null || list.getAdapter().getCount() < rows) && System.currentTimeMillis() < end) {
            AppRunner.settle(50);
        }
        assertEquals(rows, list.getAdapter().getCount());
        return list;
    }

    private static CityInfo item(ListView list, int position) {
        return (CityInfo) list.getAdapter().getItem(position);
    }

    private static int indexOf(ListView list, String name) {
        for (int i = list.getAdapter().getCount() - 1; i >= 0; i--) {
            if (item(list, i).name.equals(name)) {
                return i;
            }
        }
        throw new AssertionError(name);
    }
}
