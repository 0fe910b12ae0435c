/*
 * Runnable that calls UsageTracker.persistRecords with the tracker and context captured at
 * construction; stop submits it to the tracker's single-thread executor.
 */
package app.usage;

import android.content.Context;

public final class SessionSaveTask implements Runnable {
    public final UsageTracker tracker;
    public final Context context;

    public SessionSaveTask(UsageTracker tracker, Context context) {
        this.tracker = tracker;
        this.context = context;
    }

    @Override
    public final void run() {
        UsageTracker.persistRecords(this.tracker, this.context);
    }
}
