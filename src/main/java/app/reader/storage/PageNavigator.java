/*
 * Pages through a book one screen at a time while holding three neighbouring chapters (previous,
 * current and next), each with its own TextPager. Byte offsets into the current chapter mark where
 * the shown page starts (pageOffset), where it ends (chapterEndOffset) and where the page before
 * it starts (prevOffset). refreshViews lays out the current page from pageOffset, then fills
 * nextChapterView and previousView so both neighbours are ready before a turn. turnForward and
 * turnBackward either move pageOffset inside the chapter or rotate the three chapters and their
 * pagers. When the neighbouring chapter is missing or too short, they ask the PageListener to load
 * it instead.
 */
package app.reader.storage;

import com.prinetra.commont.bean.ListBean;
import com.prinetra.commont.dbbean.Nomal_Book;
import com.prinetra.commont.dbbean.Nomal_Chapter;
import com.prinetra.reader.WL_Reader;
import org.mivalor.comment.net.bean.Wf_BaseBean;

import reader.draw.ChapterInfo;
import reader.draw.DrawTextBean;
import reader.draw.ReaderPageInfo;
import app.reader.settings.ReaderSettings;
import app.bookshop.util.ReadPageManager;
import app.book.store.BookConverter;
import app.http2.HttpDispatcher;
import app.http2.callback.NetCallback;
import app.navigation.ActivityLauncher;
import app.reader.net.request.BookRequest;
import app.util.ToastUtil;

import java.text.DecimalFormat;

/**
 * 章节缓冲和排版，并提供翻页功能
 */
public class PageNavigator {

    /**
     * Host reader: it receives onChapterOpened and supplies bookId and bookInfo for the request
     * made at the end of the book.
     */
    public WL_Reader reader;

    /**
     * Chapter lookup: first and last checks, and the neighbours of a given chapter.
     */
    public ChapterStore source;
    //上一页偏移量
    public int prevOffset = 0;
    /**
     * Pager for prevChapter, or null when there is none; its last page fills previousView when the
     * shown page is the first page of its chapter.
     */
    public TextPager prevText;
    /**
     * Page a backward turn will show: either the page before pageOffset in this chapter or the
     * last page of prevChapter.
     */
    public DrawTextBean previousView;

    //当前页偏移量
    public int pageOffset = 0;
    /**
     * Pager of currentChapter. The current, next and previous layouts inside this chapter all move
     * its single cursor, so each offset is copied out right after its own layout.
     */
    public TextPager currentText;
    public DrawTextBean currentView;

    //下一页偏移量
    public int chapterEndOffset = 0;
    /**
     * Pager of nextChapter, laid out from byte 0 when the shown page ends the current chapter.
     */
    public TextPager nextText;
    /**
     * Page a forward turn will show; it is refreshed by updateNextChapterView.
     */
    public DrawTextBean nextChapterView;

    //切换章节时复用的排版器
    public TextPager recycledText;
    /**
     * chooseDisplayView returns this instead of previousView when the book-cover setting is on and
     * the first chapter is at its start.
     */
    public DrawTextBean prevChapterView;

    /**
     * The three chapters held in memory; the neighbours are null when source returns none.
     */
    public ChapterInfo nextChapter;
    public ChapterInfo currentChapter;
    public ChapterInfo prevChapter;

    /**
     * Optional; every use checks for null, so without a listener a turn that needs a chapter load
     * does nothing.
     */
    public PageListener listener;
    /**
     * Page geometry passed to every DrawTextBean and to every layout call.
     */
    public ReaderPageInfo config;

