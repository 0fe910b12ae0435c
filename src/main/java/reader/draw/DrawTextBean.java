/*
 * Collects the wrapped lines of one reader page and paints them. A caller first calls reset, which
 * clears the page and loads its line budget from ReaderPageInfo.getLineCount. It then adds lines
 * with appendLine or addLine, each of which spends budget through advance until isFull reports the
 * page is used up. drawPage paints the background, then the lines with per-character
 * justification, the status bar header, the book name and, outside page mode 0, the footer;
 * drawCover instead renders an inflated cover layout. The bean shares one ReaderPageInfo, whose
 * paint and font size drawPage changes while drawing.
 */
package reader.draw;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prinetra.commont.dbbean.Nomal_Book;

import app.context.AppContext;
import app.reader.res.LayoutIds;
import app.reader.res.ViewIds;
import app.reader.settings.ReaderSettings;
import app.reader.tools.BitmapBlur;
import app.reader.util.DensityUtil;
import app.reader.util.TextMeasure;

import java.util.Vector;

public class DrawTextBean  {
	// —— 已切好段的行，flags 标记本行是否为段末行 ——
	public Vector<String> strings ;
	/**
	 * Kept index-aligned with strings: addLine and appendLine insert into both lists at the same
	 * place, and drawPage reads flags.get(i) to decide whether line i ends a paragraph.
	 */
	public Vector<Boolean> flags ;
	public int startPosition;
	public int endPosition;

	public byte state = 0;// 段末行计数，达到段数后归零
	public final ReaderPageInfo pageInfo;
	/**
	 * Lines still free on the page. It starts at 0, so isFull is true until reset copies in the
	 * page's line count.
	 */
	public int remaining = 0;
	
	
	public int getRemaining() {
		return this.remaining;
	}

	public DrawTextBean( final ReaderPageInfo pageInfo) {
		 this.strings = new Vector<String>();
		 this.flags = new Vector<Boolean>();
		 this.pageInfo=pageInfo;
	}
	// 在指定位置插入一行
	public void addLine(int i, String content, boolean format) {
		// Inserting at index i charges the budget exactly like appending, so the cost does not
		// depend on where the line goes.
		strings.add(i, content);
		flags.add(i, format);
		advance(format);
	}
	// 追加一行
	public void appendLine(String nextLine, boolean format) {
		strings.add(nextLine);
		flags.add(format);
		advance(format);
	}
	// 计算在内容宽度内一行能排下的字数
	public int measure(final String str) {
		// Uses pageInfo's current paint and content width, so any size set on that paint, such as
		// the enlarged title size, changes the count.
		return TextMeasure.measureBreak(str, pageInfo.getPaint(), pageInfo.getContentWidth());
	}

	public void reset() {
		// Must run before a page is filled. It empties both lists, returns the paragraph counter
		// to idle, clears the footer but keeps the header, and refills remaining from the latest
		// computed lineCount.
		strings.clear();
		flags.clear();
		state = 0;
		footer = "";
		remaining = pageInfo.getLineCount();
	}

	public boolean isIdle() {
		return state == 0;
	}

	public boolean isFull() {
		return this.getRemaining() <= 0;
	}

	public String header = "";
	public String footer = "";

	/**
	 * 0 makes drawPage draw the first line as a bold, larger title and omit the footer; any other
	 * value draws all lines at normal size and adds the footer.
	 */
	public int pageMode = 0;// 当前的模式

