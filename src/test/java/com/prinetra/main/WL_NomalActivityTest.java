/*
 * Opens WL_NomalActivity with sub type 5 and a title, then checks three things: the title appears
 * in the nav bar, a visible FeedbackFragment is hosted, and the left nav button finishes the
 * activity.
 */
package com.prinetra.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.prinetra.utils.UtilsInit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.garlefen.FeedbackFragment;
import app.reader.res.ViewIds;
import app.util.TransitionUtil;

@RunWith(RobolectricTestRunner.class)
public class WL_NomalActivityTest {

    @Test
    public void hostsThePageOfItsTypeUnderItsTitle() {
        // UtilsInit must be set up before the activity is built.
        UtilsInit.init(RuntimeEnvironment.getApplication());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WL_NomalActivity.class);
        // The sub type picks the hosted fragment; 5 is expected to give FeedbackFragment.
        TransitionUtil.setSubType(intent, 5);
        intent.putExtra("key_title", "意见反馈");
        WL_NomalActivity activity = Robolectric.buildActivity(WL_NomalActivity.class, intent).setup().get();
        assertEquals("意见反馈", ((TextView) activity.findViewById(ViewIds.zz_nav_title)).getText().toString());
        assertTrue(activity.fragment instanceof FeedbackFragment);
        // isShown also requires every ancestor to be visible, so this checks that the fragment is
        // actually attached to the window.
        assertTrue(activity.fragment.getView().isShown());
        // The left nav button acts as back and finishes the page.
        activity.findViewById(ViewIds.zz_nav_left).performClick();
        assertTrue(activity.isFinishing());
    }
}
