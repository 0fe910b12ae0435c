/*
 * Keeps login state, reading progress, popup and permission flags and cached account objects in
 * one preference store named "tr_globel_set", reached through a lazily created shared instance.
 * Each public String field holds a preference key, and each getter and setter pair reads or writes
 * that key through PrefsHelper, with a fixed default when the key is absent. Per-book values
 * append a book id to a key prefix, so each book gets its own entry. login stores the raw user
 * JSON and logout clears it along with the account-bound keys, while getUser rebuilds a Bean_User
 * from that JSON on demand.
 */
package app.settings;

import android.content.Context;
import android.text.TextUtils;

import com.prinetra.commont.bean.BaoyueStatus;
import com.prinetra.commont.bean.Bean_MonthlyVip;
import com.prinetra.commont.bean.Bean_User;

import app.reader.res.StringRes;
import app.util.JsonUtil;
import app.util.PrefsHelper;

import app.context.AppContext;

import java.util.ArrayList;

import crypto.StringCrypt;

public class UserSettings {

    /**
     * Null until the first getInstance call creates it.
     */
    public static UserSettings instance;

    public Context context;
    public PrefsHelper prefs;

    /**
     * Opens the store and takes the application context from AppContext; getCoinName later uses
     * that context for resource lookups.
     */
    public UserSettings() {
        prefs = new PrefsHelper("tr_globel_set");
        context = AppContext.getContext();
    }

    /**
     * Creates the instance on first call; every later call returns the same object, so all callers
     * share one store and one cached user field.
     */
    public static UserSettings getInstance() {
        if (instance == null) {
            instance = new UserSettings();
        }
        return instance;
    }

    /**
     * Key under which login writes true and logout writes false.
     */
    public String isLogged = "zz_is_login";

    /**
     * Key of the raw user JSON written by login and parsed again on every getUser call; logout
     * sets it to an empty string.
     */
    public String loginInfo = "zz_login_info";

    public String initFlagTwo = "innerbook_init_key_2";

    public String initFlagThree = "innerbook_init_key_3";

    public String userName = "tr_inner_user_name";//用户随机名称

    /**
     * Prefix joined with a book id, so nid "123" gives key "aa_loading_postion_123" and each book
     * keeps its own position.
     */
    public String loadingPositionPrefix = "aa_loading_postion_";

    public String showMainVp = "aa_showmainvp";

    public String readBookId = "aa_readbookid";

    public String readChapterId = "aa_readchapterid";

    public String localId = "ac_localid";

    public String discountStamp = "wl_discount_stamp";//打折弹窗 标志

    public String loadImage = "wl_load_image";//加载图标

    /**
     * In the shown methods this key only appears with a book id appended, as a per-book prefix.
     */
    public String supportFlag = "wl_issupport";//超顶标记

    /**
     * Stored as a whole object through putObject; logout removes it, so the getter falls back to a
     * new empty object.
     */
    public String baoyueStatus = "wl_baoyuestatus";//包月状态

    public String vipStatus = "key_vip_status";//vip状态

    /**
     * Logout resets this to 0 rather than removing it.
     */
    public String signStatus = "key_sign_status";//签到状态

    public String weixinFrom = "wl_weixinfrom";//微信登录来源

    public String isAuthor = "isauthor";//是否是作者

    public String timeKey = "key_time";

    public String newPopup = "key_new_popup";

    public String mainPopup = "key_main_popup";

    public String guildSet = "wl_guild_set";

    public String guildTouch = "wl_guild_touch";

    public String allowYs = "wl_allow_ys1";

    public String allowPermission = "wl_allow_premiss";

    public String privacyVersion = "key_yinsi_version";

    public String readPermission = "key_quanxian_read";

    public String phonePermission = "key_quanxian_phone";

    public String privacyUpdate = "key_yinsi_update";


    public boolean isInitFlagTwo() {
        return prefs.getBoolean(initFlagTwo, false);
    }

    public void setInitFlagTwo(boolean flag) {
        prefs.putBoolean(initFlagTwo, flag);
    }

    public void setInitFlagThree(boolean flag) {
        prefs.putBoolean(initFlagThree, flag);
    }

    public void setAllowYs(boolean flag) {
        prefs.putBoolean(allowYs, flag);
    }

    public boolean isAllowYs() {
        return prefs.getBoolean(allowYs, false);
    }