	// 绘制封面页
	public void drawCover(Canvas canvas, ReaderPageInfo pageInfo, Nomal_Book book,
			Bitmap coverBitmap, Bitmap authorBitmap) {
		pageInfo.drawBackground(canvas);
		LayoutInflater layoutInflater = LayoutInflater.from(AppContext.getContext());
		View view = layoutInflater.inflate(LayoutIds.aa_bookread_bookcover,
				null);
		LinearLayout ll= (LinearLayout) view.findViewById(ViewIds.aa_read_bg);
		// A blurred copy of the cover becomes the layout's backdrop, while the sharp cover goes
		// into the icon view.
		Bitmap mengban_bt = BitmapBlur.blur(AppContext.getContext(), coverBitmap, 15, .125f);
		Drawable mengban_d = new BitmapDrawable(mengban_bt);
		ll.setBackgroundDrawable(mengban_d);
		RelativeLayout imageView1 = (RelativeLayout) view.findViewById(ViewIds.aa_read_mengban);
        ViewGroup.LayoutParams para1;
        para1 = imageView1.getLayoutParams();
        para1.width = ReaderSettings.getInstance().getPageWidth();
        para1.height =ReaderSettings.getInstance().getPageHeight();
        imageView1.setLayoutParams(para1);
		ImageView book_icon = (ImageView) view.findViewById(ViewIds.aa_read_bc_im);
		book_icon.setImageBitmap(coverBitmap);
		book_icon = (ImageView) view.findViewById(ViewIds.book_author_face);
		book_icon.setImageBitmap(authorBitmap);
		TextView book_name = (TextView) view
				.findViewById(ViewIds.aa_read_bc_bn);
		book_name.setText(book.getBookname());
		TextView book_author = (TextView) view
				.findViewById(ViewIds.aa_read_bc_ath);
		book_author.setText(book.getAuthor());
		view.setDrawingCacheEnabled(true);
		// The inflated view is not attached to any window, so it is measured EXACTLY to the page
		// size and laid out by hand before buildDrawingCache can render it onto the canvas.
		int specWidth = View.MeasureSpec.makeMeasureSpec(ReaderSettings.getInstance().getPageWidth(),
				View.MeasureSpec.EXACTLY);
		int specHeight = View.MeasureSpec.makeMeasureSpec(ReaderSettings.getInstance().getPageHeight(),
				View.MeasureSpec.EXACTLY);
		view.measure(specWidth, specHeight);
		view.layout(0, 0, ReaderSettings.getInstance().getPageWidth(), ReaderSettings.getInstance().getPageHeight());
		view.buildDrawingCache();
		Bitmap bitmap = view.getDrawingCache();
		canvas.drawBitmap(bitmap, 0, 0, null);
	}

	// 绘制正文页
	public void drawPage(Canvas canvas, ReaderPageInfo pageInfo, Nomal_Book book) {
		pageInfo.drawBackground(canvas);
		// y is the baseline of the first line: one line height below the content top, which is
		// pageTopHeight plus paddingTop.
		int y = pageInfo.computeLineHeight() + pageInfo.getPaddingTop()
				+ pageInfo.getPageTopHeight();
		// The normal size is read once before the loop, because setFontSize also stores its value
		// in ReaderSettings, and a later read could return the title size.
		int size = ReaderSettings.getInstance().getFontSize();
		for (int i = 0; i < strings.size(); i++) {
			if (pageMode == 0 && i == 0 ) {// pageMode 为 0 时首行按标题绘制：加大字号并加粗
				pageInfo.setFontSize(size+10);
				pageInfo.setBoldTitle(true);
			}
			
			String str = strings.get(i);
			drawJustified(canvas, str, pageInfo.getPaint(),
					pageInfo.getContentWidth(), pageInfo.getPaddingLeft(),
					y);
			// While the title size is active, its larger line height sets the gap after each title
			// line. The size is restored at the first paragraph-end line, before that line's
			// offset is measured, so the gap after the title uses the normal size.
			float offset;
			if (flags.get(i)) {// 段末行：恢复字号并加上段间距
				pageInfo.setFontSize(size);
				pageInfo.setBoldTitle(false);
				// Example: line height 48, line padding 2 and segment padding 24 give 48 + 4 + 24
				// = 76 after a paragraph end, against 50 inside a paragraph.
				offset = pageInfo.computeLineHeight()
						+ pageInfo.getPageLineHeightPadding() * 2
						+ pageInfo.getPageSegmentPadding();
			} else {
				offset = pageInfo.computeLineHeight()
						+ pageInfo.getPageLineHeightPadding();
			}
			y += offset;
		}
		drawHeader(canvas);
		// The book name sits 10dp above the content top and uses the grey page number paint.
		drawJustified(canvas, book.getBookname(), this.pageInfo.getPageNumberPaint(),
				this.pageInfo.getContentWidth(), this.pageInfo.getPaddingLeft(),
				this.pageInfo.getPageTopHeight() + this.pageInfo.getPaddingTop() - DensityUtil
						.dpToPx(AppContext.getContext(), 10.0F));
		if (pageMode != 0) {// pageMode 不为 0 时绘制 footer 文本
			// The footer starts at width minus paddingLeft, on the same baseline as the book name.
			drawJustified(
					canvas,
					footer,
					this.pageInfo.getBatteryPaint(),
					this.pageInfo.getContentWidth(),
					this.pageInfo.getWidthValue() - this.pageInfo.getPaddingLeft(),
					this.pageInfo.getPageTopHeight()
					+ this.pageInfo.getPaddingTop() - DensityUtil.dpToPx(AppContext.getContext(), 10.0F));
		}
	}

