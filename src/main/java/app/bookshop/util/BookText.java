/*
 * Turns raw book fields into display text for the bookshop screens: serial status, category names,
 * avatar and cover URLs, and compact word and count strings in units of ten thousand (万). The URL
 * builders choose their host from two boolean resources. The setters also apply the shared orange
 * style to the given TextView.
 */
package app.bookshop.util;

import android.widget.TextView;

import app.context.AppContext;
import app.reader.res.BoolRes;
import app.reader.res.DrawableRes;

import java.text.DecimalFormat;

public class BookText {
    /**
     * Only "1" means ongoing; any other string means finished. value.equals throws
     * NullPointerException on null.
     */
    public static String getSerialStatus(String value){
        return value.equals("1") ? "连载" : "完结";
    }

    /**
     * A switch on a String throws on null. Codes "5" and "25" share one name, and any unlisted
     * code falls back to 不限.
     */
    public static String getCategoryName(String value) {
        String result = "";
        switch (value) {
            case "1": result = "穿越"; break;
            case "2": result = "总裁"; break;
            case "3": result = "重生"; break;
            case "4": result = "废材"; break;
            case "5":
            case "25": result = "仙侠"; break;
            case "6": result = "种田"; break;
            case "7": result = "婚恋"; break;
            case "8": result = "出版"; break;
            case "9": result = "轻阅读"; break;
            case "10": result = "漫画"; break;
            case "11": result = "灵异"; break;
            case "12": result = "校园"; break;
            case "13": result = "男频玄幻"; break;
            case "14": result = "男频都市"; break;
            case "15": result = "男频灵异"; break;
            case "16": result = "武侠玄幻"; break;
            case "17": result = "网游竞技"; break;
            case "18": result = "历史军事"; break;
            case "19": result = "灵异推理"; break;
            case "20": result = "都市YY"; break;
            case "21": result = "都市玄幻"; break;
            case "22": result = "都市"; break;
            case "23": result = "悬疑"; break;
            case "24": result = "玄幻"; break;
            case "26": result = "武侠"; break;
            case "27": result = "科幻"; break;
            case "28": result = "游戏"; break;
            case "29": result = "历史"; break;
            case "30": result = "军事"; break;
            case "31": result = "奇幻"; break;
            case "32": result = "同人"; break;
            default: result = "不限"; break;
        }
        return result;
    }

    /**
     * 获取头像URL
     */
    public static String getAvatarUrl(String openid) {
        String img = "http://img.brand-three.example/userhead/";
        // globel_fenbaner wins over globel_timeread; with neither set, the first base is used. The
        // result is always base + openid + ".jpg".
        if (AppContext.getContext().getResources().getBoolean(BoolRes.globel_fenbaner)) {
            img = "http://img.brand-one.example/userhead/";
        } else if (AppContext.getContext().getResources().getBoolean(BoolRes.globel_timeread)){
            img = "http://img.brand-two.example/userhead/";
        }
        return img + openid + ".jpg";
    }

    public static String getCoverUrl(String novelid) {
        String img = "http://img.brand-three.example/bookcover/80x100/";
        // Same host choice as getAvatarUrl; the path always asks for the 80x100 cover.
        if (AppContext.getContext().getResources().getBoolean(BoolRes.globel_fenbaner)) {
            img = "http://img.brand-one.example/bookcover/80x100/";
        } else if (AppContext.getContext().getResources().getBoolean(BoolRes.globel_timeread)){
            img = "http://img.brand-two.example/bookcover/80x100/";
        }
        return img + novelid + ".jpg";
    }

    /**
     * 设置连载状态 + 点
     */
    public static void setStatusWithDot(int serial, TextView textView) {
        // A serial of 1 means ongoing; any other value means finished.
        textView.setText(serial == 1 ? "连载 · " : "完结 · ");
    }

    /**
     * 设置连载状态
     */
    public static void setSerialStatus(int serial, TextView textView) {
        textView.setText(serial == 1 ? "连载" : "完结");
        textView.setTextColor(0xFFF5BE90);
        textView.setBackgroundResource(DrawableRes.aa_nomal_btnorge_2dp);
    }

    /**
     * 设置完结状态
     */
    public static void setStatusOrFinished(String serialStatus, TextView statusView) {
        // null is treated as empty. Only the exact text 连载 is kept; anything else shows as
        // finished.
        String status = serialStatus == null ? "" : serialStatus;
        statusView.setText(status.equals("连载") ? status : "完结");
        statusView.setTextColor(0xFFF5BE90);
        statusView.setBackgroundResource(DrawableRes.aa_nomal_btnorge_2dp);
    }

    /**
     * 格式化字数
     */
    public static String formatWords(int words) {
        StringBuilder builder = new StringBuilder();
        // Below 100000 words, the count is shown in ten-thousands with two decimals (12300 gives
        // 1.23万字, 500 gives 0.05万字). From 100000 up, integer division drops the rest (123456 gives
        // 12万字).
        builder.append(words < 100000 ? new DecimalFormat("0.00").format(words / 10000.0) :
                words / 10000);
        builder.append("万字");
        return builder.toString();
    }

    /**
     * Format count to xx | xx.x万 | xx万
     */
    public static String formatCount(int count) {
        StringBuilder builder = new StringBuilder();

        // Anything below 1000, negatives included, is printed as is. From 1000 to 999999 it is
        // shown in ten-thousands with one decimal (1000 gives 0.1万, 25000 gives 2.5万). From
        // 1000000 up, integer division is used (1234567 gives 123万).
        if (count < 1000) return builder.append(count + "").toString();
        if (count < 1000000) builder.append(new DecimalFormat("0.0").format(count / 10000.0));
        else builder.append(count / 10000);
        builder.append("万");
        return builder.toString();
    }
}