    public ChapterInfo getCurrentChapter() {
        return currentChapter;
    }
    public DrawTextBean getCurrentView() {
        return currentView;
    }
    /**
     * Clamps a negative offset to 0 in the field itself before returning it.
     */
    public int getPageOffset() {
        if (pageOffset < 0) {
            pageOffset = 0;
        }
        return pageOffset;
    }
    public String getCurrentChapterId() {
        if (currentChapter == null) {
            return "";
        } else {
            return currentChapter.getChapter_id();
        }
    }
    public DrawTextBean getNextChapterView() {
        return nextChapterView;
    }
    public DrawTextBean chooseDisplayView() {
        return (ReaderSettings.getInstance().isBookCover() && isOnPrevChapterPage()) ? prevChapterView : previousView;
    }
    /**
     * Looks up a neighbour only when source says the current chapter is not the last, so both
     * checks must agree.
     */
    public boolean hasNextChapter() {
        ChapterInfo chapterInfo = null;
        if (!source.isLastChapter(currentChapter.getChapter_id())) {
            chapterInfo = source.getNextChapter(currentChapter);
        }
        return chapterInfo != null;
    }
    public boolean hasPrevChapter() {
        ChapterInfo chapterInfo = null;
        if (!source.isFirstChapter(currentChapter.getChapter_id())) {
            chapterInfo = source.getPrevChapter(currentChapter);
        }
        return chapterInfo != null;
    }
    /**
     * source must be stored before setChapter, which looks up neighbours. setChapter must run
     * before initViews, whose refreshViews lays out currentText.
     */
    public PageNavigator(WL_Reader context, ChapterInfo chapterInfo, ChapterStore source) {
        this.source = source;
        this.reader = context;
        config = ReadPageManager.getConfig();
        setChapter(chapterInfo);
        initViews();
    }
    public void initViews() {
        currentView = new DrawTextBean(config);
        previousView = new DrawTextBean(config);
        nextChapterView = new DrawTextBean(config);
        prevChapterView = new DrawTextBean(config);
        refreshViews();
    }
    public boolean isAtChapterStart() {
        return pageOffset == 0;
    }
    /**
     * chapterEndOffset comes from the last refreshViews, so this answer is only current after a
     * layout.
     */
    public boolean isAtChapterEnd() {
        return chapterEndOffset == currentText.getByteLength();
    }
    /**
     * True when a backward turn is blocked: at the chapter start, with the current chapter first
     * or with no previous chapter in source.
     */
    public boolean canMovePrevious() {
        return (source.isFirstChapter(currentChapter.getChapter_id()) && isAtChapterStart()) ||
                (isAtChapterStart() && !source.hasPrevChapter(currentChapter));
    }
    /**
     * True when a forward turn is blocked: the shown page ends the chapter, and the chapter is
     * last or source has no next chapter.
     */
    public boolean canMoveNext() {
        return (source.isLastChapter(currentChapter.getChapter_id()) && isAtChapterEnd()) ||
                (isAtChapterEnd() && !source.hasNextChapter(currentChapter));
    }
    public boolean isOnPrevChapterPage() {
        return source.isFirstChapter(currentChapter.getChapter_id()) && isAtChapterStart();
    }

    public void notifyChapterLoaded(Nomal_Chapter nomalchapter) {
        if (listener != null) {
            listener.onChapterChanged(nomalchapter);
        }
    }

    public boolean canAdvancePage() {
        return !isAtChapterEnd() || source.getNextChapter(currentChapter) != null;
    }

    public boolean canRetreatPage() {
        return !isAtChapterStart() || source.getPrevChapter(currentChapter) != null;
    }


