/*
 * Launches the app's main screen in a Robolectric sandbox against a local stub server and reports
 * what it shows. launch starts the server or reuses a running one, then creates the Application
 * under a borrowed main-process pid and sets an ANDROID_ID. It then builds WL_MainActivity and
 * waits through idle; start then checks one tab's radio button, idles again, and prints and saves
 * the result. idle and collectText share one depth-first walk of the decor view's shown TextViews.
 * screenshot draws that same decor view into a PNG, so it must run after layout has given the view
 * a size.
 */
package app.start;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowProcess;

import java.io.File;
import java.io.FileOutputStream;
import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import app.reader.R;
import stubserver.StubServer;

/**
 * README's start: starts the stub server (fresh data under target/), then Zz_Application and
 * WL_MainActivity under Robolectric; switches to the tab named by -Dtab (shelf, store, discover, me;
 * default store), prints the text of the visible views and saves target/start-&lt;tab&gt;.png.
 * Run: mvn -B test -Dtest=StartApp [-Dtab=me]
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {
    /**
     * Shares the port with the other test helpers, so a server started by either one is found by
     * the other's socket probe.
     */
    public static final int PORT = app.testing.TestServer.PORT;

    @Test
    public void start() throws Exception {
        // Any unknown name, not just "store", falls to the store tab through tabId's default case.
        String tab = System.getProperty("tab", "store");
        Activity activity = launch();
        ((RadioButton) activity.findViewById(tabId(tab))).setChecked(true);
        // Idles again so requests made by the newly chosen tab can answer; the returned list is
        // what the loop below prints.
        List<String> texts = idle(activity);
        System.out.println("\n---- visible text, tab " + tab + " ----");
        for (String text : texts) {
            System.out.println(text);
        }
        // The file name repeats the tab, so runs for different tabs leave separate screenshots
        // under target/.
        File png = new File("target/start-" + tab + ".png");
        screenshot(activity, png);
        System.out.println("---- screenshot: " + png.getAbsolutePath());
    }

    /**
     * Matching is exact and case-sensitive, as a String switch uses equals, so "Me" also lands on
     * the store default.
     */
    public static int tabId(String tab) {
        switch (tab) {
            case "shelf":
                return R.id.aa_main_bf;
            case "discover":
                return R.id.aa_main_cate;
            case "me":
                return R.id.aa_main_me;
            default:
                return R.id.aa_main_bookshop;
        }
    }

    /**
     * Starts the stub server, the Application and WL_MainActivity, and idles until the screen is filled.
     * Zz_Application initialises only in the app's main process: it reads /proc/&lt;pid&gt;/cmdline and
     * compares it with the package name. Robolectric's pid is 0 (no such /proc entry), so the start
     * points the pid at a helper process whose command line is the package name, as an app's main
     * process has on a device, before the Application is created (the test class loads it lazily).
     * The device gets an ANDROID_ID too.
     */
    public static Activity launch() throws Exception {
        // The server is up before the Application exists, so any request made while the
        // Application or the activity starts finds the port open.
        startServer();
        String packageName = R.class.getPackage().getName();
        // exec -a replaces the shell with cat and sets its argv[0] to the package name; cat blocks
        // on its open stdin, so the process lives until destroy below.
        Process mainProcess = new ProcessBuilder("bash", "-c", "exec -a " + packageName + " cat").start();
        // Right after start the /proc entry can still show bash's command line, so this polls
        // every 10 ms until cmdline, trimmed of its trailing NUL, equals the package name; there
        // is no timeout.
        while (!new String(Files.readAllBytes(Paths.get("/proc/" + mainProcess.pid() + "/cmdline"))).trim().equals(packageName)) {
            Thread.sleep(10);
        }
        ShadowProcess.setPid((int) mainProcess.pid());
        // This first call creates the lazily loaded Application, which is when its process check
        // reads the helper's cmdline; that is why the helper is destroyed only afterwards.
        RuntimeEnvironment.getApplication();
        mainProcess.destroy();
        // A device always has its ANDROID_ID (the guest sign-in sends it); Robolectric's is null.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "start-device");
        // Looked up by name and narrowed with asSubclass, which throws ClassCastException if the
        // class is not an Activity.
        Class<? extends Activity> main = Class.forName("com.prinetra.main.WL_MainActivity").asSubclass(Activity.class);
        // setup() drives create, start, resume and visible, so the decor view is attached before
        // idle walks it.
        Activity activity = Robolectric.buildActivity(main).setup().get();
        idle(activity);
        return activity;
    }

    public static void startServer() throws Exception {
        // A successful connection means some server already listens on PORT, from TestServer or an
        // earlier launch, and it is reused with its data as it is.
        try (Socket ignored = new Socket("127.0.0.1", PORT)) {
            return;
        } catch (java.io.IOException notRunning) {
            // The millisecond-stamped directory gives each new start its own data; the property is
            // set before start, the same order TestServer.ensure uses.
            File dir = new File("target/start-stubserver-" + System.currentTimeMillis());
            dir.mkdirs();
            System.setProperty("stubserver.dir", dir.getAbsolutePath());
            StubServer.start(PORT);
        }
    }

    /**
     * Requests run on a thread pool and deliver on the main looper: idles it until the visible text
     * has stayed the same for 2 s, at most 10 s. Returns the visible text.
     */
    public static List<String> idle(Activity activity) throws Exception {
        // Twenty unchanged rounds of at least 100 ms each make up the 2 s of stillness. The 10 s
        // deadline ends the loop even while the text keeps changing, and the last collected text
        // is returned either way.
        long end = System.currentTimeMillis() + 10000;
        List<String> texts = new ArrayList<>();
        int unchanged = 0;
        while (unchanged < 20 && System.currentTimeMillis() < end) {
            // Idling both before and after the sleep runs what was already queued as well as what
            // pool threads posted while this thread slept.
            ShadowLooper.idleMainLooper();
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
            List<String> now = new ArrayList<>();
            collectText(activity.getWindow().getDecorView(), now);
            // Any difference, including order, resets the counter. The first round compares
            // against the empty list, so a blank screen counts as unchanged from the start (0
            // becomes 1).
            unchanged = now.equals(texts) ? unchanged + 1 : 0;
            texts = now;
        }
        return texts;
    }

    public static void collectText(View view, List<String> texts) {
        // isShown is false when this view or any ancestor is not visible, so a hidden subtree is
        // cut off at its root.
        if (!view.isShown()) {
            return;
        }
        // Buttons and other TextView subclasses count too; empty texts are skipped.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // Children are read in index order, so the list idle compares has a stable order
            // between rounds.
            for (int i = 0; i < group.getChildCount(); i++) {
                collectText(group.getChildAt(i), texts);
            }
        }
    }

    public static void screenshot(Activity activity, File png) throws Exception {
        View decor = activity.getWindow().getDecorView();
        // createBitmap throws for a zero width or height, so this needs a decor view that has been
        // laid out, as it is after launch.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the encoder ignores the quality argument of 100.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
