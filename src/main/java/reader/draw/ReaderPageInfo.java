/*
 * Holds the page geometry and paints for the reader and derives from them how many text lines fit
 * and how they are spaced. Each setter for height, width, font size, padding, the top or bottom
 * band or line padding reruns updateLayout. That recomputes lineCount, the extra per-line padding
 * and the paragraph padding, which DrawTextBean reads to budget and place lines. The class also
 * fills the background by the day or night mode in ReaderSettings and draws the status bar title.
 * The font size set here is written back to ReaderSettings, so the two share it.
 */
package reader.draw;

import android.annotation.SuppressLint;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.prinetra.reader.WL_Reader;

import app.context.AppContext;
import app.reader.anim.PageView;
import app.reader.settings.ReaderSettings;
import app.reader.util.DensityUtil;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 排版规则定义
 */
public class ReaderPageInfo {
	public ReaderPageInfo() {
		super();
		// The paint is created first because each setter below reruns updateLayout, which measures
		// font metrics through it.
		paint = new Paint();
		paint.setAntiAlias(true);
		paint.setColor(ReaderSettings.getInstance().getFontColor());
		paint.setTextSize(ReaderSettings.getInstance().getFontSize());
		setHeight(ReaderSettings.getInstance().getPageHeight());
		setWidth(ReaderSettings.getInstance().getPageWidth());
		setFontSize(ReaderSettings.getInstance().getFontSize());
	}

	public PageView pageView;
	/**
	 * Never negative: setReader clamps it to 0.
	 */
	public int pageOffset;

	public Paint paint;
	public int background;
	public int fontSize;
	/**
	 * Set by setPageNumberPaint; drawPage uses it for the book name line.
	 */
	public Paint footerPaint;
	public int fontColor;
	public int width;

	public void setHeight(final int height) {
		this.height = height;
		updateLayout();
	}

	public void setWidth(final int width) {
		this.width = width;
		updateLayout();
	}

	public int height;
	public int paddingLeft;
	public int paddingRight;
	public int paddingTop;
	public int paddingBottom;
	public int barHeight;
	public int pageBottomHeight;
	public int pageTopHeight;
	public int lineCount;

	public float pageLinePadding;
	public float pageLineHeightPadding;
	/**
	 * Number of paragraph ends per group in DrawTextBean.advance; the first end of each group
	 * costs an extra line.
	 */
	public  int pageSegmentCount = 2;

	public Paint timePaint;
	public Paint batteryPaint;
	/**
	 * These battery sizes are converted from dp to pixels when the object is built; batteryStroke
	 * and batteryInset stay raw pixels.
	 */
	public float batteryHeight = DensityUtil.dpToPx(AppContext.getContext(), 8.0F);
	public float batteryWidth = DensityUtil.dpToPx(AppContext.getContext(), 16.0F);
	public float batteryMargin = DensityUtil.dpToPx(AppContext.getContext(), 4.0F);
	public float batteryBorder = DensityUtil.dpToPx(AppContext.getContext(), 2.0F);
	public float batteryStroke = 2;
	public float batteryInset = 1;
	public float batteryInnerW, batteryInnerH;
	public float pageSegmentPadding;
	/**
	 * Paragraph padding is this fraction of one line height, half by default.
	 */
	public  float pageSegmentPaddingRatio = 1.0f / 2;

	public int getPageSegmentCount() {
		return pageSegmentCount;
	}

	public float getPageSegmentPadding() {
		return pageSegmentPadding;
	}

	{
		// Runs after the battery field initializers above and before the constructor body, so the
		// inner sizes use the converted dp values. Example: 16dp at density 2 is 32px, and 32 - 2
		// - 2 * 1 gives 28.
		batteryInnerH = batteryHeight - batteryStroke - 2 * batteryInset;
		batteryInnerW = batteryWidth - batteryStroke - 2 * batteryInset;
	}

	public void setSpecialPaint(final Paint paint) {

	}

	public void setTimePaint(final Paint timePaint) {
		this.timePaint = timePaint;
	}

	public void setBatteryPaint(final Paint batteryPaint) {
		this.batteryPaint = batteryPaint;
	}

	public void setBackground(final int background) {
		this.background = background;
	}

	public void setFontColor(final int fontColor) {
		this.fontColor = fontColor;
		// Writes through to the shared paint, so the next text drawn uses the new color.
		paint.setColor(fontColor);
	}