    public void setAllowPermission(boolean flag) {
        prefs.putBoolean(allowPermission, flag);
    }

    public boolean isAllowPermission() {
        return prefs.getBoolean(allowPermission, false);
    }

    public void setGuildSet(boolean flag) {
        prefs.putBoolean(guildSet, flag);
    }

    public boolean isGuildSet() {
        return prefs.getBoolean(guildSet, false);
    }

    public void setGuildTouch(boolean flag) {
        prefs.putBoolean(guildTouch, flag);
    }

    public boolean isGuildTouch() {
        return prefs.getBoolean(guildTouch, false);
    }

    public boolean isAuthor() {
        return prefs.getBoolean(isAuthor, false);
    }

    public void setAuthor(boolean value) {
        prefs.putBoolean(isAuthor, value);
    }

    public void setTimeKey(String value) {
        prefs.putString(timeKey, value);
    }

    public String getTimeKey() {
        // Returns the text "0" when never set, so callers always get a string.
        return prefs.getString(timeKey, "0");
    }

    public void setMainPopup(String value) {
        prefs.putString(mainPopup, value);
    }

    public String getMainPopup() {
        return prefs.getString(mainPopup, "0");
    }

    public void setNewPopup(String value) {
        prefs.putString(newPopup, value);
    }



    /**
     * Uses a literal key that is not among the key fields, and logout does not clear it.
     */
    public void setMonthlyTicket(String value) {
        prefs.putString("key_monthly_ticket", value);
    }

    public String getMonthlyTicket() {
        return prefs.getString("key_monthly_ticket", "0");
    }

    public void setVipStatus(Bean_MonthlyVip value) {
        prefs.putObject(vipStatus, value);
    }

    /**
     * Returns a new empty Bean_MonthlyVip when nothing is stored, so callers never get null; the
     * stored object is read twice, once for the check and once for the return.
     */
    public Bean_MonthlyVip getVipStatus() {
        if (prefs.getObject(vipStatus) != null)
            return (Bean_MonthlyVip) prefs.getObject(vipStatus);
        return new Bean_MonthlyVip();
    }

    public void setSignStatus(int value) {
        prefs.putInt(signStatus, value);
    }

    public int getSignStatus() {
        return prefs.getInt(signStatus, 0);
    }

    public void setBaoyueStatus(BaoyueStatus value) {
        prefs.putObject(baoyueStatus, value);
    }

    /**
     * Same pattern as getVipStatus: a missing entry yields a new empty BaoyueStatus instead of
     * null.
     */
    public BaoyueStatus getBaoyueStatus() {
        if (prefs.getObject(baoyueStatus) != null)
            return (BaoyueStatus) prefs.getObject(baoyueStatus);
        return new BaoyueStatus();
    }

    public void setWeixinFrom(int value) {
        prefs.putInt(weixinFrom, value);
    }

    public int getWeixinFrom() {
        return prefs.getInt(weixinFrom, 0);
    }

    /**
     * Per-book key: supportFlag plus nid, so nid "42" writes "wl_issupport42"; the getter returns
     * 0 for books never set.
     */
    public void setSupportFlag(String nid, int value) {
        prefs.putInt(supportFlag + nid, value);
    }

    public int getSupportFlag(String nid) {
        return prefs.getInt(supportFlag + nid, 0);
    }

    public void setLoadImage(boolean value) {
        prefs.putBoolean(loadImage, value);
    }

    public boolean isLoadImage() {
        return prefs.getBoolean(loadImage, false);
    }

    public void setUserName(String value) {
        prefs.putString(userName, value);
    }

    public String getUserName() {
        return prefs.getString(userName, "");
    }

    /**
     * Point balance as text; logout writes "0", which is also what the getter returns for a
     * missing key.
     */
    public void setUserPoint(String value) {
        prefs.putString("key_user_point", value);
    }

    public String getUserPoint() {
        return prefs.getString("key_user_point", "0");
    }

    public void clearLoadingPosition(String nid) {
        prefs.remove(loadingPositionPrefix + nid);
    }