    /**
     * Inside a chapter the page simply advances to chapterEndOffset. At the end of the last
     * chapter it shows a toast and requests the book record, opening the novel page with the
     * server result or, on failure, with the locally held bookInfo. A missing next chapter, or one
     * with under 100 characters of content, goes to the listener instead. Otherwise the chapters
     * shift back one slot.
     */
    public void turnForward(Nomal_Book book) {
        if (isAtChapterEnd()) {
            if (source.isLastChapter(currentChapter.getChapter_id())) {
                ToastUtil.showImageToast(false, "已经是最后一章啦");
                HttpDispatcher.executeRequest(new BookRequest(new NetCallback() {
                    @Override
                    public void onResult(Wf_BaseBean bean) {
                        ActivityLauncher.openNovelBook(reader, bean.isSucess()
                                ? ((ListBean.BookResult) bean).getResult() : BookConverter.toBean(reader.bookInfo));
                    }
                }, reader.bookId));
                return;
            } else if (nextChapter == null) {
                if (listener == null) return;
                listener.onNextChapterNeeded(currentChapter);
                return;
            }
            else if (nextChapter.getChapter_content().length() < 100) {
                if (listener == null) return;
                listener.onNextChapterNeeded(currentChapter);
                return;
            }


            // A chapter entered forward always opens on its first page.
            pageOffset = 0;
            prevChapter = currentChapter;
            currentChapter = nextChapter;
            nextChapter = source.getNextChapter(currentChapter);
            // Rotation: the old previous pager is freed for reuse, the current one becomes
            // previous, and next becomes current; with no new next chapter, nextText ends up null.
            recycledText = prevText;
            prevText = currentText;
            currentText = nextText;
            TextPager temp = null;
            if (nextChapter != null) {
                if (recycledText != null) {
                    // replaceContent starts the reused pager at byte 0 and ignores any saved
                    // position of the chapter.
                    recycledText.replaceContent(nextChapter.getChapter_content(), 0);
                } else {
                    recycledText = new TextPager(nextChapter.getChapter_content(), 0);
                }
                temp = recycledText;
            }
            nextText = temp;
        } else {
            pageOffset = chapterEndOffset;
        }
        refreshViews();
    }
    /**
     * At the start of the first chapter nothing moves; with the book-cover setting on it returns
     * before refreshing. At the start of any other chapter, prevChapter must be loaded with at
     * least 100 characters, else the listener is asked. Entering the previous chapter opens on its
     * last page, because updatePrevChapterView set prevOffset from prevText's last page.
     */
    public void turnBackward() {
        if (isAtChapterStart()) {
            if (source.isFirstChapter(currentChapter.getChapter_id())) {
                if (ReaderSettings.getInstance().isBookCover()) return;
            } else {
                if (prevChapter == null) {
                    if (listener == null) return;
                    listener.onPrevChapterNeeded(currentChapter);
                    return;
                }
                else if (prevChapter.getChapter_content().length() < 100) {
                    if (listener == null) return;
                    listener.onPrevChapterNeeded(currentChapter);
                    return;
                }
                pageOffset = prevOffset;
                nextChapter = currentChapter;
                currentChapter = prevChapter;
                prevChapter = source.getPrevChapter(currentChapter);
                recycledText = nextText;
                nextText = currentText;
                currentText = prevText;
                TextPager temp = null;
                if (prevChapter != null) {
                    if (recycledText != null) {
                        recycledText.replaceContent(prevChapter.getChapter_content(), 0);
                    } else {
                        recycledText = new TextPager(prevChapter.getChapter_content(), 0);
                    }
                    temp = recycledText;
                }
                prevText = temp;
            }
        } else {
            // Within the chapter, prevOffset is where the page laid out backward from pageOffset
            // starts.
            pageOffset = prevOffset;
        }
        refreshViews();
    }

    /**
     * Prepares the page a forward turn will show: the rest of this chapter from chapterEndOffset,
     * or the first page of nextChapter when the shown page ends the chapter. It leaves the view
     * unchanged when there is no next chapter or pager.
     */
    public final void updateNextChapterView() {
        if (!isAtChapterEnd()) {
            currentText.layoutForward(nextChapterView, config,chapterEndOffset);
            // The header is the page start as a share of the chapter's bytes: 3000 of 12000 bytes
            // gives 25.00%.
            float precent_float = chapterEndOffset * 100f / currentText.getByteLength();
            DecimalFormat df = new DecimalFormat("#0.00");
            nextChapterView.setHeader(df.format(precent_float) + "%");
            nextChapterView.setPageMode(chapterEndOffset);
            nextChapterView.setFooter(currentChapter.getChapter_title());
        } else {
            if (!hasNextChapter()) return;
            if (nextText == null || nextChapter == null) return;
            nextText.layoutForward(nextChapterView, config,0);
            // The first page of the next chapter always shows 0.00%.
            float precent_float = 0 * 100f / nextText.getByteLength();
            DecimalFormat df = new DecimalFormat("#0.00");
            nextChapterView.setHeader(df.format(precent_float) + "%");
            nextChapterView.setPageMode(0);
            nextChapterView.setFooter(nextChapter.getChapter_title());
        }
    }
    /**
     * Order matters. The current layout sets chapterEndOffset, which updateNextChapterView reads,
     * and updatePrevChapterView relies on pageOffset; all three share currentText's cursor.
     */
    public void refreshViews() {
        if (isAtChapterStart()) {
            try {
                // Reported on every refresh that lands at offset 0; any exception from the host is
                // swallowed so the layout still runs.
                reader.onChapterOpened(getCurrentChapterId());
            } catch (Exception e) {}
        }
        currentText.layoutForward(currentView, config, pageOffset);
        chapterEndOffset = currentText.getBytePosition();
        float precent_float = pageOffset * 100f / currentText.getByteLength();
        DecimalFormat df = new DecimalFormat("#0.00");
        currentView.setHeader(df.format(precent_float) + "%");
        currentView.setPageMode(pageOffset);
        currentView.setFooter(currentChapter.getChapter_title());
        updateNextChapterView();
        updatePrevChapterView();
    }

