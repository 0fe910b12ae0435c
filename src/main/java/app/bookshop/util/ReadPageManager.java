/*
 * Builds, on first request, one shared ReaderPageInfo for the reading page and returns it from
 * then on. The object holds the page background, the paints for outlines, divider lines, page
 * number, battery, general text and time, the text padding from ReadPageStyle, and the header and
 * footer heights. Values are read only when the object is created, so a later change to the
 * ReaderSettings background shows up only if config is set back to null. The null check is not
 * synchronized, and config is public, so other code can replace it.
 */
package app.bookshop.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Paint;

import app.context.AppContext;
import reader.draw.ReaderPageInfo;
import app.reader.settings.ReaderSettings;
import app.reader.util.DensityUtil;

/**
 * described:阅读界面配置
 */
public class ReadPageManager {

    public static Context getAppContext(){
        return AppContext.getContext();
    }

    public static Resources getResources2(){
        return AppContext.getContext().getResources();
    }

    /**
     * Cached result of getConfig; null until the first call.
     */
    public static ReaderPageInfo config;

    public static ReaderPageInfo getConfig() {
        if (config == null){
            config = new ReaderPageInfo();
            //背景颜色
            config.setBackground(getResources2().getColor(ReaderSettings.getInstance().getPageBgColor()));

            //特殊画笔
            Paint specialPaint = new Paint();
            specialPaint.setColor(0xFF000000);
            specialPaint.setAntiAlias(true);
            specialPaint.setStyle(Paint.Style.STROKE);
            specialPaint.setStrokeWidth(2f);
            config.setSpecialPaint(specialPaint);

            //分割线画笔
            Paint linePaint = new Paint();
            linePaint.setColor(0xFF000000);
            linePaint.setAntiAlias(true);
            linePaint.setStyle(Paint.Style.FILL);
            linePaint.setStrokeWidth(2f);
            config.setLinePaint(linePaint);

            //底部文字画笔
            Paint pageNumberPaint = new Paint();
            pageNumberPaint.setAntiAlias(true);
            pageNumberPaint.setTextAlign(Paint.Align.LEFT);
            // The three text paints share a 12dp size and differ in alignment: page number left,
            // battery and general text right.
            pageNumberPaint.setTextSize(DensityUtil.dpToPx(getAppContext(),12));
            config.setPageNumberPaint(pageNumberPaint);

            //底部文字画笔
            Paint batteryPaint = new Paint();
            batteryPaint.setAntiAlias(true);
            batteryPaint.setTextAlign(Paint.Align.RIGHT);
            batteryPaint.setTextSize(DensityUtil.dpToPx(getAppContext(),12));
            config.setBatteryPaint(batteryPaint);

            //通用
            Paint normalPaint = new Paint();
            normalPaint.setAntiAlias(true);
            normalPaint.setTextAlign(Paint.Align.RIGHT);
            normalPaint.setTextSize(DensityUtil.dpToPx(getAppContext(),12));
            config.setTextPaint(normalPaint);

            //时间画笔
            Paint timePaint = new Paint();
            timePaint.setAntiAlias(true);
            timePaint.setTextAlign(Paint.Align.LEFT);
            timePaint.setTextSize(22);
            // The dp-based size is set after the raw 22, so it is the one that applies.
            timePaint.setTextSize(DensityUtil.dpToPx(getAppContext(),12));
            config.setTimePaint(timePaint);

            // Reading ReadPageStyle loads that class, whose padding values need AppContext; right
            // and bottom padding are 0.
            config.setPadding(ReadPageStyle.paddingLeft,ReadPageStyle.paddingTop,0,0);
            config.setPageTopHeight(DensityUtil.dpToPx(getAppContext(),32));
            config.setPageBottomHeight(DensityUtil.dpToPx(getAppContext(),32));
            config.setPageLinePadding(20);
        }
        return config;
    }
}
