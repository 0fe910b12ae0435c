/*
 * Caches one writable and one read-only SQLiteDatabase handle and shares them across callers, with
 * a separate lock object and reference count for each handle. Callers pair acquireDb with
 * releaseDb. Acquiring opens or reuses the handle and raises its count, and releasing lowers the
 * count and closes the handle when the count reaches zero. getReadableDatabase first runs the
 * writable open so SQLiteOpenHelper can create or upgrade the file, then opens the same path again
 * in read-only mode and checks the stored version. close does nothing, so only releaseDb closes
 * these handles.
 */
package app.store;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Build;

public abstract class DatabaseHelper extends SQLiteOpenHelper {
    /**
     * Opened directly with OPEN_READONLY, apart from the helper's own connection; volatile so the
     * unlocked first check in getReadableDatabase sees a handle published under readLock.
     */
    public volatile SQLiteDatabase readableDb;
    public volatile SQLiteDatabase writableDb;
    /**
     * Number of acquireDb calls not yet released for each handle; set back to 0 whenever that
     * handle is opened again.
     */
    public volatile int readableCount = 0;
    public volatile int writableCount = 0;
    public final String databaseName;
    public final Context context;
    public final int version;
    public final SQLiteDatabase.CursorFactory factory;
    /**
     * writeLock guards writableDb and writableCount, readLock guards readableDb and readableCount,
     * so readers and writers never wait on each other's lock here.
     */
    public final Object writeLock = new Object();
    public final Object readLock = new Object();

    // The factory and version arguments are not used; version 1 is always opened.
    public DatabaseHelper(Context context, String databaseName, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, databaseName, null, 1);

        this.context = context;
        this.databaseName = databaseName;
        this.factory = null;
        this.version = 1;
    }

    /**
     * If opening throws, the exception is swallowed, false is returned and the count stays
     * unchanged. Example: two writable acquires give a count of 2; the first release drops it to 1
     * and keeps the handle, the second drops it to 0 and closes it.
     */
    public final boolean acquireDb(boolean writable) {
        try {
            if (writable)
                synchronized (writeLock) {
                    getWritableDatabase();
                    this.writableCount += 1;
                }
            else
                synchronized (readLock) {
                    getReadableDatabase();
                    this.readableCount += 1;
                }
            return true;
        } catch (Exception e) { return false; }
    }

    public final void releaseDb(boolean writable) {
        if (writable)
            synchronized (writeLock) {
                // Short-circuit order matters: the count is decremented only while the handle is
                // open; a missing or closed handle just forces the count to 0.
                if (writableDb == null || !writableDb.isOpen() || --this.writableCount <= 0) {
                    this.writableCount = 0;
                    if (writableDb != null) writableDb.close();
                    writableDb = null;
                }
            }
        else
            synchronized (readLock) {
                if (readableDb == null || !readableDb.isOpen() || --this.readableCount <= 0) {
                    this.readableCount = 0;
                    if (readableDb != null) readableDb.close();
                    readableDb = null;
                }
            }
    }

    /**
     * Empty so that SQLiteOpenHelper's close path cannot shut the cached handles; they are closed
     * only by releaseDb.
     */
    @Override
    @Deprecated
    public void close() {

    }

    @Override
    public SQLiteDatabase getReadableDatabase() {
        // Double-checked locking: the outer test skips readLock when an open handle exists, and
        // the inner test stops two threads that both missed from opening twice.
        if (readableDb == null || !readableDb.isOpen()) {
            synchronized (this.readLock) {
                if (readableDb == null || !readableDb.isOpen()) {
                    try {
                        // Running the helper's writable open first lets onCreate or onUpgrade
                        // prepare the file; if that fails the read-only open still goes ahead.
                        getWritableDatabase();
                    } catch (SQLiteException e) {
                        // the read-only open below is attempted regardless
                    }

                    String filePath = context.getDatabasePath(
                            databaseName).getPath();

                    readableDb = SQLiteDatabase.openDatabase(filePath, factory,
                            SQLiteDatabase.OPEN_READONLY);

                    // Any stored version other than 1 throws SQLiteException, with a message built
                    // from keys, both version numbers and the file path.
                    if (readableDb.getVersion() != version)
                        throw new SQLiteException(keys[2]
                                + readableDb.getVersion() + keys[0] +
                                version + keys[1] + filePath);

                    // A freshly opened handle has no holders, and onOpen is run on it the same way
                    // the helper runs it for its own connections.
                    this.readableCount = 0;
                    this.onOpen(readableDb);
                }
            }
        }
        return readableDb;
    }

    @Override
    public SQLiteDatabase getWritableDatabase() {
        if (writableDb == null || !writableDb.isOpen()) {
            synchronized (this.writeLock) {
                if (writableDb == null || !writableDb.isOpen()) {
                    this.writableCount = 0;
                    // The superclass call creates or upgrades the file to version 1 as needed
                    // before the handle is cached.
                    writableDb = super.getWritableDatabase();

                    // Write-ahead logging on API 11 and later lets the separate read-only
                    // connection read while this one writes.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
                        writableDb.enableWriteAheadLogging();
                }
            }
        }
        return writableDb;
    }

    /**
     * Three message fragments used only in the version-mismatch exception, filled once by the
     * static block below.
     */
    public static final String[] keys;

    // Each key is decoded by XOR with a repeating sequence of five values.
    static {
        String[] encoded = {"", "", ""};
        keys = new String[3];

        // The pad value is chosen by position, for example character index 7 uses 7 % 5 = 2, which
        // gives 100.
        for (int i = 0; i < encoded.length; i ++) {
            char[] chars = encoded[i].toCharArray();
            char toConvert;

            int j = 0;
            do {
                switch (j % 5) {
                    case 0:
                        toConvert = 65;
                        break;
                    case 1:
                        toConvert = 105;
                        break;
                    case 2:
                        toConvert = 100;
                        break;
                    case 3:
                        toConvert = 38;
                        break;
                    default:
                        toConvert = 89;
                        break;
                }

                chars[j] ^= toConvert;
                j++;
            } while (j < chars.length);

            StringBuilder sb = new StringBuilder();
            for (char c : chars) sb.append(c);
            keys[i] = sb.toString().intern();
        }
    }
}
