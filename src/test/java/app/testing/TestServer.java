package app.testing;

import java.io.File;
import java.net.Socket;
import java.nio.file.Files;
import java.util.concurrent.Callable;

import org.robolectric.shadows.ShadowLooper;

import stubserver.StubServer;

/** Starts the stub backend once (fresh data) and idles the main looper while a request is in flight. */
public final class TestServer {
    /** The port of the host setting (reader.host, as the app's UriHost reads it). */
    public static final int PORT = Integer.parseInt(System.getProperty("reader.host", "reader.example:8080").replaceAll(".*:", ""));

    public static void ensure() throws Exception {
        try (Socket ignored = new Socket("127.0.0.1", PORT)) {
            return;
        } catch (java.io.IOException notRunning) {
            File dir = Files.createTempDirectory("stubserver").toFile();
            System.setProperty("stubserver.dir", dir.getAbsolutePath());
            StubServer.start(PORT);
        }
    }

    public static void await(Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (!done.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("no answer in time");
            }
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
    }
}