    /**
     * Removes each book's position on a new background thread and returns at once, so the entries
     * may still exist right after the call; the thread reads the list while running, so the caller
     * must not change it afterwards.
     */
    public void clearLoadingPositions(final ArrayList<String> nids) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                for (String s : nids)
                    prefs.remove(loadingPositionPrefix + s);
            }
        }).start();
    }

    public void setLoadingPosition(String nid, int pos) {
        prefs.putInt(loadingPositionPrefix + nid, pos);
    }

    public int getLoadingPosition(String nid) {
        return prefs.getInt(loadingPositionPrefix + nid, 0);
    }

    public void setShowMainVp(int pos) {
        prefs.putInt(showMainVp, pos);
    }

    public int getShowMainVp() {
        // Returns -1 when nothing was stored, which no non-negative position can equal.
        return prefs.getInt(showMainVp, -1);
    }

    /**
     * Book and chapter ids are written together on each call, so the two getters describe the same
     * last read.
     */
    public void setReadBook(String nid, String chapterid) {
        prefs.putString(readBookId, nid);
        prefs.putString(readChapterId, chapterid);
    }

    public String getReadBookId() {
        return prefs.getString(readBookId, "");
    }

    public String getReadChapterId() {
        return prefs.getString(readChapterId, "");
    }


    public void setLocalId(int pos) {
        prefs.putInt(localId, pos);
    }

    public int getLocalId() {
        return prefs.getInt(localId, 0);
    }

    public void setDiscountStamp(String value) {
        prefs.putString(discountStamp, value);
    }

    public String getDiscountStamp() {
        return prefs.getString(discountStamp, "");
    }


    public void setPrivacyVersion(int value) {
        prefs.putInt(privacyVersion, value);
    }

    public int getPrivacyVersion() {
        // Returns -1 when no version was ever stored.
        return prefs.getInt(privacyVersion, -1);
    }

    public void setPrivacyUpdate(boolean value) {
        prefs.putBoolean(privacyUpdate, value);
    }

    public boolean isPrivacyUpdate() {
        return prefs.getBoolean(privacyUpdate, false);
    }

    public void setReadPermission(boolean value) {
        prefs.putBoolean(readPermission, value);
    }

    public boolean isReadPermission() {
        return prefs.getBoolean(readPermission, false);
    }

    public void setPhonePermission(boolean value) {
        prefs.putBoolean(phonePermission, value);
    }

    public boolean isPhonePermission() {
        return prefs.getBoolean(phonePermission, false);
    }

    /**
     * Stores the flag and the user JSON, then drops the cached user; getUser parses the new JSON
     * on its next call.
     */
    public void login(String userInfo) {
        prefs.putBoolean(isLogged, true);
        prefs.putString(loginInfo, userInfo);
        user = null;
    }

    public boolean isLogged() {
        // A null store is reported as not logged in.
        if (prefs != null) {
            return prefs.getBoolean(isLogged, false);
        }
        return false;
    }

    /**
     * Clears account-bound state: flag off, JSON emptied, points back to "0", sign status 0, and
     * the monthly, author and VIP entries removed so their getters return defaults. Reading
     * progress, permission, privacy and popup keys are kept.
     */
    public void logout() {
        prefs.putBoolean(isLogged, false);
        prefs.putString(loginInfo, "");
        user = null;
        setUserPoint("0");
        prefs.putInt(signStatus, 0);
        prefs.remove(baoyueStatus);
        prefs.remove(isAuthor);
        prefs.remove(vipStatus);

    }

    /**
     * Result of the last getUser call; login and logout set it to null.
     */
    public Bean_User user;

    /**
     * Parses the stored JSON again on every call and overwrites the cached user. Username, newuser
     * and pic are stored encrypted and are decrypted here; empty values are left unchanged.
     * Returns null whenever parsing yields null. Request threads call it too: one call at a time,
     * or one call decrypts the user that another has just parsed and decrypted.
     */
    public synchronized Bean_User getUser() {
        String logInfo = prefs.getString(loginInfo, "");
        user = JsonUtil.parseObject(logInfo, Bean_User.class);
        if (user != null) {
            if (!TextUtils.isEmpty(user.getUsername()))
                user.setUsername(StringCrypt.decrypt(user.getUsername()));
            if (!TextUtils.isEmpty(user.getNewuser()))
                user.setNewuser(StringCrypt.decrypt(user.getNewuser()));
            if (!TextUtils.isEmpty(user.getPic()))
                user.setPic(StringCrypt.decrypt(user.getPic()));
        }
        return user;
    }

    /**
     * Looks up the coin display name from string resources with the context captured at
     * construction.
     */
    public String getCoinName() {
        return context.getResources().getString(StringRes.tr_cobin_name);
    }

}
