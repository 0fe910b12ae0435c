/*
 * Logger that discards every message and provides a shared INSTANCE. Its name reads as NOP through
 * getName2, although the name field itself stays unset.
 */
package app.log.base;

public class NopLogger extends AbstractLogger {
    private static final long serialVersionUID = -517220405410904473L;

    public final static NopLogger INSTANCE = new NopLogger();

    @Override
    public final void logError(String msg) {
        // NOP
    }

    @Override
    public final void logErrorWithCause(String msg, Throwable cause) {
        // NOP
    }

    @Override
    public final void logInfo(String msg) {
        // NOP
    }

    @Override
    public String getName2() {
        return "NOP";
    }
}
