/*
 * Keeps one stub server per test class on the port from the reader.host property, and supplies the
 * wait loop the tests use for answers. ensure finds the calling test class on the stack and
 * compares it with the owner recorded in a system property. When the owner changes, it restarts
 * the server on a new temporary data dir. await idles the main looper until a condition holds, and
 * unreachable swaps reader.host for a closed port around a block.
 */
package app.testing;

import java.io.File;
import java.net.Socket;
import java.nio.file.Files;
import java.util.concurrent.Callable;

import org.robolectric.shadows.ShadowLooper;

import stubserver.StubServer;

/** Starts the stub backend once (fresh data) and idles the main looper while a request is in flight. */
public final class TestServer {
    /** The port of the host setting (reader.host, as the app's UriHost reads it; 80 when it names none). */
    public static final int PORT = System.getProperty("reader.host", "reader.example").matches(".*:\\d+")
            ? Integer.parseInt(System.getProperty("reader.host").replaceAll(".*:", "")) : 80;

    /**
     * Each test class gets the server with fresh seed data: the first call from another class
     * restarts it on a new data dir (a server that another sandbox started is kept as it is).
     */
    public static void ensure() throws Exception {
        String owner = testClass();
        // Both parts are needed: the same class keeps its server only while something still
        // answers on the port.
        if (owner.equals(System.getProperty("testserver.owner")) && running()) {
            return;
        }
        // stop runs before the probe, so the previous class's server does not keep the port and
        // block this start.
        StubServer.stop();
        if (!running()) {
            File dir = Files.createTempDirectory("stubserver").toFile();
            System.setProperty("stubserver.dir", dir.getAbsolutePath());
            StubServer.start(PORT);
        }
        System.setProperty("testserver.owner", owner);
    }

    private static boolean running() {
        try (Socket ignored = new Socket("127.0.0.1", PORT)) {
            return true;
        } catch (java.io.IOException notRunning) {
            return false;
        }
    }

    private static String testClass() {
        // Takes the first stack frame whose class name ends in "Test". A caller named otherwise,
        // such as StartApp, yields the empty string, which is then recorded as the owner.
        for (StackTraceElement element : new Throwable().getStackTrace()) {
            if (element.getClassName().endsWith("Test")) {
                return element.getClassName();
            }
        }
        return "";
    }

    public static void await(Callable<Boolean> done) throws Exception {
        // The deadline is checked only after the condition fails, so a condition that is already
        // true returns at once without idling.
        long end = System.currentTimeMillis() + 15000;
        while (!done.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("no answer in time");
            }
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
    }

    public interface Steps {
        void run() throws Exception;
    }

    /** Runs the steps with the host setting pointed at a closed port (no server answers), then restores it. */
    public static void unreachable(Steps steps) throws Exception {
        String host = System.getProperty("reader.host");
        // Nothing is expected to listen on port 1. The old value is restored, or cleared if there
        // was none, even when the steps throw.
        System.setProperty("reader.host", "reader.example:1");
        try {
            steps.run();
        } finally {
            if (host == null) {
                System.clearProperty("reader.host");
            } else {
                System.setProperty("reader.host", host);
            }
        }
    }
}