	// 在状态栏绘制 header 文本
	public final void drawHeader(Canvas canvas) {
		final ReaderPageInfo info = pageInfo;
		if (info != null) {
			info.drawStatusBar(canvas, this.header);
		}
	}

	// 两端对齐绘制一行文本：过宽时压缩字距，略窄时拉开字距
	public static void drawJustified(Canvas canvas, String text, Paint paint,
			float width, float x, float y) {
		Log.e("readtextsize","xStart:"+text);
		float[] widds = new float[text.length()];
		// Every character counts as a gap, so justification changes the spacing between all
		// glyphs, not only at spaces.
		float spaceCount = text.length();
		paint.getTextWidths(text, widds);
		float sumWidds = paint.measureText(text);
		// Text is drawn in one call when it is more than two font sizes narrower than width, or
		// exactly width; otherwise each character is placed separately. Example: width 300, text
		// size 20 and ten characters measuring 250 fall under 260 and are drawn plainly; at 270
		// each character gets (300 - 270) / 10 = 3 extra.
		if (sumWidds < width - paint.getTextSize() * 2
				|| sumWidds == width) {
			canvas.drawText(text, x, y, paint);
		} else {
			float xStart = 0;
			if (sumWidds > width) {// Gap值为负数
				// For over-wide text each advance shrinks by the excess divided by the character
				// count. Ten characters measuring 320 in a width of 300 each move 2 closer.
				float spaceGap = (sumWidds - width) / spaceCount;
				for (int i = 0; i < spaceCount; i++) {
					String current = text.substring(i, i + 1);
					canvas.drawText(current, xStart + x, y, paint);
					xStart += widds[i] - spaceGap;
				}
			} else if (sumWidds < width) {
				float spaceGap = (width - sumWidds) / spaceCount;
				for (int i = 0; i < spaceCount; i++) {
					String current = text.substring(i, i + 1);
					canvas.drawText(current, xStart + x, y, paint);
					xStart += widds[i] + spaceGap;
				}
			}
		}
	}

	// 内部状态机前进
	public final void advance(boolean format) {
		// Each line costs one unit of remaining. A paragraph-end line that starts a new group of
		// pageSegmentCount ends costs one more, making room for segment padding. With the default
		// count 2, ends one, two and three cost 2, 1 and 2, and state goes 1, 0, 1.
		if (format) {
			state++;
			if (state == 1) {
				// 把 remaining 视作「该 Page 最多可排的行数」
				remaining--;
			} else if (state == pageInfo.getPageSegmentCount()) {
				state = 0;
			}
		}
		remaining--;
	}

	public void setHeader(String header) {
		this.header = header;
	}

	public void setFooter(String footer) {
		// A null footer keeps the previous text instead of clearing it.
		if (footer != null) {
			this.footer = footer;
		}
	}

	public void setPageMode(final int pageMode) {
		this.pageMode = pageMode;
	}

	@Override
	public String toString() {
		return "Reader_DrawTextBean [mStrings=" + strings
				+ ", start_position=" + startPosition + ", end_position="
				+ endPosition + "]";
	}
}
