/*
 * Drives page rendering for the reader. Three page bitmaps, each with its own canvas, hold the
 * current, next and previous pages. PageNavigator supplies the renderer for each slot, the
 * renderers draw into the canvases, and the page-turn animation made by createRenderer shows the
 * bitmaps inside PageView. A page turn usually rotates bitmap and canvas references among the
 * slots and redraws only the page that changed, then refreshBitmaps passes the new references to
 * the animation. init must run before any paging call because it creates the view, bitmaps,
 * animation and navigator; font size, background and night mode changes all go through the same
 * redraw path.
 */
package reader.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.text.TextUtils;

import app.context.AppContext;
import app.reader.anim.CoverPageTurner;
import app.reader.anim.PageAnimation;
import app.reader.anim.PageView;
import app.reader.anim.SlidePageTurner;
import reader.draw.ChapterInfo;
import reader.draw.DrawTextBean;
import reader.draw.IntentIds;
import reader.draw.ReaderPageInfo;
import app.reader.page.PageCallback;
import app.reader.page.PageController;
import app.reader.settings.ReaderSettings;
import app.book.store.ShelfStore;
import app.reader.storage.ChapterStore;
import app.reader.storage.PageNavigator;
import app.bookshop.util.ReadPageManager;
import app.bookshop.util.ReadPageStyle;
import app.reader.res.ResourceIds;
import app.util.ToastUtil;

import com.prinetra.commont.dbbean.Nomal_Book;
import com.prinetra.commont.dbbean.Nomal_Chapter;
import com.prinetra.reader.WL_Reader;

import java.util.List;

/**
 * Passed to the page-turn animation as its PageController in createRenderer.
 */
public class ReaderManager implements PageController {
	public int textStep = 0;
	/**
	 * Font size bounds in pixels, set once by the constructor from dimension resources.
	 */
	public int maxTextSize = 0, minTextSize = 0;
	public DrawTextBean curRenderer, prevRenderer, nextRenderer;
	/**
	 * extraBitmap1 and extraBitmap2 are the background images handed to drawCover.
	 */
	public Bitmap curBitmap, nextBitmap, prevBitmap, extraBitmap1, extraBitmap2;
	/**
	 * Spare slot used only while rotating the three page bitmaps.
	 */
	public Bitmap tempBitmap;
	public Canvas curCanvas, nextCanvas, prevCanvas, tempCanvas;
	public Resources resources;
	public Context context;
	public PageAnimation pageDrawer;
	public PageView readerView;
	public PageNavigator pageController;
	public ChapterStore bookData;
	public ReaderPageInfo pageStyle;
	public static ReaderManager instance;
	public Nomal_Book book;

	public static ReaderManager getInstance() {
		if (instance == null) {
			instance = new ReaderManager();
		}
		return instance;
	}

	public ReaderManager() {
		// The bounds are the normal size plus five steps and minus one step: with a 48 px normal
		// size and a 4 px step, they run from 44 to 68.
		this.textStep = getResources().getDimensionPixelOffset(
				ResourceIds.tr_reader_txtsize_dx);
		maxTextSize = ReaderManager.this.getResources()
				.getDimensionPixelOffset(ResourceIds.tr_reader_txtsize_nomal)
				+ 5 * textStep;
		minTextSize = ReaderManager.this.getResources()
				.getDimensionPixelOffset(ResourceIds.tr_reader_txtsize_nomal)
				- 1 * textStep;
	}

	public void setDrawListener(PageCallback callback) {
		if (pageDrawer != null) {
			pageDrawer.setCallback(callback);
		}
	}

	/*
	 * 创建翻页器
	 */
	public void createRenderer() {
		// Flip style 0 chooses the cover turner, and every other value, including 1, chooses the
		// slide turner. The turner receives the bitmap references held at this moment, so later
		// rotations must be pushed with refreshBitmaps.
		if (ReaderSettings.getInstance().getFlipStyle() == 0)
			pageDrawer = new CoverPageTurner(curBitmap, nextBitmap, prevBitmap, this);
		else if(ReaderSettings.getInstance().getFlipStyle() == 1)
			pageDrawer = new SlidePageTurner(curBitmap, nextBitmap, prevBitmap, this);
		else
			pageDrawer = new SlidePageTurner(curBitmap, nextBitmap, prevBitmap, this);
		
		readerView.setTurner(pageDrawer);
	}

	public void refreshBitmaps() {
		pageDrawer.setBitmaps(curBitmap, nextBitmap, prevBitmap);
	}

	@Override
	public boolean canMoveNext() {
		return pageController.canMoveNext();
	}

	@Override
	public boolean isOnPrevChapterPage() {
		return pageController.isOnPrevChapterPage();
	}

	@Override
	public int getPageHeight() {
		return ReaderSettings.getInstance().getPageHeight();
	}

