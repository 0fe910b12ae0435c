/*
 * Opens the WL_Reader activity for a book and topic, passing both through IntentIds written into
 * the intent, then applies the enter transition on the calling activity.
 */
package app.reader.util;

import android.app.Activity;
import android.content.Intent;

import com.prinetra.reader.WL_Reader;

import reader.draw.IntentIds;
import app.util.TransitionUtil;

public class ReaderLauncher {

    public static void startReader(Activity from, String bookid, String topicId) {
        Intent intent = new Intent(from, WL_Reader.class);
        IntentIds intentids = new IntentIds(bookid, topicId);
        intentids.writeToIntent(intent);
        from.startActivity(intent);
        TransitionUtil.applyEnterTransition(from);
    }
}