	public void setFontSize(final int size) {
		this.fontSize = size;
		paint.setTextSize(size);
		// Also stores the size in ReaderSettings, so a temporary size such as DrawTextBean's title
		// size is visible there until it is set back. updateLayout then recounts lines for the new
		// metrics.
		ReaderSettings.getInstance().setFontSize(size);
		updateLayout();
	}

	public void refreshDayMode(final boolean dayMode) {
		this.dayMode=!ReaderSettings.getInstance().isNightMode();
	}

	public void setReader(final WL_Reader reader, int pageOffset) {
		this.pageOffset = pageOffset;
		// Negative offsets clamp to 0. The PageView is built only on the first call, so later
		// readers passed here do not replace it.
		if (this.pageOffset < 0) {
			this.pageOffset = 0;
		}
		if (this.pageView == null) {
			pageView = new PageView(reader);
		}
	}

	public void setPadding(final int left, final int right, final int top,
			final int bottom) {
		this.paddingLeft = left;
		this.paddingRight = right;
		this.paddingTop = top;
		this.paddingBottom = bottom;
		updateLayout();
	}

	public void setPageBottomHeight(final int pageBottomHeight) {
		this.pageBottomHeight = pageBottomHeight;
		updateLayout();
	}

	public void setPageLinePadding(final int pageLinePadding) {
		this.pageLinePadding = pageLinePadding;
		updateLayout();
	}

	public void setPageTopHeight(final int pageTopHeight) {
		this.pageTopHeight = pageTopHeight;
		updateLayout();
	}

	public void setTextPaint(final Paint paint) {

	}

	public void setPageNumberPaint(final Paint paint) {
		this.footerPaint = paint;
	}

	public void setLinePaint(final Paint paint) {

	}

	public boolean dayMode = true;
	public int nightBackground = 0xff1d1d1f;

	public void setBoldTitle(boolean boldTitle) {
		paint.setFakeBoldText(boldTitle);

	}

	public void drawBackground(final Canvas canvas) {
		int titleColor;
		// Day or night is read from ReaderSettings on every call, so a mode switch shows on the
		// next page drawn. The text color is then set to a darker grey by day and a lighter grey
		// by night.
		dayMode = !ReaderSettings.getInstance().isNightMode();
		if (dayMode) {
			canvas.drawColor(getBackground());
			titleColor = 0xff454545;
		} else {
			if (dayMode) {
				return;
			}
			canvas.drawColor(nightBackground);
			titleColor = 0xff757575;
		}
		setFontColor(titleColor);
	}

	// 绘制状态栏
	@SuppressLint("SimpleDateFormat")
	public void drawStatusBar(final Canvas canvas, final String title) {
		calendar.setTimeInMillis(System.currentTimeMillis());
		final SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");
		final String time = sdf.format(new Date(System.currentTimeMillis()));
		final long nano = System.nanoTime();

		// The title baseline sits 11dp plus barHeight above the bottom edge.
		final float y = getHeight()
				- DensityUtil.dpToPx(AppContext.getContext(), 11.0F)
				- getBarHeight();
		canvas.drawText(title, getPaddingLeft(), y, getTimePaint());

		// 电量表各部分的矩形
		final RectF outerR = new RectF(batteryBorder + getPaddingLeft(),
				getHeight() - 12 - batteryHeight, batteryBorder
						+ getPaddingLeft() + batteryWidth, getHeight()
						- 12);

		final RectF tipR = new RectF(getPaddingLeft(), getHeight()
				- 12 - (batteryHeight - batteryMargin) / 2 - batteryMargin,
				getPaddingLeft() + batteryBorder, getHeight()
						- 12 - (batteryHeight - batteryMargin) / 2);

		// The left edge shifts right by batteryInnerW * (100 - batteryDrain) / 100. For example,
		// batteryDrain 25 with an inner width of 28 gives 21.
		final RectF innerR = new RectF(batteryBorder + batteryStroke / 2
				+ batteryInset + batteryInnerW * ((100 - batteryDrain) / 100)
				+ getPaddingLeft(),
				getHeight() - 12 - batteryInset - batteryStroke / 2
						- batteryInnerH, getPaddingLeft() + batteryWidth
						- 2 * batteryInset,
				getHeight() - 12 - batteryStroke / 2 - batteryInset);

	}

	public float batteryDrain = 0;
	public Calendar calendar = Calendar.getInstance();

	public int getBackground() {
		return this.background;
	}