	@Override
	public Resources getResources() {
		if (resources == null) {
			resources = AppContext.getContext().getResources();
		}
		return resources;
	}

	@Override
	public void nextPage() {
		// Leaving the cover resets the navigator's loaded offset and clears the cover flag before
		// moving forward.
		if (ReaderSettings.getInstance().isBookCover()) {
			pageController.resetLoadedOffset();
			ReaderSettings.getInstance().setBookCover(false);
		}
		long time = System.currentTimeMillis();
		pageController.turnForward(book);
		curRenderer = pageController.getCurrentView();
		// prevRenderer comes from getNextChapterView and nextRenderer from chooseDisplayView; each
		// draws into the canvas of the slot it is named after.
		prevRenderer = pageController.getNextChapterView();
		nextRenderer = pageController.chooseDisplayView();

		// Rotation: the old previous bitmap becomes current, the old current becomes next, and the
		// old next is reused as previous and redrawn, so only that page needs drawing.
		if (!canMoveNext()) {// 不能往后翻
			tempBitmap = nextBitmap;
			tempCanvas = nextCanvas;
			nextBitmap = curBitmap;
			nextCanvas = curCanvas;
			curBitmap = prevBitmap;
			curCanvas = prevCanvas;
			prevBitmap = tempBitmap;
			prevCanvas = tempCanvas;
			prevRenderer.drawPage(prevCanvas, pageStyle, book);
			refreshBitmaps();
		} else {
			// Otherwise the slots keep their bitmaps and next and current are redrawn in place, so
			// no refreshBitmaps call is needed.
			nextRenderer.drawPage(nextCanvas, pageStyle, book);
			curRenderer.drawPage(curCanvas, pageStyle, book);
		}
		System.out.println("Reader_Main.nextPage()-->渲染页面需要的总时间："
				+ (System.currentTimeMillis() - time));
	}

	@Override
	public void prevPage() {
		pageController.turnBackward();
		curRenderer = pageController.getCurrentView();
		prevRenderer = pageController.getNextChapterView();
		nextRenderer = pageController.chooseDisplayView();

		if (!canMovePrevious()) {
			// At the chapter start all three slots are redrawn in place without rotation.
			if (pageController.isAtChapterStart()) {
				prevRenderer.drawPage(prevCanvas, pageStyle, book);
				curRenderer.drawPage(curCanvas, pageStyle, book);
				nextRenderer.drawPage(nextCanvas, pageStyle, book);
				return;
			}
			// Rotation the other way: the old current becomes previous, the old next becomes
			// current, and the old previous bitmap is reused as next and redrawn.
			tempBitmap = prevBitmap;
			tempCanvas = prevCanvas;
			prevBitmap = curBitmap;
			prevCanvas = curCanvas;
			curBitmap = nextBitmap;
			curCanvas = nextCanvas;
			nextBitmap = tempBitmap;
			nextCanvas = tempCanvas;
			nextRenderer.drawPage(nextCanvas, pageStyle, book);
		} else {
			prevRenderer.drawPage(prevCanvas, pageStyle, book);
			curRenderer.drawPage(curCanvas, pageStyle, book);
			// On the page before the chapter the same rotation is made and the cover is drawn into
			// the freed next slot. On any other page the slots are unchanged, and the method
			// returns without refreshBitmaps.
			if (pageController.isOnPrevChapterPage()) {
				tempBitmap = prevBitmap;
				tempCanvas = prevCanvas;
				prevBitmap = curBitmap;
				prevCanvas = curCanvas;
				curBitmap = nextBitmap;
				curCanvas = nextCanvas;
				nextBitmap = tempBitmap;
				nextCanvas = tempCanvas;
				nextRenderer.drawCover(nextCanvas, pageStyle, book, extraBitmap1,
						extraBitmap2);
			} else {
				return;
			}
		}
		refreshBitmaps();
	}

	/**
	 * 获取页面的宽度
	 */
	@Override
	public int getPageWidth() {
		return ReaderSettings.getInstance().getPageWidth();
	}

	/**
	 * 获取画面所在的围文境
	 */
	@Override
	public Context getContext() {
		if (context == null) {
			context = AppContext.getContext();
		}
		return context;
	}

	@Override
	public void invalidateView() {
		// postInvalidate lets this be called from any thread.
		readerView.postInvalidate();
	}

	@Override
	public boolean canMovePrevious() {
		return pageController.canMovePrevious();
	}

	public int increaseTextSize() {
		int oriInt = pageStyle.getFontSize();
		// At or above the maximum only a toast is shown. Otherwise the size grows by textStep and
		// is clamped: 64 with step 4 and maximum 66 becomes 66. Either way the resulting size is
		// returned.
		if (oriInt >= maxTextSize) {
			ToastUtil.showImageToast(false, "已经是最大啦");
		} else {
			if (oriInt + textStep > maxTextSize) {
				pageStyle.setFontSize(maxTextSize);
			} else {
				pageStyle.setFontSize(oriInt + textStep);
			}
			// updateRenderers repaginates with the new size before the view is invalidated.
			updateRenderers();
			invalidateView();

		}
		return pageStyle.getFontSize();

	}

