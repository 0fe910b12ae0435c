/*
 * Exercises HttpDispatcher against the test server. login hands PasswordLoginRequest a callback
 * that fills an AtomicReference, and the test polls until it is set. The tests cover a success, a
 * server error code, a transport failure and a round trip through DiskCache.
 */
package app.http2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.prinetra.commont.bean.UserBeans;
import com.prinetra.utils.UtilsInit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.mivalor.comment.net.bean.Wf_BaseBean;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicReference;

import app.request.PasswordLoginRequest;
import app.testing.TestServer;

@RunWith(RobolectricTestRunner.class)
public class HttpDispatcherTest {

    @Before
    public void setUp() throws Exception {
        UtilsInit.init(RuntimeEnvironment.getApplication());
        // Starts the test server if it is not already running, so these tests do not depend on
        // which test class ran first.
        TestServer.ensure();
    }

    private Wf_BaseBean login(String user, String password) throws Exception {
        // An AtomicReference carries the bean from the callback, which may run on another thread,
        // to the polling test thread.
        AtomicReference<Wf_BaseBean> answer = new AtomicReference<>();
        HttpDispatcher.executeRequest(new PasswordLoginRequest(user, password, answer::set));
        TestServer.await(() -> answer.get() != null);
        return answer.get();
    }

    @Test
    public void postReachesTheServerAndFillsTheBean() throws Exception {
        Wf_BaseBean bean = login("reader01", "reader123");
        assertTrue(bean instanceof UserBeans.User_LoginRes);
        assertTrue(bean.isSucess());
        // A wf_code of 1 goes with isSucess being true.
        assertEquals(1, bean.getWf_code());
        assertTrue(((UserBeans.User_LoginRes) bean).getResult().contains("reader01"));
    }

    @Test
    public void wrongPasswordComesBackAsTheServersError() throws Exception {
        Wf_BaseBean bean = login("reader01", "wrong");
        assertFalse(bean.isSucess());
        // The server's error code comes back unchanged as wf_code, with isSucess false.
        assertEquals(-103, bean.getWf_code());
    }

    @Test
    public void transportFailureGivesABeanThatSaysSo() throws Exception {
        AtomicReference<Wf_BaseBean> answer = new AtomicReference<>();
        // Port 1 on the loopback address has nothing listening, so the connection fails at once;
        // even so, the callback receives a bean rather than nothing.
        HttpDispatcher.post("http://127.0.0.1:1/nothing", new h.k.a.a.d(), answer::set, UserBeans.User_LoginRes.class, false);
        TestServer.await(() -> answer.get() != null);
        assertFalse(answer.get().isSucess());
        // A refused connection is reported with the same CODE_TIME_OUT as a timeout.
        assertEquals(Wf_BaseBean.CODE_TIME_OUT, answer.get().getWf_code());
    }

    @Test
    public void diskCacheReadsBackWhatItWrote() {
        // DiskCache writes under JsonCacheDir.path, so the path is set to the app's cache folder
        // and created first.
        com.braletor.app.commont.JsonCacheDir.path = RuntimeEnvironment.getApplication().getCacheDir() + "/jsons/";
        new java.io.File(com.braletor.app.commont.JsonCacheDir.path).mkdirs();
        DiskCache.writeCache("http://z.reader.example/!/x?page=1", "{\"code\":1}");
        assertEquals("{\"code\":1}", DiskCache.readCache("http://z.reader.example/!/x?page=1"));
        // The cache is keyed by the whole URL, query included; an unwritten one reads back as an
        // empty string.
        assertEquals("", DiskCache.readCache("http://z.reader.example/!/x?page=2"));
    }
}
