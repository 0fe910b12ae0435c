/*
 * Prints diagnostics to standard error. Plain messages get an SLF4J prefix, and a stack trace
 * follows its message and a header line.
 */
package app.log.base;

public class ConsoleLog {
    public static final void printMessage(String msg) {
        System.err.println("SLF4J: " + msg);
    }

    public static final void printThrowable(String msg, Throwable t) {
        System.err.println(msg);
        System.err.println("Reported exception:");
        t.printStackTrace();
    }
}