	public void saveReadProgress() {
		// Progress is saved only when a navigator exists and reports a non-empty chapter id. It
		// records that id and the page offset, clears the update flag, sets the history flag to 1,
		// and persists the book through ShelfStore.
		if (pageController != null) {
			String tid = pageController.getCurrentChapterId();
			if(TextUtils.isEmpty(tid)) return;
			book.setRead_tid(tid);
			book.setRead_position(pageController.getPageOffset());
			book.setHasupdata(false);
			book.setBook_history(1);
			ShelfStore.saveReadRecord(book);
		}
	}

	public int decreaseTextSize() {
		int oriInt = pageStyle.getFontSize();
		if (oriInt <= minTextSize) {
			ToastUtil.showImageToast(false, "已经是最小啦");
		} else {
			// Mirror of increaseTextSize: 46 with step 4 and minimum 44 becomes 44.
			if (oriInt - textStep < minTextSize) {
				pageStyle.setFontSize(minTextSize);
			} else {
				pageStyle.setFontSize(oriInt - textStep);
			}
			updateRenderers();
			invalidateView();
		}
		return pageStyle.getFontSize();
	}

	/**
	 * 获取所有章节列表
	 */
	public List<Nomal_Chapter> getChapters() {
		return bookData.getChapters();
	}

	/**
	 * 获取当前章节信息
	 */
	public Nomal_Chapter getCurrentChapter() {
		return pageController.getCurrentChapter().getNomal_chapter();
	}

	public PageView getReaderView() {
		return readerView;
	}

	public int getTextSize() {
		return pageStyle.getFontSize();
	}

	public String getCurrentTid() {
		if (pageController != null) {
			String tid = pageController.getCurrentChapterId();
			// Callers get an empty string, never null, when no chapter id is known.
			if(TextUtils.isEmpty(tid)) return "";
			return tid;
		} else {
			return "";
		}

	}

	public boolean isNightMode() {
		return ReaderSettings.getInstance().isNightMode();
	}

	public void init(WL_Reader reader, IntentIds intentIds, ChapterStore store,
			Nomal_Book book, Bitmap backBM1, Bitmap backBM2) {
		// The cover flag is cleared first and set again below only when the navigator opens on the
		// page before the chapter.
		ReaderSettings.getInstance().setBookCover(false);
		this.pageStyle = ReadPageManager.getConfig();
		// The view, the RGB_565 page bitmaps and the turner are created only on the first call;
		// later calls reuse them at their original page size.
		if (readerView == null) {
			readerView = new PageView(reader);
			int bmWidth = ReaderSettings.getInstance().getPageWidth();
			int bmHeight = ReaderSettings.getInstance().getPageHeight();
			Bitmap.Config bmpConf = Bitmap.Config.RGB_565;
			curBitmap = Bitmap.createBitmap(bmWidth, bmHeight, bmpConf);
			nextBitmap = Bitmap.createBitmap(bmWidth, bmHeight, bmpConf);
			prevBitmap = Bitmap.createBitmap(bmWidth, bmHeight, bmpConf);
			tempBitmap = Bitmap.createBitmap(bmWidth, bmHeight, bmpConf);
			curCanvas = new Canvas(curBitmap);
			nextCanvas = new Canvas(nextBitmap);
			prevCanvas = new Canvas(prevBitmap);
			tempCanvas = new Canvas(tempBitmap);
			createRenderer();
		}

		this.book = book;
		extraBitmap1 = backBM1;
		extraBitmap2 = backBM2;
		this.bookData = store;

		// A new navigator is built on every call, starting at the store's reading chapter, with
		// the reader as its listener.
		pageController = new PageNavigator(reader,
				bookData.getReadingChapter(), bookData);
		pageController.setListener(reader);
		curRenderer = pageController.getCurrentView();
		curRenderer.drawPage(curCanvas, pageStyle, this.book);
		// 如果当前是封面模式就需要渲染封面的三个对应画面
		if (pageController.isOnPrevChapterPage()) {
			ReaderSettings.getInstance().setBookCover(true);
			nextRenderer = pageController.chooseDisplayView();
			nextRenderer.drawCover(nextCanvas, pageStyle, this.book, extraBitmap1,
					backBM2);
			prevRenderer = pageController.getNextChapterView();
			prevRenderer.drawPage(prevCanvas, pageStyle, this.book);
			// The cover was drawn into next and the neighbouring page into previous. This rotation
			// moves the cover bitmap to current, the page drawn first to previous, and the
			// previous drawing to next.
			tempBitmap = prevBitmap;
			tempCanvas = prevCanvas;
			prevBitmap = curBitmap;
			prevCanvas = curCanvas;
			curBitmap = nextBitmap;
			curCanvas = nextCanvas;
			nextBitmap = tempBitmap;
			nextCanvas = tempCanvas;
			refreshBitmaps();
		} else {
			// Off the cover, previous is drawn only when canMoveNext is false, and next only when
			// canMovePrevious is false.
			if(!pageController.canMoveNext()){
				prevRenderer = pageController.getNextChapterView();
				prevRenderer.drawPage(prevCanvas, pageStyle, this.book);
			}
			if(!pageController.canMovePrevious()){
				nextRenderer = pageController.chooseDisplayView();
				nextRenderer.drawPage(nextCanvas, pageStyle, this.book);
			}
		}
	}

