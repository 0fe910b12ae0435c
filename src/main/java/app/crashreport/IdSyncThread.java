/*
 * A background thread keeps the ids of a private file in step with the entries that EntryStore
 * returns, and queues a JSON record for each difference it finds. run holds the static RUN_LOCK,
 * so two instances never sync at the same time. It reads the file, records the current time in
 * SettingsStore and passes the parsed id set to uploadIds. uploadIds queues the differences
 * through EventCache and then rewrites the file from the loaded entries. If the file can't be
 * read, run writes the current entries at once and uploads nothing. All writes go through
 * writeFile under FILE_LOCK.
 */
package app.crashreport;

import android.content.Context;

import app.event.EventCache;
import app.store.SettingsStore;
import app.push.log.Logger;
import app.push.util.ErrorCodes;
import app.push.util.StringUtils;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

public final class IdSyncThread extends Thread {

    /**
     * A table of 27 strings built once when the class loads. Index 1 is the first argument of
     * every Logger call, 3 is a charset name, 4 is the file name, 0 is the id separator and 13 is
     * a settings key.
     */
    public static final String[] STRINGS;

    static {
        String[] encoded = {
                "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", ""
        };
        // The loop runs over b2.length, so encoded must hold at least 27 entries.
        String[] b2 = new String[27];
        for (int i = 0; i < b2.length; i++) {
            char[] charArray = encoded[i].toCharArray();
            int length = charArray.length;
            int i2 = 0;
            // Each entry is XOR-decoded with a repeating five-value key.
            do {
                int key = i2 % 5;
                charArray[i2] = (char) (charArray[i2] ^ (key != 0 ? key != 1 ? key != 2 ? key != 3 ? 104 : 48 : 17 : 20 : 1));
                i2++;
            } while (i2 < length);
            // Each decoded entry is interned, so equal strings share one instance.
            b2[i] = new String(charArray).intern();
        }
        STRINGS = b2;
    }

    public static final Object RUN_LOCK = new Object();

    public static final Object FILE_LOCK = new Object();

    /**
     * This context is used for file access, EntryStore, SettingsStore and EventCache; run and
     * uploadIds stop with a warning when it is null.
     */
    public Context context;
    /**
     * When non-empty, this id is left out of both sides of the comparison in uploadIds.
     */
    public String selfId;

    public IdSyncThread(Context context2, String str) {
        this.context = context2;
        this.selfId = str;
    }

    /**
     * This returns null on a null context, a missing file, a read or decoding error, or empty
     * content, and run treats every one of these cases the same way.
     */
    public static String readFile(Context context2) {
        FileInputStream fileInputStream = null;
        if (context2 == null) {
            Logger.warn(STRINGS[1], STRINGS[6]);
            return null;
        }
        byte[] bArr;
        try {
            fileInputStream = context2.openFileInput(STRINGS[4]);
            bArr = new byte[(fileInputStream.available() + 1)];
            fileInputStream.read(bArr);
        } catch (FileNotFoundException e) {
            Logger.info(STRINGS[1], STRINGS[21] + e.getMessage());
            return null;
        } catch (IOException e) {
            Logger.info(STRINGS[1], STRINGS[23] + e.getMessage());
            return null;
        } finally {
            EventCache.closeQuietly(fileInputStream);
        }
        try {
            String str = new String(bArr, STRINGS[3]);
            if (StringUtils.isEmpty(str)) {
                Logger.info(STRINGS[1], STRINGS[20]);
                return null;
            }
            return str;
        } catch (UnsupportedEncodingException e2) {
            Logger.info(STRINGS[1], STRINGS[22] + e2.getMessage());
            return null;
        }
    }

    /**
     * The result is a new set, so uploadIds can remove ids from it without touching any other
     * state. String.split treats STRINGS[0] as a regex and drops trailing empty strings.
     */
    public static HashSet<String> parseIds(String str) {
        if (str == null) {
            Logger.debug(STRINGS[1], STRINGS[2]);
            return null;
        }
        String[] split = str.replace("", "").split(STRINGS[0]);
        HashSet<String> hashSet = new HashSet<>();
        int length = split.length;
        int i = 0;
        while (i < length) {
            hashSet.add(split[i]);
            i++;
        }
        return hashSet;
    }

    /**
     * The file is opened in mode 0 (MODE_PRIVATE), which replaces its earlier contents. The method
     * returns true only when the whole write ends without an exception.
     */
    public static boolean writeFile(Context context2, String str) {
        if (context2 == null) {
            Logger.warn(STRINGS[1], STRINGS[6]);
            return false;
        }
        // The lock stops two writers from interleaving their writes to the same file.
        synchronized (FILE_LOCK) {
            if (str == null) {
                Logger.info(STRINGS[1], STRINGS[11]);
                return false;
            }
            try {
                Logger.debug(STRINGS[1], STRINGS[9] + str);
            } catch (Exception e2) {
                Logger.error(STRINGS[1], STRINGS[5], e2);
            }
            FileOutputStream fileOutputStream = null;
            try {
                fileOutputStream = context2.openFileOutput(STRINGS[4], 0);
                fileOutputStream.write(str.getBytes(STRINGS[3]));
            } catch (FileNotFoundException e) {
                Logger.info(STRINGS[1], STRINGS[12] + e.getMessage());
                return false;
            } catch (UnsupportedEncodingException e) {
                Logger.info(STRINGS[1], STRINGS[10] + e.getMessage());
                return false;
            } catch (IOException e) {
                Logger.info(STRINGS[1], STRINGS[8] + e.getMessage());
                return false;
            } catch (NullPointerException e) {
                Logger.info(STRINGS[1], STRINGS[7] + e.getMessage());
                return false;
            } finally {
                EventCache.closeQuietly(fileOutputStream);
            }
            return true;
        }
    }

