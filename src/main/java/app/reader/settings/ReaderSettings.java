/*
 * Reader preferences kept in a PrefsHelper store named reader_globel_set, reached through a shared
 * instance that is created lazily. Each getter reads its key with a fallback default and each
 * setter writes that key. measurePage stores the screen size as the page size. On API 28 and
 * above, it later raises the stored height by the top cutout inset when window insets arrive.
 */
package app.reader.settings;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.DisplayCutout;
import android.view.View;
import android.view.WindowInsets;
import android.view.WindowManager;

import app.reader.res.ResourceIds;
import app.bookshop.util.ReadPageStyle;

import java.util.List;

import app.util.PrefsHelper;
import app.context.AppContext;

public class ReaderSettings {

    public PrefsHelper prefs;

    public ReaderSettings() {
        prefs = new PrefsHelper("reader_globel_set");
    }

    public static ReaderSettings instance;

    /**
     * The instance is created on the first call and the same object is returned afterward.
     */
    public static ReaderSettings getInstance() {
        if (instance == null) {
            instance = new ReaderSettings();
        }
        return instance;
    }

    /***************************************** 读书页属性 *****************************************/

    public int getPageBg() {
        // Returns the raw stored theme index without checking it, unlike getPageBgColor.
        return prefs.getInt("key_page_bg", 0);
    }

    public int getPageBgColor() {
        // An index past the end of themeColors is reset to 0 and the key is read again. For
        // example, a stored 7 with five colors makes the lookup return themeColors[0].
        int i = prefs.getInt("key_page_bg", 0);
        if(i >= ReadPageStyle.themeColors.length){
            setPageBg(0);   //防越界垂死挣扎
        }
        return ReadPageStyle.themeColors[prefs.getInt("key_page_bg", 0)];
    }

    public void setPageBg(int index) {
        prefs.putInt("key_page_bg", index);
    }


    public boolean isNightMode() {
        return prefs.getBoolean("key_page_night", false);
    }

    public void setNightMode(boolean open) {
        prefs.putBoolean("key_page_night", open);
    }


    public int getFontSize() {
        // When no size has been saved, falls back to the default dimension resource, in pixels.
        return prefs.getInt("key_fontsize", getDefaultFontSize());
    }

    public void setFontSize(int fontSize) {
        prefs.putInt("key_fontsize", fontSize);
    }


    public int getFontColor() {
        // Returns the stored color, or the fixed default when none has been saved.
        return prefs.getInt("key_fontcolor", -13421773);
    }


    public final int getDefaultFontSize() {
        // getDimensionPixelOffset converts the dimension to whole pixels and drops any fraction.
        return AppContext.getContext().getResources().getDimensionPixelOffset(ResourceIds.tr_reader_txtsize_nomal);
    }

    public int getFlipStyle() {
        return prefs.getInt("key_flipstyle", 1);
    }

    public int getPageWidth() {
        // Both page dimensions default to 1 until measurePage or a setter stores real values.
        return prefs.getInt("key_page_width", 1);
    }

    public int getPageHeight() {
        return prefs.getInt("key_page_height", 1);
    }

    /**
     * Kept across insets callbacks. It starts at 0 and is only overwritten when a cutout with
     * bounding rects is reported; otherwise the last value is reused.
     */
    public int topInset = 0;

    public void measurePage(Activity context) {
        //获取屏幕的长
        DisplayMetrics dm = new DisplayMetrics();
        //获取屏幕信息
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;
        // The plain screen size is stored right away, so a page size is available before insets
        // arrive and on older APIs.
        setPageHeight(screenHeight);
        setPageWidth(screenWidth);
        int sdkInt = Build.VERSION.SDK_INT;
        // DisplayCutout exists from API 28 onward, so older devices keep the plain screen height.
        if (sdkInt >= 28) {
            // The listener replaces any earlier one on the decor view. It runs each time insets
            // are applied, after this method has returned.
            context.getWindow().getDecorView().setOnApplyWindowInsetsListener(new View.OnApplyWindowInsetsListener() {
                @Override
                public WindowInsets onApplyWindowInsets(View v, WindowInsets insets) {
                    if (insets == null) {
                        // With no insets, the height falls back to the plain screen height.
                        setPageHeight(screenHeight);
                        return insets;
                    }
                    DisplayCutout displayCutout;
                    displayCutout = insets.getDisplayCutout();
                    if (displayCutout != null) {
                        List<Rect> rectList = displayCutout.getBoundingRects();
                        if (rectList == null || rectList.size() == 0) {
                            //没有刘海屏
                        } else {
                            topInset = displayCutout.getSafeInsetTop();
                        }
                    }
                    // For example, a 2000 px screen with an 80 px top inset from getSafeInsetTop
                    // stores 2080.
                    setPageHeight(screenHeight + topInset);
                    return insets;
                }
            });
        }
    }

/******************************************** 背景图开关 **********************************************/

    public boolean isBookCover() {
        return prefs.getBoolean("key_bookcover", false);
    }

    public void setBookCover(boolean open) {
        prefs.putBoolean("key_bookcover", open);
    }

/******************************************** 亮度开关 **********************************************/

    public int getBrightness() {
        // -1 is the default when no brightness has been saved.
        return prefs.getInt("key_brightness", -1);
    }

    public void setFlipStyle(int type) {
        prefs.putInt("key_flipstyle", type);
    }


    public void setPageHeight(int PageHeight) {
        prefs.putInt("key_page_height", PageHeight);
    }

    public void setPageWidth(int pageWidth) {
        prefs.putInt("key_page_width", pageWidth);
    }

    public void setBrightness(int brightness) {
        prefs.putInt("key_brightness", brightness);
    }
}
