/*
 * Checks the WebView pages against a shadow WebView, so nothing is fetched. Pages 23 and 65 take
 * their address from different extras and must pass it to the WebView. The web view client turns
 * links to /book/<id> on the current host into the book page. Page 73, for a signed-in user, sends
 * its address by POST with the user's openid in the body, which PostingWebView records.
 */
package app.core.pages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.webkit.WebView;

import com.prinetra.main.WL_NomalActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWebView;

import app.context.AppContext;
import app.personal.WebViewFragment;
import app.plugin.PlugHelper;
import app.settings.UserSettings;
import app.garlefen.AccountPages;
import app.testing.Screens;
import app.util.TransitionUtil;

/** Web pages (23, 65, 73): the right address reaches the WebView; the book links open the book page. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = WebPagesTest.PostingWebView.class)
public class WebPagesTest {
    /**
     * One address shared by pages 23 and 65, so both checks compare against the same value.
     */
    static final String HELP = "http://m.reader.example/about/help.htm";

    /** A WebView loads nothing here: this one keeps what was posted. */
    @Implements(WebView.class)
    public static class PostingWebView extends ShadowWebView {
        /**
         * Both fields stay null until postUrl runs, and only the last post is kept.
         */
        public String postedUrl;
        public String postedBody;

        @Implementation
        protected void postUrl(String url, byte[] body) {
            postedUrl = url;
            // Decoded with the platform default charset.
            postedBody = new String(body);
        }
    }

    @Before
    public void setUp() throws Exception {
        AccountPages.reset();
    }

    static WebView webView(WL_NomalActivity activity) {
        return ((WebViewFragment) activity.fragment).webView;
    }

    @Test
    public void pagesLoadTheirAddress() throws Exception {
        WL_NomalActivity page23 = Screens.open(Screens.page(23).putExtra("key_nomal_url", HELP));
        assertEquals(HELP, Shadows.shadowOf(webView(page23)).getLastLoadedUrl());
        // Page 65 reads key_nomal_urls, with a final s, unlike page 23.
        WL_NomalActivity page65 = Screens.open(Screens.page(65).putExtra("key_nomal_urls", HELP));
        assertEquals(HELP, Shadows.shadowOf(webView(page65)).getLastLoadedUrl());

        // true means the client handled the link itself instead of letting the WebView load it.
        boolean routed = Shadows.shadowOf(webView(page23)).getWebViewClient()
                .shouldOverrideUrlLoading(webView(page23), "http://m." + PlugHelper.getCurrentHostAddress() + "/book/105");
        assertTrue(routed);
        Intent bookPage = Screens.started(page23);
        assertEquals(1, TransitionUtil.getSubType(bookPage));
        assertEquals("105", bookPage.getStringExtra("key_bookid"));
        // digits elsewhere in the link are not part of the book's id
        Shadows.shadowOf(webView(page23)).getWebViewClient()
                .shouldOverrideUrlLoading(webView(page23), "http://m." + PlugHelper.getCurrentHostAddress() + "/book/102?page=2");
        assertEquals("102", Screens.started(page23).getStringExtra("key_bookid"));
    }

    @Test
    public void aUsersPageIsPostedTheUser() throws Exception {
        Screens.login("reader01", "reader123");
        WL_NomalActivity page73 = Screens.open(Screens.page(73)
                .putExtra("key_nomal_url", "http://m.reader.example/user/sign"));
        // The shadow registered through @Config is fetched with Shadow.extract to read what was
        // posted.
        PostingWebView shadow = (PostingWebView) org.robolectric.shadow.api.Shadow.extract(webView(page73));
        assertEquals("http://m.reader.example/user/sign", shadow.postedUrl);
        // Only the start of the body is checked, so other form fields may follow the openid.
        assertTrue(shadow.postedBody, shadow.postedBody.startsWith("openid=" + UserSettings.getInstance().getUser().getOpenid()));
    }
}