    /**
     * On a null or empty list nothing is written, so the earlier file contents stay.
     */
    public final void saveEntries(ArrayList<IdEntry> arrayList) {
        if (arrayList == null || arrayList.isEmpty()) {
            Logger.debug(STRINGS[1], STRINGS[24]);
            return;
        }
        ArrayList<IdEntry> list = arrayList;
        StringBuilder sb = new StringBuilder();
        // The separator goes only between ids. For example, entries a, b and c are written as a,
        // STRINGS[0], b, STRINGS[0], c, which parseIds splits back into {a, b, c}.
        for (int i = 0; i < list.size(); i++) {
            sb.append(list.get(i).id);
            if (i != list.size() - 1) {
                sb.append(STRINGS[0]);
            }
        }
        Logger.info(STRINGS[1], STRINGS[26] + sb.toString());
        if (writeFile(this.context, sb.toString())) {
            Logger.info(STRINGS[1], STRINGS[25]);
        }
    }

    /**
     * The method changes the set it is given, removing matched ids and selfId.
     */
    public final void uploadIds(HashSet<String> hashSet) {
        if (this.context == null) {
            Logger.warn(STRINGS[1], STRINGS[6]);
        } else if (hashSet == null || hashSet.isEmpty()) {
            Logger.warn(STRINGS[1], STRINGS[18]);
        } else {
            Logger.info(STRINGS[1], STRINGS[17] + hashSet.size());
            JSONArray jSONArray = new JSONArray();
            ArrayList<IdEntry> load = EntryStore.load(this.context, true);
            // This list is a copy, so removals here leave load intact for saveEntries.
            ArrayList arrayList = new ArrayList();
            arrayList.addAll(load);
            Iterator<IdEntry> it = load.iterator();
            while (it.hasNext()) {
                IdEntry next = it.next();
                // An id found on both sides is dropped from both. For example, a file {a, b},
                // loaded entries [b, c] and selfId c leave {a} for idObject and no entries for
                // entryObject.
                if (hashSet.remove(next.id)) {
                    arrayList.remove(next);
                }
                if (!StringUtils.isEmpty(this.selfId) && next.id.equals(this.selfId)) {
                    arrayList.remove(next);
                }
            }
            if (!StringUtils.isEmpty(this.selfId)) {
                hashSet.remove(this.selfId);
            }
            Logger.info(STRINGS[1], STRINGS[19] + hashSet.toString() + STRINGS[16] + arrayList.toString());
            Iterator<String> it2 = hashSet.iterator();
            while (it2.hasNext()) {
                JSONObject idObject = ErrorCodes.idObject(it2.next());
                if (idObject != null) {
                    jSONArray.put(idObject);
                }
            }
            Iterator<IdEntry> it3 = arrayList.iterator();
            while (it3.hasNext()) {
                IdEntry next2 = it3.next();
                JSONObject entryObject = ErrorCodes.entryObject(next2.id, next2.time);
                if (entryObject != null) {
                    jSONArray.put(entryObject);
                }
            }
            // EventCache.enqueue is called only when at least one object was built.
            if (jSONArray.length() > 0) {
                EventCache.enqueue(this.context, jSONArray);
            }
            // The file is rewritten from the whole loaded list, selfId included, so the next run
            // compares against this state. When selfId is set, it is rewritten even if nothing was
            // queued.
            if (jSONArray.length() > 0 || !StringUtils.isEmpty(this.selfId)) {
                saveEntries(load);
            }
        }
    }

    @Override
    public final void run() {
        try {
            synchronized (RUN_LOCK) {
                if (this.context == null) {
                    Logger.warn(STRINGS[1], STRINGS[6]);
                } else {
                    String readFile = readFile(this.context);
                    Logger.info(STRINGS[1], STRINGS[14] + readFile);
                    if (readFile == null) {
                        // With no readable file there is nothing to compare, so the current
                        // entries are only saved.
                        saveEntries(EntryStore.load(this.context, true));
                    } else if (SettingsStore.hasValidSession(this.context)) {
                        // The time is stored before parsing, so it is recorded even if uploadIds
                        // logs a warning and returns.
                        SettingsStore.putSerializable(this.context, STRINGS[13], System.currentTimeMillis());
                        HashSet<String> parseIds = parseIds(readFile);
                        uploadIds(parseIds);
                    }
                }
            }
        } catch (Exception e2) {
            // Any exception is printed and logged here, and the thread ends without rethrowing it.
            e2.printStackTrace();
            Logger.info(STRINGS[1], STRINGS[15] + e2.getMessage());
        }
    }
}
