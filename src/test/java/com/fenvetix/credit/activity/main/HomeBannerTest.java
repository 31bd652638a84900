/*
 * Checks that MainActivity's ad banner loads its entries from a StubServer started fresh for each
 * test, with base_url pointing at it and cleared afterwards.
 */
package com.fenvetix.credit.activity.main;

import static org.junit.Assert.assertEquals;

import com.fenvetix.credit.AppRunner;
import com.fenvetix.stubs.StubServer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The home screen's ad banner asks the stand-in server (qryAppPageByPagename.do) what to show. */
@RunWith(RobolectricTestRunner.class)
public class HomeBannerTest {
    private String base;

    @Before
    public void startServer() throws Exception {
        // base is kept because the expected image URLs are built from it.
        base = StubServer.start(0);
        System.setProperty("base_url", base);
    }

    @After
    public void stopServer() {
        StubServer.stop();
        System.clearProperty("base_url");
    }

    @Test
    public void bannerShowsTheEntriesTheServerHolds() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        // advAdapter stays null until the banner response arrives, so the loop settles 100 ms at a
        // time, up to 100 times (about 10 s).
        for (int i = 0; i < 100 && home.advAdapter == null; i++) {
            AppRunner.settle(100);
        }

        List<String> images = new ArrayList<String>();
        // Each entry's title holds its image URL, as the expected list shows.
        for (Advertising ad : home.advAdapter.advertisings) {
            images.add(ad.title);
        }
        // the server's firstpage entries (stubs/data/server/content.json), in order
        assertEquals(Arrays.asList(base + "banner/firstpage-welcome.png", base + "banner/firstpage-credit.png",
                base + "banner/firstpage-invite.png"), images);
        // The pager holds exactly the three entries, with no extra pages.
        assertEquals(3, home.advPager.getAdapter().getCount());
    }
}
