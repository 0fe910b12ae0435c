/*
 * Signs the app in through links that the test web server hands out, and checks what
 * WL_MainActivity does with them. The helpers log a user in over HTTP and read the link from the
 * server's openapp page. They then open it as a VIEW intent, after checking that the manifest
 * routes it to WL_MainActivity. The tests cover a fresh sign-in, a switch confirmed in
 * loginConflictDialog, a link read from the clipboard at start, an openbook link that starts
 * WL_Reader once, and a link refused after a sendCode call.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.prinetra.main.WL_MainActivity;
import com.prinetra.reader.WL_Reader;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowProcess;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.garlefen.AccountPages;
import app.reader.R;
import app.settings.UserSettings;
import app.testing.TestServer;

/**
 * WL_MainActivity's links: /login from the web site (opened, or copied to the clipboard) signs the
 * app in as the web user, asking first when another user is signed in; /openbook opens the reader.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class WebLoginTest {

    @Before
    public void setUp() throws Exception {
        // Zz_Application initialises only in the app's main process (see app.start.StartApp.launch)
        String packageName = R.class.getPackage().getName();
        // exec -a replaces the shell with cat running under the package name as its first
        // argument, giving a live process whose /proc cmdline reads as the app's main process.
        Process mainProcess = new ProcessBuilder("bash", "-c", "exec -a " + packageName + " cat").start();
        // Until bash has run exec, cmdline still holds bash's own arguments. cmdline ends in a NUL
        // byte, which trim removes, so "pkg\0" compares equal to "pkg".
        while (!new String(Files.readAllBytes(Paths.get("/proc/" + mainProcess.pid() + "/cmdline"))).trim().equals(packageName)) {
            Thread.sleep(10);
        }
        // The pid must be set before getApplication: with LazyApplication on, the application is
        // created on that first call and sees this pid as its own.
        ShadowProcess.setPid((int) mainProcess.pid());
        RuntimeEnvironment.getApplication();
        // The helper process is needed only while the application initialises, so it is destroyed
        // right after.
        mainProcess.destroy();
        AccountPages.reset();
    }

    public static String fetch(String path, String form) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL("http://127.0.0.1:" + TestServer.PORT + path).openConnection();
        // A non-null form makes the request a POST, because setDoOutput makes HttpURLConnection
        // send a body; the form is written exactly as given, without URL encoding.
        if (form != null) {
            connection.setDoOutput(true);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(form.getBytes(StandardCharsets.UTF_8));
            }
        }
        // getInputStream throws on an error status, so a failing endpoint fails the test instead
        // of returning its error page.
        try (InputStream in = connection.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** The link the web site gives the user signed in there. */
    public static String webLink(String name, String password) throws Exception {
        JSONObject login = JSON.parseObject(fetch("/!/api_user_client/login", "username=" + name + "&password=" + password));
        // The login answer carries the user as a JSON string inside its result field, hence the
        // second parse.
        JSONObject user = JSON.parseObject(login.getString("result"));
        String page = fetch("/user/openapp?openid=" + user.getString("openid") + "&token=" + user.getString("token"), null);
        Matcher link = Pattern.compile("href=\"([^\"]+)\"").matcher(page);
        // Passing the page as the message shows what the server returned when no href is found.
        assertTrue(page, link.find());
        // The link comes from HTML, where an & inside an attribute is written &amp;.
        return link.group(1).replace("&amp;", "&");
    }

    /** The link as the system hands it on: to the activity whose manifest filter takes it. */
    public static WL_MainActivity open(String link) {
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        // resolveActivity checks that the manifest's intent filter itself routes this URI to
        // WL_MainActivity, not only the explicit build below.
        String taker = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(view, 0).activityInfo.name;
        assertEquals(WL_MainActivity.class.getName(), taker);
        return Robolectric.buildActivity(WL_MainActivity.class, view).setup().get();
    }

    @Test
    public void theLinkSignsInTheWebUser() throws Exception {
        open(webLink("richreader", "rich123"));
        TestServer.await(() -> UserSettings.getInstance().isLogged());
        assertEquals("richreader", UserSettings.getInstance().getUser().getUsername());
        AccountPages.awaitToast("登录成功");
    }

    @Test
    public void anotherSignedInUserIsAskedBeforeTheSwitch() throws Exception {
        AccountPages.signIn("reader01", "reader123");
        WL_MainActivity activity = open(webLink("richreader", "rich123"));
        // The signed-in reader01 differs from the link's user, so the app asks before switching;
        // the commit button click below accepts.
        TestServer.await(() -> activity.loginConflictDialog != null && activity.loginConflictDialog.isShowing());
        activity.loginConflictDialog.findViewById(R.id.xm_dialog_commit).performClick();
        TestServer.await(() -> UserSettings.getInstance().isLogged() && "richreader".equals(UserSettings.getInstance().getUser().getUsername()));

        // a link that names no user asks too
        WL_MainActivity again = open(webLink("richreader", "rich123").replaceAll("userid=[^&]*&?", ""));
        // The regex above drops userid and the & after it, so a=1&userid=5&b=2 becomes a=1&b=2.
        // The dialog opens for that link even with richreader already signed in.
        TestServer.await(() -> again.loginConflictDialog != null && again.loginConflictDialog.isShowing());
    }

    @Test
    public void aCopiedLinkSignsInAtStartAfterAskingToSwitch() throws Exception {
        AccountPages.signIn("reader01", "reader123");
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("link", webLink("richreader", "rich123")));
        // Built with no intent, the activity can find the link only in the clipboard set just
        // before.
        WL_MainActivity activity = Robolectric.buildActivity(WL_MainActivity.class).setup().get();
        TestServer.await(() -> activity.loginConflictDialog != null && activity.loginConflictDialog.isShowing());
        activity.loginConflictDialog.findViewById(R.id.xm_dialog_commit).performClick();
        TestServer.await(() -> UserSettings.getInstance().isLogged() && "richreader".equals(UserSettings.getInstance().getUser().getUsername()));
    }

    @Test
    public void theOpenbookLinkOpensTheReaderAtTheBook() throws Exception {
        WL_MainActivity activity = open("examplereader://reader/openbook?bookid=101&chapterid=0");
        // peek waits without consuming, so the get below still returns the reader intent.
        TestServer.await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent reader = shadowOf(activity).getNextStartedActivity();
        assertEquals(WL_Reader.class.getName(), reader.getComponent().getClassName());
        assertEquals("101", reader.getStringExtra("bid"));
        // chapterid=0 reaches the reader as an empty tid.
        assertEquals("", reader.getStringExtra("tid"));

        // back from the reader, the link has been handled
        activity.onRestart();
        AccountPages.idle();
        // The reader intent was already taken above, so null here means onRestart started nothing
        // again.
        assertNull(shadowOf(activity).getNextStartedActivity());

        // a link without a chapter opens the book too
        WL_MainActivity other = open("examplereader://reader/openbook?bookid=102");
        TestServer.await(() -> shadowOf(other).peekNextStartedActivity() != null);
        assertEquals("102", shadowOf(other).getNextStartedActivity().getStringExtra("bid"));
    }

    @Test
    public void aLinkUsedOnceNoLongerSignsIn() throws Exception {
        String link = webLink("richreader", "rich123");
        // Before the app opens the link, the test posts the link's synchroaction value to sendCode
        // as a phone with type reset. After that, the sign-in fails with the toast and nobody is
        // logged in.
        fetch("/!/api_user_client/sendCode", "phone=" + Uri.parse(link).getQueryParameter("synchroaction") + "&type=reset");
        open(link);
        AccountPages.awaitToast("用户验证失败");
        assertTrue(!UserSettings.getInstance().isLogged());
    }
}
