/*
 * Checks that resource id constants used in place of generated R fields resolve to the right
 * resources at runtime. An activity inflates its layout through one such id, view ids map back to
 * their entry names, and two boolean flags carry fixed values.
 */
package app.build;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;

import com.prinetra.main.EmptyActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.reader.res.BoolRes;
import app.reader.res.ResourceIds2;
import app.reader.res.ViewIds;

@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {

    @Test
    public void activityInflatesItsLayoutThroughThePinnedId() {
        EmptyActivity activity = Robolectric.buildActivity(EmptyActivity.class).create().get();
        assertEquals("popuppush_activity", activity.getResources().getResourceEntryName(ResourceIds2.popuppush_activity));
        ViewGroup content = activity.findViewById(android.R.id.content);
        // One child under android.R.id.content means the layout was actually inflated into the
        // activity.
        assertEquals(1, content.getChildCount());
    }

    @Test
    public void literalAndBlankIdsResolveAndFlagsFollowThePlan() {
        android.content.res.Resources res = org.robolectric.RuntimeEnvironment.getApplication().getResources();
        assertEquals("aa_catage_lin", res.getResourceEntryName(ViewIds.aa_catage_lin));
        // Only non-null is checked for this id, so any entry name passes.
        assertNotNull(res.getResourceEntryName(ViewIds.aa_author_back));
        // The two flags must stay true and false respectively; a resource change that flips either
        // one fails here.
        assertTrue(res.getBoolean(BoolRes.globel_zhizihuan));
        assertTrue(!res.getBoolean(BoolRes.globel_fenbaner));
    }
}
