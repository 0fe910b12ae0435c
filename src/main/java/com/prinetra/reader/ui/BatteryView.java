/*
 * Draws a small battery icon, an outlined body with a cap on its left and a fill bar for a 0–100
 * charge level. Pixel sizes come from dp values at field setup, the constructor derives the fill
 * area from them, and initPaints builds the paints and rectangles. setPower rebuilds only the fill
 * rectangle and triggers a redraw.
 */
package com.prinetra.reader.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import app.context.AppContext;
import app.reader.settings.ReaderSettings;
import app.reader.util.DensityUtil;

/**
 * Will show the battery level of the device as a filled battery icon
 */

public class BatteryView extends View {

    //保存电池画笔和边框画笔引用
    public Paint borderPaint, fillPaint;
    //边框画笔的大小
    public float strokeWidth = 2;
    //电池的实际宽高
    public float batteryHeight = DensityUtil.dpToPx(AppContext.getContext(), 8);
    public float batteryWidth = DensityUtil.dpToPx(AppContext.getContext(), 16);

    //边框顶部宽高
    public float capHeight = DensityUtil.dpToPx(AppContext.getContext(), 4);
    public float capWidth = DensityUtil.dpToPx(AppContext.getContext(), 2);

    //电池的单位矩形
    public RectF bodyRect;
    public RectF capRect;

    //缩进值
    public float inset = 1;

    //填充区域矩形宽高, 缩进值
    public float levelWidth;
    public float levelHeight;
    public RectF levelRect;

    //填充比例
    public float power;
    public int offsetX;
    public int offsetY;

    public BatteryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The fill area sits inside the border: its height loses the stroke and one inset per
        // side, and its width also loses the cap, half the stroke and three insets.
        this.levelHeight = batteryHeight - strokeWidth - (inset * 2);
        this.levelWidth = batteryWidth - capWidth - (strokeWidth / 2) - (inset * 3);
        this.power = 0;
        //初始化画笔和矩形
        initPaints();
    }

    public void initPaints() {
        borderPaint = new Paint();
        // Night mode is read only here, so a later mode change shows only after initPaints runs
        // again.
        if (ReaderSettings.getInstance().isNightMode()){
            borderPaint.setColor(0xffcfcfcf);
        }else {
            borderPaint.setColor(0xff333333);
        }

        borderPaint.setAntiAlias(true);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(strokeWidth);

        fillPaint = new Paint();
        if (ReaderSettings.getInstance().isNightMode()) {
            fillPaint.setColor(0xffcfcfcf);
        } else {
            fillPaint.setColor(0xff333333);
        }
        fillPaint.setAntiAlias(true);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setStrokeWidth(strokeWidth);

        bodyRect = new RectF(capWidth, 0, batteryWidth, batteryHeight);
        capRect = new RectF(0, (batteryHeight - capHeight) / 2, capWidth, (batteryHeight - capHeight) / 2 + capHeight);
        // The fill is anchored on the right and its left edge moves right as power falls; with
        // batteryWidth 32, capWidth 4 and batteryHeight 16 pixels, levelWidth is 24, so power 50
        // gives x 18 to 30 and y 2 to 14.
        levelRect = new RectF(capWidth + (strokeWidth / 2) + inset + levelWidth * ((100 - power) / 100), inset + (strokeWidth / 2), batteryWidth - (inset * 2), inset + (strokeWidth / 2) + levelHeight);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.save();
        // Integer division halves each offset, so 5 shifts by 2 pixels; restore keeps the shift
        // out of later drawing.
        canvas.translate(offsetX / 2, offsetY / 2);
        canvas.drawRoundRect(bodyRect, 2, 2, borderPaint);
        canvas.drawRoundRect(capRect, 2, 2, borderPaint);
        canvas.drawRect(levelRect, fillPaint);
        canvas.restore();

    }

    /**
     * Defines the current percentage of the battery
     *
     * @param power
     *         - value between 0 and 100
     */
    public void setPower(float power) {
        this.power = power;
        // 负值按0处理
        if (power < 0) {
            this.power = 0;
        }
        // 填充的矩形的宽为电池宽减去横向的内缩进值再乘以百分比
        levelRect = new RectF(capWidth + (strokeWidth / 2) + inset + levelWidth * ((100 - this.power) / 100), inset + (strokeWidth / 2), batteryWidth - (inset * 2), inset + (strokeWidth / 2) + levelHeight);

        invalidate();
    }

}