	public void redrawCurrent() {
		// Redraws with the renderers already held, without repaginating, for changes of colour or
		// background.
		pageDrawer.reset();
		if (pageController.canAdvancePage()) {
			prevRenderer.drawPage(prevCanvas, pageStyle, book);
		}
		if (pageController.canRetreatPage()) {
			nextRenderer.drawPage(nextCanvas, pageStyle, book);
		}
		curRenderer.drawPage(curCanvas, pageStyle, book);
		if (pageController.isOnPrevChapterPage()) {
			nextRenderer = pageController.chooseDisplayView();
			nextRenderer.drawCover(nextCanvas, pageStyle, book, extraBitmap1,
					extraBitmap2);
			// When the cover flag is set, the cover bitmap is rotated into the current slot as in
			// init.
			if (ReaderSettings.getInstance().isBookCover()) {
				tempBitmap = prevBitmap;
				tempCanvas = prevCanvas;
				prevBitmap = curBitmap;
				prevCanvas = curCanvas;
				curBitmap = nextBitmap;
				curCanvas = nextCanvas;
				nextCanvas = tempCanvas;
				nextBitmap = tempBitmap;
				refreshBitmaps();
			}
		}
	}

	public void updateRenderers() {
		pageDrawer.reset();
		// refreshViews repaginates first so that the renderers fetched below match the current
		// font size.
		pageController.refreshViews();
		curRenderer = pageController.getCurrentView();
		// A renderer is replaced only when its condition holds; otherwise the earlier one is kept
		// and its canvas is not redrawn.
		if (pageController.canAdvancePage()) {
			prevRenderer = pageController.getNextChapterView();
			prevRenderer.drawPage(prevCanvas, pageStyle, book);
		}

		if (pageController.canRetreatPage()) {
			nextRenderer = pageController.chooseDisplayView();
			nextRenderer.drawPage(nextCanvas, pageStyle, book);
		}
		if (pageController.isOnPrevChapterPage()) {
			// On the page before the chapter the cover flag is cleared and the cover is drawn into
			// next, replacing the page drawn above.
			ReaderSettings.getInstance().setBookCover(false);
			nextRenderer = pageController.chooseDisplayView();
			nextRenderer.drawCover(nextCanvas, pageStyle, book, extraBitmap1,
					extraBitmap2);
		}
		curRenderer.drawPage(curCanvas, pageStyle, book);
	}

	// 设置背景
	public void setBackgroundColor(int id) {
		// An id past the end of themeColors falls back to the first colour.
		if (id >= ReadPageStyle.themeColors.length) {
			id = 0;
		}
		ReaderSettings.getInstance().setPageBg(id);
		pageStyle.setBackground(getContext().getResources().getColor(
				ReadPageStyle.themeColors[id]));
		redrawCurrent();
		invalidateView();
	}

	public void loadChapter(Nomal_Chapter chapter) {
		ChapterInfo content = bookData.loadChapter(chapter.getTid());
		// Content shorter than 100 characters counts as not loaded: an 80-character chapter goes
		// to notifyChapterLoaded instead of being shown.
		if (content != null&&content.getChapter_content().length()>=100) {
			pageController.setChapter(content);
			updateRenderers();
			invalidateView();
		} else {
			pageController.notifyChapterLoaded(chapter);
		}
	}

	public void loadCachedChapter(ChapterInfo bookChapter) {
		// A null chapter is ignored and nothing is redrawn.
		if (bookChapter != null) {
			pageController.setChapter(bookChapter);
			updateRenderers();
			invalidateView();
		}
	}
	
	public void setNightMode(boolean nightMode) {
		ReaderSettings.getInstance().setNightMode(nightMode);
		// The style gets the day flag, which is the inverse of nightMode, and one of two fixed
		// font colours before the pages are redrawn.
		pageStyle.refreshDayMode(!nightMode);
		pageStyle.setFontColor(nightMode ? 0xFF757575 : 0xFF454545);
		redrawCurrent();
		invalidateView();
	}




}
