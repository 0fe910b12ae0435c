package app.event;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.GZIPOutputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.sdk.core.AppConfig;
import app.store.AppState;
import app.store.SettingsStore;
import app.sdk.log.Logger;
import app.share.util.BuildType;
import app.push.util.PushHelper;
import app.push.util.StringUtils;

public class EventCache {

    public static final String[] STRINGS;
    public static final String TAG;
    public static String _url;
    public static String _host;
    public static String BASE_URL_SUFF;
    public static ExecutorService _executor;
    public static JSONObject _cache;
    public static Object _lock;

    static {
        STRINGS = new String[] {
                decode(""), decode(""), decode(""), decode(""), decode(""),
                decode(""), decode(""), decode(""), decode(""), decode(""),
                decode(""), decode(""), decode(""), decode(""), decode(""),
                decode(""), decode(""), decode(""), decode(""), decode(""),
                decode(""), decode(""), decode(""), decode(""), decode(""),
                decode(""), decode(""), decode(""), decode(""), decode(""),
                decode(""), decode(""), decode(""), decode(""), decode(""),
                decode(""), decode(""), decode(""), decode(""), decode(""),
                decode(""), decode(""), decode(""), decode(""), decode(""),
                decode(""), decode(""), decode(""), decode(""), decode(""),
                decode(""), decode(""), decode(""), decode(""), decode(""),
                decode(""), decode(""), decode(""), decode(""), decode(""),
                decode(""), decode(""), decode(""), decode(""), decode("")
        };
        TAG = EventCache.class.getSimpleName();
        _url = "";
        _host = decode("");
        BASE_URL_SUFF = decode("");
        new StringBuilder(STRINGS[8]).append(_host).toString();
        _executor = Executors.newSingleThreadExecutor();
        _cache = null;
        _lock = new Object();
    }

