/*
 * Runnable that calls UsageTracker.reportIfDue with the tracker and context captured at
 * construction; start submits it to the tracker's single-thread executor.
 */
package app.usage;

import android.content.Context;

public final class SessionCheckTask implements Runnable {
    public final UsageTracker tracker;
    public final Context context;

    public SessionCheckTask(UsageTracker tracker, Context context) {
        this.tracker = tracker;
        this.context = context;
    }

    @Override
    public final void run() {
        UsageTracker.reportIfDue(this.tracker, this.context);
    }
}