	public int getBarHeight() {
		return this.barHeight;
	}

	public Paint getTimePaint() {
		final boolean islight = ReaderSettings.getInstance().isNightMode();
		// Each paint getter recolors its shared paint grey on every call. It needs the paint to
		// have been supplied through its setter first; a null paint throws here.
		timePaint.setColor(0xff999999);
		return timePaint;
	}

	public Paint getBatteryPaint() {
		final boolean islight = ReaderSettings.getInstance().isNightMode();
		batteryPaint.setColor(0xff999999);
		return batteryPaint;
	}

	public Paint getPageNumberPaint() {
		final boolean islight = ReaderSettings.getInstance().isNightMode();
		footerPaint.setColor(0xff999999);
		return footerPaint;
	}

	public int getFontSize() {
		return this.fontSize;
	}

	public int getHeight() {
		return this.height;
	}

	public int getLineCount() {
		return this.lineCount;
	}

	public int computeLineHeight() {
		final Paint.FontMetrics fontMetrics = paint.getFontMetrics();
		// Line height is the font's top-to-bottom extent plus pageLinePadding, truncated to int.
		// For example, an extent of 46.6 with padding 2 gives 48.
		final int lineHeight = (int) ((fontMetrics.bottom - fontMetrics.top) + getPageLinePadding());
		return lineHeight;
	}

	public int getContentWidth() {
		return getWidthValue() - getPaddingLeft() - getPaddingRight();
	}

	public int getPaddingBottom() {
		return this.paddingBottom;
	}

	public int getPaddingLeft() {
		return this.paddingLeft;
	}

	public int getPaddingRight() {
		return this.paddingRight;
	}

	public int getPaddingTop() {
		return this.paddingTop;
	}

	public int getPageBottomHeight() {
		return this.pageBottomHeight;
	}

	public float getPageLineHeightPadding() {
		return this.pageLineHeightPadding;
	}

	public float getPageLinePadding() {
		return this.pageLinePadding;
	}

	public int getPageTopHeight() {
		return this.pageTopHeight;
	}

	public Paint getPaint() {
		return this.paint;
	}

	public int getWidthValue() {
		return this.width;
	}

	public final void computeLines() {
		final float lineHeight = computeLineHeight();
		// The height left for text excludes top and bottom padding, the top and bottom bands and
		// the status bar.
		final float space = getHeight() - getPaddingTop() - getPaddingBottom()
				- getPageTopHeight() - getPageBottomHeight() - getBarHeight();
		final float line = (float) space / lineHeight;
		// Whole lines that fit; the leftover is split evenly across them as pageLineHeightPadding.
		// Example: space 1000 and line height 48 give 20 lines and (1000 - 960) / 20 = 2 extra per
		// line.
		lineCount = (int) Math.floor(line);
		final float offset = (space - lineCount * lineHeight) / lineCount;
		pageLineHeightPadding = offset;
	}

	public final void computeSegmentPadding() {
		// For example, line height 48 with ratio 1/2 gives 24 extra pixels after each paragraph.
		pageSegmentPadding = computeLineHeight() * pageSegmentPaddingRatio;
	}

	public final void updateLayout() {
		// Lines are computed first, then segment padding. Both use the paint's current size, so
		// this must rerun after any change to the metrics, which the setters do.
		computeLines();
		computeSegmentPadding();
	}

	@Override
	public String toString() {
		return "ReaderPageInfo [mPaint=" + paint + ", mFontSize=" + fontSize
				+ ", mFontColor=" + fontColor + ", mWidth=" + width
				+ ", mHeight=" + height + ", mPaddingLeft=" + paddingLeft
				+ ", mPaddingRight=" + paddingRight + ", mPaddingTop="
				+ paddingTop + ", mPaddingBottom=" + paddingBottom
				+ ", mPageTopHeight=" + pageTopHeight
				+ ", mPageBottomHeight=" + pageBottomHeight
				+ ", mPageLinePadding=" + getPageLinePadding()
				+ ", mPageLineHeightPadding=" + pageLineHeightPadding
				+ ", mPageSegmentPadding=" + pageSegmentPadding
				+ ", mPageSegmetCount=" + pageSegmentCount
				+ ", mPageSegmetPaddingM=" + pageSegmentPaddingRatio
				+ ", mLineCount=" + lineCount + ", mBackground=" + background
				+ ", mBarHeight=" + barHeight + "]";
	}
}