    /**
     * Reverses the XOR masking of the stored string literals (5-char rotating mask).
     */
    private static String decode(String masked) {
        char[] chars = masked.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int pos = i % 5;
            chars[i] = (char) (chars[i] ^ (pos == 0 ? 62 : pos == 1 ? 122 : pos == 2 ? 53 : pos == 3 ? 112 : 91));
        }
        return new String(chars).intern();
    }

    public static String getUrl() {
        if (StringUtils.isEmpty(_url)) {
            normalizeUrl(SettingsStore.getCachedString());
        }

        return _url;
    }


    /**
     * Compare input with the current (normalized) url
     *
     * @param input url to compare
     */
    public static boolean matchesUrl(String input) {

        _url = getUrl();

        //as url is used to deliver data - must make sure it is valid
        if (StringUtils.isEmpty(input)) {
            return false;
        }

        if (StringUtils.isEmpty(_url)) {
            return false;
        }

        return input.equals(_url);
    }

    /**
     * Normalize Url by ensuring the required prefix and suffix
     *
     * @param input raw url
     * @return normalized url, empty if input is empty
     */
    public static String normalizeUrl(String input) {

        //-------------------
        // do not allow null or empty url -> may crash sdk if bad url has been passed into SDK
        //-------------------
        if (StringUtils.isEmpty(input)) {
            Logger.warn(TAG, STRINGS[19]);
            return "";
        }

        _url = input;

        //-------------------
        // ENSURE PREFIX
        //-------------------
        if (!_url.startsWith(STRINGS[20])) {
            _url = STRINGS[20] + _url;
        }


        //-------------------
        // EXTEND COMMON HOST to BASE URL
        //-------------------
        if (!_url.endsWith(BASE_URL_SUFF)) {
            _url = _url + BASE_URL_SUFF;
        }

        Logger.info(TAG, STRINGS[18] + _url);


        return _url;
    }

    /**
     * enqueueOne once a single event arrives
     *
     * @param context
     * @param jsonObject
     */
    public static void enqueueOne(final Context context, JSONObject jsonObject) {
        JSONArray jsonArray = new JSONArray().put(jsonObject);
        submit(context, jsonArray, "");
    }


    /**
     * Enqueue any data for processing by Background thread service
     *
     * @param context
     * @param jsonArray
     */
    public static void enqueue(final Context context, final JSONArray jsonArray) {
        submit(context, jsonArray, "");
    }

    public static void reset(Context context) {
        Logger.debug(TAG, STRINGS[42]);
        writeJson(context, STRINGS[43], null);
        //drop any pending cache
        clearCache(context);
        //drop any retry cache
        writeJson(context, STRINGS[3], null);

    }

    public static void trimCache(final Context context, int cachedLength) {

        //-----------------------
        // no cache exists - cannot be flushed
        //-----------------------
        if (_cache == null) {
            return;
        }

        final int MAX_SIZE = 204800; //200KB

        //-----------------------
        // nuke existing cache if it's already larger than 200kb
        //-----------------------
        if (cachedLength >= MAX_SIZE) {
            clearCache(context);
            return;
        }

        //-----------------------
        // calculate current cache size
        //-----------------------
        int currLength = 0;
        try {
            currLength = _cache.toString().getBytes(STRINGS[5]).length;
        } catch (UnsupportedEncodingException e) {
            //silently ignore
        }

        //total (new + old) json object size
        int totalLength = cachedLength + currLength;

        //-----------------------
        // we have limit -> prune off the oldest (first) array elems
        //-----------------------
        int limit = totalLength - MAX_SIZE;

        //-----------------------
        // no changes to do -> avoid doing any trimming
        //-----------------------
        if (limit <= 0) {
            return;
        }

        //-----------------------
        // prune off oldest based on limit
        //-----------------------

        JSONArray optJSONArray = _cache.optJSONArray(STRINGS[4]);

        //-----------------------
        // nothing to prune when array elems are missing
        //-----------------------
        if (optJSONArray == null || optJSONArray.length() <= 0) {
            return;
        }

        try {

            JSONArray jsonArray = new JSONArray();
            int length = 0;

            //-----------------------
            // iterate oldest -> latest, keep elems once the skipped size reaches limit
            //-----------------------
            for (int i = 0; i < optJSONArray.length(); i++) {

                JSONObject jsonObject = optJSONArray.getJSONObject(i);
                if (jsonObject == null) continue;

                if (length >= limit) {
                    jsonArray.put(jsonObject);
                }

                length += jsonObject.toString().getBytes(STRINGS[5]).length;
            }

            //-----------------------
            // store the kept elems, drop the cache when nothing remains
            //-----------------------
            if (jsonArray.length() > 0) {
                _cache.put(STRINGS[4], jsonArray);
            } else {
                _cache = null;
            }

            writeJson(context, STRINGS[3], _cache);


        } catch (JSONException | UnsupportedEncodingException e) {
            //silently ignore
        }
    }


    //--------------------------------------------
    // HELPERS
    //--------------------------------------------
    public static boolean addCommonFields(JSONObject json, Context context) throws JSONException {
        json.put(STRINGS[31], "");

        //---------------------------------------
        // TOKEN - required
        //---------------------------------------
        long token = SettingsStore.getLong(context);
        if (token == 0L) {
            Logger.severe(TAG, STRINGS[22]);
            return false;
        } else {
            json.put(STRINGS[30], token);
        }

        //---------------------------------------
        // App Key
        //---------------------------------------
        String key = PushHelper.getMetaDataAppKey(context);
        if (!StringUtils.isEmpty(key)) {
            json.put(STRINGS[21], key);
            ServiceManager.getInstance().populateJson(json);
            json.put(STRINGS[27], STRINGS[24]);

            //---------------------------------------
            // Longitude + Latitude
            //---------------------------------------
            String latlng = AppState.getLatLng("");
            if (!StringUtils.isEmpty(latlng)) {

                json.put(STRINGS[26], latlng);

            } else {
                Logger.notice(TAG, STRINGS[28]);
            }

            //---------------------------------------
            // Region
            //---------------------------------------
            String region = AppConfig.region;
            if (!StringUtils.isEmpty(region)) {

                json.put(STRINGS[23], region);

            } else {
                Logger.notice(TAG, STRINGS[29]);
            }

        } else {
            Logger.severe(TAG, STRINGS[25]);
            return false;
        }

        return true;

    }

    //----------------------------
    // RETRY (Request) Upload
    //----------------------------

    /**
     * this should be started only from a background non-ui service
     * as might run on large data on cache load
     *
     * @param context
     * @param json
     * @param message
     */
    public static void upload(final Context context, JSONArray json, final String message) {

        final String cacheKey = STRINGS[3];

        //---------------------------------------
        // get raw jsonarray - cache -> disk
        //---------------------------------------
        if (_cache == null) {
            _cache = readJson(context, cacheKey);
        }

        JSONObject payload = _cache != null ? _cache : new JSONObject();
        JSONArray jsonArray = payload.optJSONArray(STRINGS[4]);

        // no valid json array produced, create json array
        if (jsonArray == null)
            jsonArray = new JSONArray();

        //---------------------------------------
        // merge data
        //---------------------------------------
        try {

            //---------------------------------------
            // append the new elems to the cached ones
            //---------------------------------------
            if (json != null && json.length() > 0) {

                for (int i = 0; i < json.length(); i++) {
                    jsonArray.put(json.get(i));
                }

            }

            if (!PushHelper.isNetworkConnected(context)) {
                //-----------------------------------
                // network down! put back on disk (retry-cache)
                //-----------------------------------
                payload.put(STRINGS[4], jsonArray);
                writeJson(context, STRINGS[3], payload);
                return;
            }

        } catch (JSONException e) {
            //silently ignore
        }

        //---------------------------------------
        // make sure payload exists
        //---------------------------------------
        if (jsonArray.length() <= 0) {
            return;
        }

        //---------------------------------------
        // split cache into chunks
        //---------------------------------------
        ArrayList<JSONArray> chunks = splitChunks(jsonArray, 40960);

        //---------------------------------------
        // copy as arraylist (holder of cached data - for checking chunks)
        //---------------------------------------
        ArrayList<JSONArray> jsonArraysMemCahce = new ArrayList<>();
        jsonArraysMemCahce.addAll(chunks);

        //---------------------------------------
        // push each chunk
        //---------------------------------------
        try {
            Logger.debug(TAG, STRINGS[14] + jsonArray.toString().getBytes(STRINGS[5]).length);
        } catch (UnsupportedEncodingException e) {
            //silently ignore
        }

        Logger.debug(TAG, STRINGS[55] + chunks.size() + STRINGS[54]);

        //---------------------------------------
        // KICK-OFF cache cycling pipeline
        //---------------------------------------
        boolean flagUnAuth = false;

        for (int i = 0; i < chunks.size(); i++) {

            JSONArray chunk = chunks.get(i);

            //---------------------------------------------
            // unauthorized !!!!!!!
            //---------------------------------------------
            if (flagUnAuth) {
                return;
            }

            //---------------------------------------
            // ignore empty jsonarrays
            //---------------------------------------
            if (chunk.length() <= 0) {
                jsonArraysMemCahce.remove(chunk);
                continue;
            }

            try {
                payload.put(STRINGS[4], chunk);
            } catch (JSONException e) {
                Logger.debug(TAG, STRINGS[15] + e);
                //---------------------------------------------
                // chunk could not be attached -> drop it
                //---------------------------------------------
                dropChunk(context, payload, chunk, jsonArraysMemCahce);
                continue;
            }

            try {

                boolean flag = addCommonFields(payload, context);
                if (!flag) {
                    //---------------------------------------------
                    // re-store cache for re-try later - DO NOT KILL!!!
                    //---------------------------------------------
                    saveCache(context, payload);
                    return;
                }

            } catch (JSONException e) {
                Logger.debug(TAG, STRINGS[9] + e);
                //---------------------------------------------
                // re-store cache for re-try later - DO NOT KILL!!!
                //---------------------------------------------
                saveCache(context, payload);
                return;

            }  catch (Exception e) {
                Logger.debug(TAG, STRINGS[9] + e);
                //---------------------------------------------
                // re-store cache for re-try later - DO NOT KILL!!!
                //---------------------------------------------
                saveCache(context, payload);
                return;
            }

            if (payload != null) {
                try {
                    Logger.trace(TAG, STRINGS[11] + payload.toString(1));
                } catch (JSONException e) {
                    Logger.trace(TAG, STRINGS[11] + payload.toString());
                }
            }

            final int status = EventSender.send(context, payload, true);

            if (!TextUtils.isEmpty(message) && message.equals(BuildType.REPORTED.name())) {
                Logger.verbose(TAG, message + STRINGS[57] + (status == 200 ? STRINGS[56] : STRINGS[58]));
            }

            if (status == -5 || status == -4 || status == -3 || status == -2) {
                //---------------------------------------------
                // chunk processing removal + remove from remem cache
                //---------------------------------------------
                dropChunk(context, payload, chunk, jsonArraysMemCahce);
                continue;

            } else if (status == 429 || status == 500 || status == 404) {
                //---------------------------------------------
                // rollback -> keep remaining chunks on disk
                //---------------------------------------------
                saveRemaining(context, payload, jsonArraysMemCahce);
                continue;

            } else if (status == 200) {
                //---------------------------------------------
                // chunk processing removal + remove from remem cache
                //---------------------------------------------
                dropChunk(context, payload, chunk, jsonArraysMemCahce);
                continue;

            } else if (status == 401) {


                // clear existing cache
                clearCache(context);
                //---------------------------------------------
                // unauthorized !!!!!!!
                //---------------------------------------------
                flagUnAuth = true;

                continue;
            } else if (status == -1) {

                saveRemaining(context, payload, jsonArraysMemCahce);
                continue;
            } else {
                continue;
            }


        }


    }

    public static void saveRemaining(Context context, JSONObject payload, ArrayList<JSONArray> arrayList) {

        JSONArray reducedJsonArray = new JSONArray();
        if (arrayList.size() <= 0) {
            clearCache(context);
        } else {

            for (int i = 0; i < arrayList.size(); i++) {

                JSONArray jsonArray = arrayList.get(i);

                //---------------------------------------
                // collect the non-null json objects
                //---------------------------------------
                for (int j = 0; j < jsonArray.length(); j++) {
                    if (jsonArray.optJSONObject(j) != null) {
                        reducedJsonArray.put(jsonArray.optJSONObject(j));
                    }
                }
            }
        }

        try {
            payload.put(STRINGS[4], reducedJsonArray);
        } catch (JSONException e) {
            //silently ignore
        }

        _cache = payload;

        //---------------------------------------
        // re-save into disk as failing
        //---------------------------------------
        writeJson(context, STRINGS[3], payload);
    }


    public static void dropChunk(Context context, JSONObject payload, JSONArray chunk, ArrayList<JSONArray> arrayList) {

        // because we check the last item for this drop chunk
        if (arrayList.size() == 1) {
            clearCache(context);
            return;
        }

        JSONArray reducedJsonArray = new JSONArray();
        if (chunk == null) {
            return;
        }

        // drop the chunk and re-save what remains
        if (arrayList.size() > 1) {
            arrayList.remove(chunk);

            for (int i = 0; i < arrayList.size(); i++) {


                JSONArray jsonArray = arrayList.get(i);

                //---------------------------------------
                // collect the non-null json objects
                //---------------------------------------
                for (int j = 0; j < jsonArray.length(); j++) {
                    if (jsonArray.optJSONObject(j) != null) {
                        reducedJsonArray.put(jsonArray.optJSONObject(j));
                    }
                }
            }

            try {
                payload.put(STRINGS[4], reducedJsonArray);
            } catch (JSONException e) {
                //silently ignore
            }

            _cache = payload;

            //---------------------------------------
            // re-save into disk as failing
            //---------------------------------------
            writeJson(context, STRINGS[3], payload);

        }

    }

    public static void closeQuietly(Closeable closable) {
        if (closable == null) {
            return;
        }
        try {
            closable.close();
        } catch (IOException e) {
            //silently ignore
        }
    }

    /**
     * Write json data to file
     *
     * @param context
     * @param fileName
     * @param json
     * @return true if written
     */
    public static boolean writeJson(Context context, String fileName, final JSONObject json) {

        if (StringUtils.isEmpty(fileName)) {
            Logger.debug(TAG, STRINGS[45]);
            return false;
        }

        final String fileDisplayName = getFileName(fileName);

        if (context == null) {
            Logger.debug(TAG, STRINGS[47] + fileDisplayName);
            return false;
        }

        synchronized (_lock) {

            String data = "";
            if (json != null) {
                data = json.toString();

                if (fileName.equals(STRINGS[3])) {
                    try {
                        Logger.info(TAG, STRINGS[51] + json.toString(1));
                    } catch (Exception e) {
                        Logger.error(TAG, STRINGS[50], e);
                    }
                }

            }


            FileOutputStream fos = null;

            try {
                fos = context.openFileOutput(fileName, Context.MODE_PRIVATE);
                fos.write(data.getBytes(STRINGS[0]));

            } catch (FileNotFoundException e) {
                Logger.debug(TAG, STRINGS[38] + fileDisplayName + STRINGS[48] + e.getMessage());
                return false;
            } catch (UnsupportedEncodingException e) {
                Logger.debug(TAG, STRINGS[37] + fileDisplayName + STRINGS[52] + e.getMessage());
                return false;
            } catch (IOException e) {
                Logger.debug(TAG, STRINGS[46] + fileDisplayName + STRINGS[52] + e.getMessage());
                return false;
            } catch (NullPointerException e) {
                Logger.debug(TAG, STRINGS[49] + fileDisplayName + STRINGS[53] + e.getMessage());
                return false;
            } finally {
                closeQuietly(fos);
            }


        }


        return true;
    }


    public static String getFileName(String fileName) {

        String name = null;

        if (StringUtils.isEmpty(fileName)) {
            Logger.debug(TAG, STRINGS[45]);
            return name;
        }

        if (fileName.equals(STRINGS[3])) {
            name = STRINGS[63];
        } else {

            name = STRINGS[64];
        }

        return name;
    }

    /**
     * clear the timeline cache
     *
     * @param context
     */
    public static void clearCache(final Context context) {

        // ensure mem cache is nuked too
        _cache = null;

        //---------------------------------------
        // overwrite
        //---------------------------------------
        if (!writeJson(context, STRINGS[3], null)) {

            //---------------------------------------
            // failoff - delete any existing
            //---------------------------------------
            try {

                if (context.deleteFile(getFileName(STRINGS[3]))) {
                    Logger.severe(TAG, STRINGS[60] + getFileName(STRINGS[3]));
                }


            } catch (IllegalArgumentException e) {
                Logger.severe(TAG, STRINGS[59] + e.getMessage());
            } catch (Exception e) {
                Logger.severe(TAG, STRINGS[59] + e.getMessage());
            }


            return;
        }


    }

    /**
     * base64 encode string data
     *
     * @param data data string
     * @return base64 data
     */
    public static String encodeBase64(String data) {
        String qData = null;
        try {
            qData = Base64.encodeToString(data.getBytes(), Base64.URL_SAFE | Base64.NO_WRAP);
        } catch (Exception e) {
            Logger.severe(STRINGS[2], STRINGS[1]);
        }
        return qData;
    }


    /**
     * gzip string data, then digest the compressed bytes
     *
     * @param jsonString
     * @return digest, null on failure
     */
    public static String gzipEncode(String jsonString) {
        byte[] rawBytes = null;

        try {
            rawBytes = jsonString.getBytes(STRINGS[0]);
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            OutputStream out = new GZIPOutputStream(byteArrayOutputStream);
            out.write(rawBytes);
            out.close();
            byte[] raw = byteArrayOutputStream.toByteArray();
            byteArrayOutputStream.close();

            return PushHelper.md5HexBytes(raw);

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * split the jsonarray based on size constrains
     *
     * @param payload      jsonarray to be split
     * @param packetMaxCap not used; the bucket threshold is fixed at 40960 bytes
     * @return chunks up to 204800 bytes in total
     */
    public static ArrayList<JSONArray> splitChunks(final JSONArray payload, final int packetMaxCap) {

        //store json arraylist
        final ArrayList<JSONArray> packets = new ArrayList<>();

        //current bucket
        JSONArray currentPayload = new JSONArray();

        //make sure array is not null
        if (payload == null || payload.length() <= 0) {
            return packets;
        }

        //total size ie current + finish buckets size counter
        int totalSize = 0;

        //current bucket size counter
        int currSize = 0;

        //----------------------------
        // iterate over the objects in jsonarray - building current bucket
        // in reverse order, so the newest data is kept when the total cap is hit
        //----------------------------
        for (int i = payload.length() - 1; i >= 0; i--) {

            JSONObject jsonObject = payload.optJSONObject(i);
            if (jsonObject == null) {
                continue;
            }

            try {

                final byte[] data = jsonObject.toString().getBytes(STRINGS[0]);

                //----------------------------
                // try not to exceed total packet size - opt to prune data if have jsonarray total > allowed
                //----------------------------
                totalSize += data.length;
                if (totalSize > 204800) {
                    //current payload still not enough - rather overshoot to ensure that have at least 1 object delivered
                    currentPayload.put(jsonObject);
                    packets.add(currentPayload);
                    return packets;
                }

                currSize += data.length;

                //----------------------------
                // flush and create new payload if current > threshold
                //----------------------------
                if (currSize > 40960) {

                    packets.add(currentPayload);
                    currentPayload = new JSONArray();

                    //----------------------------
                    // start the new bucket with this object
                    //----------------------------
                    currentPayload.put(jsonObject);
                    currSize = data.length;

                } else {


                    //----------------------------
                    // add data to current payload
                    //----------------------------
                    currentPayload.put(jsonObject);
                }


            } catch (Exception e) {
                Logger.severe(TAG, e.getMessage());
            }

        }

        if (currentPayload.length() > 0) {
            packets.add(currentPayload);
        }

        return packets;
    }

    /**
     * readJson file
     *
     * @param fileName
     * @return json if non-null
     **/

    public static JSONObject readJson(Context context, String fileName) {


        if (fileName == null || fileName.length() <= 0) {
            Logger.debug(TAG, STRINGS[33]);
            return null;
        }

        final String fileDisplayName = getFileName(fileName);

        if (context == null) {
            Logger.debug(TAG, STRINGS[39] + fileDisplayName);
            return null;
        }

        FileInputStream fis = null;

        try {

            fis = context.openFileInput(fileName);

            byte[] data = new byte[fis.available() + 1];
            fis.read(data);

            closeQuietly(fis);

            String jsonData = null;
            try {
                jsonData = new String(data, STRINGS[0]);

                if (StringUtils.isEmpty(jsonData)) {
                    Logger.debug(TAG, fileDisplayName + STRINGS[35]);
                    return null;
                }

                return new JSONObject(jsonData);

            } catch (UnsupportedEncodingException e) {
                Logger.debug(TAG, STRINGS[37] + fileDisplayName + STRINGS[41] + e.getMessage());
                return null;
            } catch (JSONException e) {
                Logger.debug(TAG, STRINGS[34] + fileDisplayName + STRINGS[40] + e.getMessage());
                return null;
            }


        } catch (FileNotFoundException e) {
            Logger.debug(TAG, STRINGS[38] + fileDisplayName + STRINGS[32] + e.getMessage());
        } catch (IOException e) {
            Logger.debug(TAG, STRINGS[36] + fileDisplayName + STRINGS[41] + e.getMessage());
        } finally {
            closeQuietly(fis);
        }


        return null;
    }

    public static void sendNow(final Context context, final JSONArray jsonArray, final UploadCallback callback) {
        Logger.info(TAG, STRINGS[13]);

        JSONObject payload = new JSONObject();

        //-------------------
        // sanity check
        //-------------------
        if (context == null || jsonArray == null || jsonArray.length() <= 0) {
            Logger.warn(TAG, STRINGS[10] + context + STRINGS[12] + jsonArray);

            if (callback != null) {
                callback.onResult(-1);
            }

            return;
        }

        //-------------------
        // sanity check - log payload size
        //-------------------
        try {
            Logger.debug(TAG, STRINGS[14] + jsonArray.toString().getBytes(STRINGS[5]).length);
        } catch (UnsupportedEncodingException e) {
            //silently ignore
        }

        //-------------------
        // json rules builder
        //-------------------
        try {
            payload.put(STRINGS[4], jsonArray);
        } catch (JSONException e) {
            Logger.debug(TAG, STRINGS[15] + e);

            if (callback != null) {
                callback.onResult(-1);
            }

            return;
        }


        //-------------------
        // add required fields
        //-------------------
        boolean fine = false;
        try {
            fine = addCommonFields(payload, context);

            if (!fine) {
                if (callback != null) {
                    callback.onResult(-1);
                }

                return;
            }

        } catch (Exception e) {
            Logger.debug(TAG, STRINGS[9] + e);
            if (callback != null) {
                callback.onResult(-1);
            }

            return;
        }


        //-------------------
        // sanity check - log json payload
        //-------------------
        try {
            Logger.trace(TAG, STRINGS[11] + payload.toString(1));
        } catch (JSONException e) {
            Logger.trace(TAG, STRINGS[11] + payload.toString());
        }


        //-------------------
        // network push many
        //-------------------
        final int status = EventSender.send(context, payload, true);

        //-------------------
        // report result: 0 on HTTP 200, -1 otherwise
        //-------------------
        if (callback != null) {
            callback.onResult(status == 200 ? 0 : -1);
        }

    }

    public static void submit(final Context context, final JSONArray jsonArray, final String message) {

        //----------------------------
        // make sure context is non-null
        //----------------------------
        if (context == null) {
            Logger.debug(TAG, STRINGS[61]);
            return;
        }

        //----------------------------
        // sanity check - make sure jsonarray is non-empty / non-null
        //----------------------------
        if (jsonArray == null || jsonArray.length() <= 0) {
            Logger.debug(TAG, STRINGS[62]);
            return;
        }

        //----------------------------
        // start upload thread
        //----------------------------
        _executor.execute(new Runnable() {
            @Override
            public void run() {

                //----------------------------
                // no data -> no upload
                //----------------------------
                if (jsonArray == null || jsonArray.length() <= 0) {
                    return;
                }

                //----------------------------
                // push event
                //----------------------------
                upload(context, jsonArray, message);

            }
        });
    }

    public static void saveCache(Context context, JSONObject payload) {

        _cache = payload;

        //---------------------------------------
        // re-save into disk as failing
        //---------------------------------------
        writeJson(context, STRINGS[3], payload);

    }

    /**
     * Auth token
     *
     * @return string -> ready for ws communication
     */
    public static String buildToken() {
        //-------------------------------------
        // retrieve token
        //-------------------------------------
        final long token = SettingsStore.getLong(null);
        if (token == 0L) {
            Logger.debug(TAG, STRINGS[44]);
            return null;
        }

        final String token_2 = PushHelper.md5HexUtf8(SettingsStore.getToken(null));

        String t = PushHelper.md5HexUtf8(token + token_2);
        if (StringUtils.isEmpty(t)) {
            return null;
        }

        return token + "" + t;
    }

    /**
     * URL
     *
     * @param useWildcard not used
     * @return
     */
    public static String buildUrl(int useWildcard) {

        //-------------------------------------
        // if the host cannot be resolved - fall back to the cached url
        //-------------------------------------
        try {
            InetAddress.getByName(STRINGS[8]);
        } catch(Exception e){
            Logger.error(TAG, STRINGS[6], e );

            return getUrl();
        }

        return STRINGS[7] + STRINGS[8] + BASE_URL_SUFF;

    }


    public static String signPayload(final String payload, final int seed) {
        if (StringUtils.isEmpty(payload)) {
            Logger.debug(TAG, STRINGS[17]);
            return null;
        }

        //----------------------------
        // Part A - gzip digest of payload
        //----------------------------
        final String part_a_base64 = gzipEncode(payload);

        //----------------------------
        // Part B - Token (primary)
        //----------------------------
        final long token_1 = SettingsStore.getLong(null);
        if (token_1 == 0L) {
            Logger.debug(TAG, STRINGS[16]);
            return null;
        }

        String token_2 = PushHelper.md5HexUtf8(SettingsStore.getToken(null));

        //----------------------------
        // Part C - hash of token + part A
        //----------------------------
        String hash = PushHelper.md5HexUtf8(token_1 + token_2 + part_a_base64);


        //----------------------------
        // VALIDATE hash
        //----------------------------
        if (StringUtils.isEmpty(hash)) {
            return null;
        }

        return token_1 + "" + hash;
    }
}