    /**
     * Laying out backward from pageOffset finds where the preceding page starts, and stores it in
     * prevOffset for turnBackward.
     */
    public final void updatePrevChapterView() {
        if (!isAtChapterStart()) {
            currentText.layoutBackward(previousView, config, pageOffset);
            prevOffset = currentText.getBytePosition();
            // When the backward run reaches byte 0, the page is laid out again forward from 0, so
            // the chapter's first page matches the one a forward layout produces.
            if (prevOffset == 0) {
                currentText.layoutForward(previousView,config,0);
            }
            float precent_float = prevOffset * 100f / currentText.getByteLength();
            DecimalFormat df = new DecimalFormat("#0.00");
            previousView.setHeader(df.format(precent_float) + "%");
            previousView.setPageMode(prevOffset);
            previousView.setFooter(currentChapter.getChapter_title());
        } else {
            if (!hasPrevChapter()) {
                isOnPrevChapterPage();
                return;
            }
            if (prevText == null || prevChapter == null) return;
            // Laying out backward from prevText's byte length yields the previous chapter's last
            // page, whose start becomes prevOffset.
            prevText.layoutBackward(previousView,config,prevText.getByteLength());
            prevOffset = prevText.getBytePosition();
            float precent_float = prevOffset * 100f / prevText.getByteLength();
            DecimalFormat df = new DecimalFormat("#0.00");
            previousView.setHeader(df.format(precent_float) + "%");
            previousView.setPageMode(prevOffset);
            previousView.setFooter(prevChapter.getChapter_title());
        }
        return;
    }

    /**
     * The new pager's cursor and pageOffset both start at chapter.getPosition(), so opening
     * resumes mid-chapter. The neighbour pagers are replaced only when that neighbour exists.
     */
    public void setChapter(ChapterInfo chapter) {
        currentChapter = chapter;
        nextChapter = source.getNextChapter(chapter);
        prevChapter = source.getPrevChapter(chapter);
        currentText = new TextPager(currentChapter.getChapter_content(), currentChapter.getPosition());
        if (nextChapter != null) {
            nextText = new TextPager(nextChapter.getChapter_content(), nextChapter.getPosition());
        }
        if (prevChapter != null) {
            prevText = new TextPager(prevChapter.getChapter_content(), prevChapter.getPosition());
        }
        pageOffset = chapter.getPosition();
    }

    /**
     * Zero makes isAtChapterEnd false for any non-empty chapter until the next refreshViews.
     */
    public void resetLoadedOffset() {
        chapterEndOffset = 0;
    }

    public void setListener(PageListener listener) {
        this.listener = listener;
    }

    /**
     * Callback interface for page flipping related events.
     */
    public interface PageListener {
        /**
         * Called when a forward turn at a chapter end finds the next chapter absent or under 100
         * characters; the argument is the chapter still shown.
         */
        void onNextChapterNeeded(ChapterInfo chapter);
        /**
         * Called in the same cases for a backward turn at a chapter start, other than in the first
         * chapter.
         */
        void onPrevChapterNeeded(ChapterInfo chapter);
        /**
         * Forwarded from notifyChapterLoaded.
         */
        void onChapterChanged(Nomal_Chapter chapter);
    }
}
