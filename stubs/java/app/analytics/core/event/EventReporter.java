// Stand-in for the analytics SDK's event call: accepted, nothing is recorded or sent.
package app.analytics.core.event;

public class EventReporter {
    public static void report(String eventId) {
    }
}
