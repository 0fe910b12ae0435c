/*
 * Tests that PopupPushActivity routes a push notice to the right screen by its type extra, and
 * that the app still reaches the main screen when no notice arrives. Each routing test goes
 * through one helper. It feeds the extras to onSysNoticeOpened and checks that the activity
 * finishes. It then expects two started activities in order: the target first, then
 * WL_MainActivity.
 */
package com.prinetra.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.prinetra.reader.WL_Reader;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import app.util.TransitionUtil;

/** A push notice opened with each type opens its target; with none the main screen follows after 3 s. */
@RunWith(RobolectricTestRunner.class)
public class PopupPushActivityTest {

    @org.junit.Before
    public void setUp() {
        com.prinetra.utils.UtilsInit.init(org.robolectric.RuntimeEnvironment.getApplication());
        // Clearing the UserSettings singleton leaves no one signed in; the type 3 test depends on
        // this.
        app.settings.UserSettings.instance = null;
    }

    /**
     * Takes alternating keys and values, e.g. ("type", "1", "novelid", "7") gives {type=1,
     * novelid=7}; an odd number of arguments throws ArrayIndexOutOfBoundsException.
     */
    private Intent open(String... keysAndValues) {
        Map<String, String> extra = new HashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            extra.put(keysAndValues[i], keysAndValues[i + 1]);
        }
        PopupPushActivity activity = Robolectric.buildActivity(PopupPushActivity.class).create().get();
        activity.onSysNoticeOpened("title", "summary", extra);
        assertTrue(activity.isFinishing());
        // The order of the next two calls matters: the first started activity is the notice's
        // target, the second must be the main screen.
        Intent target = shadowOf(activity).getNextStartedActivity();
        assertEquals(WL_MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        return target;
    }

    @Test
    public void type1OpensTheBookPage() {
        // A type 1 notice passes novelid through as key_bookid on a WL_NomalActivity with sub type
        // 1.
        Intent target = open("type", "1", "novelid", "7");
        assertEquals(WL_NomalActivity.class.getName(), target.getComponent().getClassName());
        assertEquals(1, TransitionUtil.getSubType(target));
        assertEquals("7", target.getStringExtra("key_bookid"));
    }

    @Test
    public void type2OpensTheReader() {
        Intent target = open("type", "2", "novelid", "7", "chapterid", "3");
        assertEquals(WL_Reader.class.getName(), target.getComponent().getClassName());
    }

    @Test
    public void type3OpensLoginWhenNoOneIsLoggedIn() {
        // With no user signed in, type 3 leads to sub type 3 with key_jumptype 1.
        Intent target = open("type", "3");
        assertEquals(3, TransitionUtil.getSubType(target));
        assertEquals(1, target.getIntExtra("key_jumptype", 0));
    }

    @Test
    public void type4OpensTheWebPage() {
        // The notice's url is forwarded unchanged as key_nomal_url on sub type 23.
        Intent target = open("type", "4", "url", "http://m.reader.example/about/help.htm", "title", "Help");
        assertEquals(23, TransitionUtil.getSubType(target));
        assertEquals("http://m.reader.example/about/help.htm", target.getStringExtra("key_nomal_url"));
    }

    @Test
    public void withoutANoticeTheMainScreenFollowsAfterThreeSeconds() {
        PopupPushActivity activity = Robolectric.buildActivity(PopupPushActivity.class).create().get();
        // After two seconds of looper time nothing has started yet; one more second brings the
        // main screen and finishes the activity.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(WL_MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
