/*
 * Opens ShareDialog for a minimal book on a bare activity, with the chosen packages installed in
 * the shadow package manager so the dialog's installed-app checks see them. Clicking a grid item
 * either hands the share to the share SDK, which reports back through the dialog's listener, or
 * refuses because the target app is missing.
 */
package app.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.PackageInfo;

import com.prinetra.commont.bean.Bean_Book;
import com.prinetra.utils.UtilsInit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The share sheet of reading history: a share goes to the share SDK, which reports to its listener. */
@RunWith(RobolectricTestRunner.class)
public class ShareDialogTest {

    private ShareDialog open(String... installed) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // UtilsInit needs the application before the dialog is built.
        UtilsInit.init(activity.getApplication());
        for (String name : installed) {
            PackageInfo info = new PackageInfo();
            info.packageName = name;
            // installPackage makes the package manager report that package as installed.
            shadowOf(activity.getPackageManager()).installPackage(info);
        }
        Bean_Book book = new Bean_Book();
        book.setNovelid("1");
        book.setBookname("Book");
        ShareDialog dialog = new ShareDialog(activity, book, ShareDialog.ShareKind.SHARE_VIDEO);
        dialog.show();
        // Runs the work posted while showing, so the grid is filled before a test clicks it.
        ShadowLooper.idleMainLooper();
        return dialog;
    }

    @Test
    public void aShareReportsToTheListener() {
        ShareDialog dialog = open("com.tencent.mm");
        // Position 0 with its app installed goes to the share SDK; the listener's cancel path
        // dismisses the sheet and shows a toast.
        dialog.gridView.performItemClick(null, 0, 0);
        ShadowLooper.idleMainLooper();
        assertFalse(dialog.isShowing());
        assertEquals("取消了", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aMissingAppKeepsTheSheetOpen() {
        ShareDialog dialog = open();
        // Position 4 with nothing installed: the sheet stays open and the toast names the missing
        // app.
        dialog.gridView.performItemClick(null, 4, 4);
        ShadowLooper.idleMainLooper();
        assertTrue(dialog.isShowing());
        assertEquals("请安装微博", ShadowToast.getTextOfLatestToast());
    }
}
