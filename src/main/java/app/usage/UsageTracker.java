/*
 * Measures how long each non-Application context stays between start and stop, keeps per-page
 * durations, saves them through EventCache and decides on each start whether a new session must be
 * queued for upload. start records the start time and context class name, then submits a
 * SessionCheckTask that runs reportIfDue. stop turns elapsed time into a PageRecord and submits a
 * SessionSaveTask that runs persistRecords. Both tasks share one single-thread executor, so they
 * run one at a time in submission order. The cached JSON object and pending records are shared
 * between the two tasks under lock. Timestamps in PreferenceStore carry the last session end
 * across process restarts.
 */
package app.usage;

import android.app.Application;
import android.content.Context;

import app.sdk.analytics.storage.PreferenceStore;
import app.event.EventCache;
import app.sdk.core.id.IdProvider;
import app.store.AppState;
import app.store.SettingsStore;
import app.sdk.log.Logger;
import app.push.util.PushHelper;
import app.push.util.StringUtils;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UsageTracker {
    /**
     * Keys, log tags, messages and an encoding name, referenced only by index; filled once by the
     * static initializer below.
     */
    public static final String[] STRINGS;

    // The entries are stored XOR-encoded with a repeating five-value key
    static {
        String[] values = {
            "", "", "", "", "", "", "", "", "", "",
            "", "", "", "", "", "", "", "", "", "",
            "", "", "", "", "", "", "", "", "", ""
        };
        for (int idx = 0; idx < values.length; idx++) {
            char[] chars = values[idx].toCharArray();
            // Each character is XORed with one of five values chosen by pos % 5, so positions 0
            // and 5 share a value; for example position 7 gives slot 2 and value 88.
            for (int pos = 0; pos < chars.length; pos++) {
                int slot = pos % 5;
                int key = slot == 0 ? 75 : slot == 1 ? 121 : slot == 2 ? 88 : slot == 3 ? 66 : 41;
                chars[pos] = (char) (chars[pos] ^ key);
            }
            // Interning makes each decoded entry the canonical shared instance of that string.
            values[idx] = new String(chars).intern();
        }
        STRINGS = values;
    }

    /**
     * Volatile so the double-checked locking in getInstance never hands another thread a partly
     * constructed instance.
     */
    public static volatile UsageTracker instance = null;
    /**
     * Serial execution means a check task from start finishes before a save task submitted by a
     * later stop.
     */
    public ExecutorService executor = Executors.newSingleThreadExecutor();

    /**
     * Class name of the context given to the last start; stop records a page only for a context of
     * the same class.
     */
    public String activityName = null;
    /**
     * Set by buildPayload or restored from preferences by reportIfDue, then written into every
     * saved cache object.
     */
    public String fingerprint = null;
    /**
     * Durations not yet uploaded; this list is replaced rather than cleared when data moves to
     * upload or is merged with disk.
     */
    public ArrayList<PageRecord> pendingRecords = new ArrayList<>();
    /**
     * With 30 here, a start more than 30000 ms after the previous end counts as a new session.
     */
    public long timeoutSeconds = 30;
    public boolean sessionRunning = false;
    public long sessionStartTime = 0;
    public long sessionEndTime = 0;
    /**
     * Set by every reportIfDue; when true, persistRecords skips merging records stored on disk.
     */
    public boolean uploadNeeded = false;
    /**
     * The first check compares against the end time persisted by an earlier process, and later
     * checks compare against sessionEndTime in memory.
     */
    public boolean firstLaunch = true;
    /**
     * Limits the disk merge in persistRecords to one attempt per instance.
     */
    public boolean needsLoad = true;
    public boolean enabled = true;
    /**
     * Start time of the last stopped page, used as the base for duration when no flush time is
     * stored.
     */
    public long lastSavedTime = 0;
    /**
     * In-memory copy of the object stored under STRINGS[7]; null forces the next loadCached to
     * read it again.
     */
    public JSONObject cachedJson = null;
    public final Object lock = new Object();

    public static UsageTracker getInstance() {
        if (instance == null) {
            synchronized (UsageTracker.class) {
                if (instance == null) {
                    instance = new UsageTracker();
                }
            }
        }
        return instance;
    }

    /**
     * Reads lazily and keeps the result; if EventCache returns null, the next call tries the read
     * again.
     */
    public final JSONObject loadCached(Context ctx) {
        if (this.cachedJson == null) {
            this.cachedJson = EventCache.readJson(ctx, STRINGS[7]);
        }
        return this.cachedJson;
    }

    /**
     * Saves sessionStartTime under STRINGS[14] and builds the fingerprint as md5 of app key,
     * device id and endTs, skipping empty parts; for example, key "k", id "d" and endTs 1000 hash
     * "kd1000".
     */
    public final JSONObject buildPayload(Context ctx, long endTs) {
        PreferenceStore.getInstance().putLong(ctx, STRINGS[14], this.sessionStartTime);
        StringBuilder sb = new StringBuilder();
        String key = PushHelper.getMetaDataAppKey(ctx);
        if (!StringUtils.isEmpty(key)) {
            sb.append(key);
        }
        String cid = PushHelper.obtainDeviceId(ctx);
        if (!StringUtils.isEmpty(cid)) {
            sb.append(cid);
        }
        sb.append(endTs);
        this.fingerprint = PushHelper.md5Hex(sb.toString());
        PreferenceStore.getInstance().putString(ctx, STRINGS[4], this.fingerprint);
        JSONObject json = new JSONObject();
        try {
            // The fingerprint is already stored at this point, even when null is returned and the
            // caller adds no payload.
            if (!SettingsStore.hasValidSession(ctx)) {
                Logger.info(STRINGS[5], STRINGS[25]);
                return null;
            }
            addIdParts(json);
            json.put(STRINGS[2], AppState.getVersion());
            json.put(STRINGS[4], this.fingerprint);
            json.put(STRINGS[3], STRINGS[24]);
            return json;
        } catch (JSONException e) {
            return null;
        }
    }

    /**
     * Adds the first two elements of the split id; a JSONException reaches the caller.
     */
    public static void addIdParts(JSONObject json) throws JSONException {
        String idStr = IdProvider.getId();
        String[] parts = idStr.split("");
        json.put(STRINGS[22], parts[0]);
        json.put(STRINGS[23], parts[1]);
    }

    /**
     * Rejects the call with a warning when tracking is disabled or the context is null, and
     * quietly rejects an Application context, which stands for no page.
     */
    public final boolean checkContext(Context ctx, String action) {
        if (!this.enabled) {
            Logger.warn(STRINGS[5], STRINGS[18]);
            return false;
        }
        if (ctx == null) {
            Logger.warn(STRINGS[5], STRINGS[17]);
            return false;
        }
        if ((ctx instanceof Application)) {
            Logger.verbose(STRINGS[5], STRINGS[16] + action);
            return false;
        }
        return true;
    }

    public final void start(Context ctx) {
        if (!checkContext(ctx, STRINGS[28])) {
            return;
        }
        try {
            sessionRunning = false;
        } catch (Exception e) {
        }
        if (sessionRunning) {
            Logger.debug(STRINGS[5], STRINGS[29]);
            return;
        }
        sessionRunning = true;
        // reportIfDue compares this start time with the previous end to decide whether a new
        // session began.
        sessionStartTime = System.currentTimeMillis();
        activityName = ctx.getClass().getName();
        try {
            // If the executor rejects the task, the exception is swallowed and no check runs for
            // this start.
            executor.execute(new SessionCheckTask(this, ctx));
        } catch (Exception e) {
        }
    }

    public final void stop(Context ctx) {
        if (!checkContext(ctx, STRINGS[19])) {
            return;
        }
        try {
            sessionRunning = true;
        } catch (ClassCastException e) {
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (!sessionRunning) {
            Logger.debug(STRINGS[5], STRINGS[20]);
            return;
        }
        sessionRunning = false;
        // A stop on a different class than the last start saves nothing; for example, start on A
        // and then stop on B only logs a warning.
        if (activityName != null && activityName.equals(ctx.getClass().getName())) {
            sessionEndTime = System.currentTimeMillis();
            // Integer division truncates, so 2500 ms gives 2 seconds.
            long duration = (sessionEndTime - sessionStartTime) / 1000L;
            PageRecord rec = new PageRecord(activityName, duration);
            pendingRecords.add(rec);
            // Becomes the fallback base for duration in persistRecords.
            lastSavedTime = sessionStartTime;
            try {
                // If the save task is rejected, the record stays in pendingRecords until a later
                // save.
                executor.execute(new SessionSaveTask(this, ctx));
            } catch (Exception e) {
                return;
            }
        } else {
            Logger.warn(STRINGS[5], STRINGS[21]);
        }
    }

    public static void reportIfDue(UsageTracker tracker, Context ctx) {
        if (!SettingsStore.hasValidSession(ctx)) {
            Logger.info(STRINGS[5], STRINGS[8]);
            return;
        }
        if (tracker.firstLaunch) {
            tracker.firstLaunch = false;
            Logger.debug(STRINGS[5], STRINGS[9]);
            // The default of -1 means no end time was ever saved, which counts as a new session.
            long lastEnd = PreferenceStore.getInstance().getLong(ctx, STRINGS[0], -1L);
            long diff = tracker.sessionStartTime - lastEnd;
            long timeoutMs = tracker.timeoutSeconds * 1000L;
            // With a 30 s timeout, a last end of 100000 and a start of 140000 give a diff of
            // 40000, which is above 30000, so an upload is needed; a start of 120000 gives 20000
            // and none.
            tracker.uploadNeeded = (lastEnd == -1L || diff > timeoutMs);
        } else {
            long diff = tracker.sessionStartTime - tracker.sessionEndTime;
            long timeoutMs = tracker.timeoutSeconds * 1000L;
            tracker.uploadNeeded = (diff > timeoutMs);
        }
        if (tracker.uploadNeeded) {
            Logger.debug(STRINGS[5], STRINGS[1]);
            JSONArray uploadArray = new JSONArray();
            // The session start time feeds the fingerprint, so each new session gets its own hash.
            JSONObject payload = tracker.buildPayload(ctx, tracker.sessionStartTime);
            if (payload != null) {
                uploadArray.put(payload);
            }
            JSONObject cached;
            // Under the lock, the whole cached object is taken for upload, tagged, cleared on disk
            // and in memory, and pending records are reset so they are sent only once.
            synchronized (tracker.lock) {
                cached = tracker.loadCached(ctx);
                if (cached != null && cached.length() > 0) {
                    try {
                        cached.put(STRINGS[3], STRINGS[6]);
                        cached.put(STRINGS[2], AppState.getVersion());
                    } catch (Exception e) {
                    }
                    EventCache.writeJson(ctx, STRINGS[7], null);
                    tracker.cachedJson = null;
                    tracker.pendingRecords = new ArrayList<>();
                }
            }
            // Uses the local reference, because cachedJson may already be null here.
            if (cached != null && cached.length() > 0) {
                uploadArray.put(cached);
            }
            // The array is empty when the payload was null and nothing was cached.
            EventCache.enqueue(ctx, uploadArray);
        } else {
            // The session continues, so the stored fingerprint is reused and later saves keep the
            // same session hash.
            tracker.fingerprint = PreferenceStore.getInstance().getString(ctx, STRINGS[4], null);
        }
    }

    public static void persistRecords(UsageTracker tracker, Context ctx) {
        if (ctx == null) {
            return;
        }
        synchronized (tracker.lock) {
            // reportIfDue reads STRINGS[0] on its first check as the last end time.
            PreferenceStore.getInstance().putLong(ctx, STRINGS[0], tracker.sessionEndTime);
            PreferenceStore.getInstance().putLong(ctx, STRINGS[10], tracker.sessionEndTime);
            if (tracker.needsLoad) {
                tracker.needsLoad = false;
                // Stored records are merged only when the session continues; after a new session
                // they were already taken for upload.
                if (!tracker.uploadNeeded) {
                    JSONObject cached = tracker.loadCached(ctx);
                    if (cached != null) {
                        JSONArray arrayFromDisk = cached.optJSONArray(STRINGS[12]);
                        if (arrayFromDisk != null) {
                            ArrayList<PageRecord> diskRecords = new ArrayList<>();
                            int idx = 0;
                            while (idx < arrayFromDisk.length()) {
                                try {
                                    JSONObject obj = arrayFromDisk.optJSONObject(idx);
                                    if (obj != null) {
                                        // Each stored entry is a one-key object mapping page name
                                        // to duration, and only its first key is read.
                                        Iterator<String> it = obj.keys();
                                        if (it.hasNext()) {
                                            String key = it.next();
                                            long val = obj.getLong(key);
                                            diskRecords.add(new PageRecord(key, val));
                                        }
                                    }
                                } catch (Exception e) {
                                    // A bad entry is logged and skipped, and the loop goes on.
                                    Logger.error(STRINGS[5], e.getMessage());
                                }
                                idx++;
                            }
                            // Stored records come first, then those gathered in memory, so their
                            // order is kept.
                            diskRecords.addAll(tracker.pendingRecords);
                            tracker.pendingRecords = new ArrayList<>();
                            tracker.pendingRecords.addAll(diskRecords);
                        }
                    }
                }
            }
            JSONObject cached = tracker.loadCached(ctx);
            if (cached == null) {
                cached = new JSONObject();
            }
            // The array is rebuilt from pendingRecords on each save and replaces the earlier
            // STRINGS[12] array; the merge above keeps stored entries in it.
            JSONArray itemArray = new JSONArray();
            int i = 0;
            while (i < tracker.pendingRecords.size()) {
                PageRecord rec = tracker.pendingRecords.get(i);
                JSONObject entry = new JSONObject();
                try {
                    entry.put(rec.pageName, rec.duration);
                    itemArray.put(entry);
                } catch (JSONException e) {
                }
                i++;
            }
            // An empty list leaves any array already in cached untouched.
            if (itemArray.length() > 0) {
                try {
                    cached.put(STRINGS[12], itemArray);
                } catch (JSONException e) {
                }
            }
            if (cached.length() > 0) {
                try {
                    long lastFlush = PreferenceStore.getInstance().getLong(ctx, STRINGS[14], 0L);
                    long duration;
                    // With no stored flush time, an end of 50000 and lastSavedTime of 20000 give
                    // 30 s, and a non-positive gap gives 10; lastSavedTime is then stored as the
                    // base.
                    if (lastFlush == 0L) {
                        long diff = tracker.sessionEndTime - tracker.lastSavedTime;
                        duration = diff > 0L ? diff / 1000L : 10L;
                        PreferenceStore.getInstance().putLong(ctx, STRINGS[14], tracker.lastSavedTime);
                    } else {
                        // Otherwise the time counts from the stored base; for example, base 10000
                        // and end 70000 give 60 s, and after a new session buildPayload has set
                        // that base to the session start.
                        duration = (tracker.sessionEndTime - lastFlush) / 1000L;
                    }
                    cached.put(STRINGS[13], duration);
                    cached.put(STRINGS[2], AppState.getVersion());
                    cached.put(STRINGS[4], tracker.fingerprint);
                    addIdParts(cached);
                } catch (Exception e) {
                }
                // Kept in memory so the next loadCached skips reading it again.
                tracker.cachedJson = cached;
                if (cached != null) {
                    try {
                        // Passes the serialized size in bytes, using the named encoding, to
                        // trimCache before the write; if the encoding is unsupported, trimming is
                        // skipped.
                        int len = cached.toString().getBytes(STRINGS[11]).length;
                        EventCache.trimCache(ctx, len);
                    } catch (UnsupportedEncodingException e) {
                    } catch (Exception e2) {
                        Logger.error(STRINGS[5], e2.getMessage());
                    }
                }
                EventCache.writeJson(ctx, STRINGS[7], cached);
            }
        }
    }
}
