/*
 * requestData fetches the book, then its chapters, then its first comments one after another, and
 * hands the book's answer to BaseListFragment's onResult; parseResult then lays the stored book,
 * chapters and comments out as typed rows whose type numbers pick the row adapter registered in
 * createAdapter. Paging is off, so the page loads once per refresh. onClick serves both the bottom
 * bar and the buttons inside the rows, which reach it through the ids in ViewIds, and vote and tip
 * results come back as EventBus events.
 */
package app.core.pages;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.prinetra.commont.bean.Base_Bean;
import com.prinetra.commont.bean.Base_ChapterTabBeam;
import com.prinetra.commont.bean.Bean_Book;
import com.prinetra.commont.bean.Bean_Chapter;
import com.prinetra.commont.bean.Bean_Comment;
import com.prinetra.commont.bean.Bean_InfoDia;
import com.prinetra.commont.bean.Bean_Title;
import com.prinetra.commont.bean.ListBean;
import com.prinetra.commont.dbbean.Nomal_Book;

import java.util.ArrayList;
import java.util.List;

import org.mivalor.comment.net.bean.Wf_BaseBean;

import app.adapter2.ActivityBaseAdapter;
import app.adapter2.MultiTypeAdapter;
import app.base.BaseListFragment;
import app.book.store.BookConverter;
import app.book.store.ShelfStore;
import app.core.CommentPresenter;
import app.core.LoginGuard;
import app.home.adapter.BookDiscountItem;
import app.home.adapter.BookInfoAdapter;
import app.home.adapter.CommentAdapter;
import app.home.adapter.EmptyTitleItem;
import app.home.adapter.InfoDialogAdapter;
import app.home.adapter.NewestChapterAdapter;
import app.home.adapter.TitleBarAdapter;
import app.home.adapter.WriteCommentAdapter;
import app.http2.HttpDispatcher;
import app.http2.callback.NetCallback;
import app.model.IntPair;
import app.navigation.ActivityLauncher;
import app.popup.GuardPopup;
import app.popup.RewardPopup;
import app.reader.R;
import app.reader.net.request.BookRequest;
import app.reader.res.ViewIds;
import app.reader.util.ReaderLauncher;
import app.request.action.SupportBookRequest;
import app.request.book.BookCommentRequest;
import app.request.book.ChapterLoadTask;
import app.settings.UserSettings;
import app.util.JsonUtil;
import app.util.TimeUtil;
import app.util.ToastUtil;

/**
 * The book page (page 1, key_bookid): the book from BookRequest with its counts and like / vote /
 * tip, its description, the newest chapter, the whole-book price, the first page of comments and a
 * bar to add it to the shelf, read it or download it. The parts are the book-page adapters of
 * app.home.adapter.
 */
public class BookPageFragment extends BaseListFragment<Base_Bean> {
	/**
	 * From the key_bookid extra; every request and every action on the page uses it.
	 */
	public String bookId;
	/**
	 * Null until the first book answer arrives; onClick ignores the book's actions until then.
	 */
	public Bean_Book book;
	/**
	 * Replaced only by a successful chapter answer, so a failed one keeps the previous list.
	 */
	public List<Bean_Chapter> chapters = new ArrayList<>();
	public List<Bean_Comment> comments = new ArrayList<>();
	public MultiTypeAdapter<Base_Bean> adapter;
	/**
	 * Kept apart from the other row adapters so counts and the like state can be updated in place.
	 */
	public BookInfoAdapter infoAdapter;
	public LoginGuard loginChecker;
	public TextView shelfButton;

	@Override
	public void readArguments(Intent intent) {
		super.readArguments(intent);
		bookId = intent.getStringExtra("key_bookid");
	}

	@Override
	public ActivityBaseAdapter<Base_Bean> createAdapter() {
		// The type numbers here must match the ones parseResult gives the rows: 0 book info, 1
		// description, 2 newest chapter, 3 whole-book price, 4 comment title, 5 comment, 6 no
		// comments yet, 7 write a comment.
		adapter = new MultiTypeAdapter<>(getActivity());
		infoAdapter = new BookInfoAdapter(this);
		adapter.registerViewType(0, infoAdapter);
		adapter.registerViewType(1, new InfoDialogAdapter(this));
		adapter.registerViewType(2, new NewestChapterAdapter(this));
		adapter.registerViewType(3, new BookDiscountItem(this));
		adapter.registerViewType(4, new TitleBarAdapter(this));
		adapter.registerViewType(5, new CommentAdapter(this));
		adapter.registerViewType(6, new EmptyTitleItem(this));
		adapter.registerViewType(7, new WriteCommentAdapter(this));
		return adapter;
	}

	@Override
	public void initViews() {
		super.initViews();
		loginChecker = new LoginGuard(getActivity());
		// The bottom bar sits outside the list in bottomContainer, so it stays in place while the
		// list scrolls.
		bottomContainer.addView(inflateView(R.layout.book_page_bottom));
		shelfButton = (TextView) bottomContainer.findViewById(R.id.book_page_shelf);
		shelfButton.setOnClickListener(this);
		bottomContainer.findViewById(R.id.book_page_read).setOnClickListener(this);
		bottomContainer.findViewById(R.id.book_page_download).setOnClickListener(this);
		// Checked once here and again after adding to the shelf.
		showShelfState();
	}

	@Override
	public boolean isPagingEnabled() {
		return false;
	}

	/** The book, then its chapters, then its first page of comments; the list is built when all are in. */
	@Override
	public void requestData(int page, final NetCallback callback) {
		HttpDispatcher.executeRequest(new BookRequest(new NetCallback() {
			@Override
			public void onResult(final Wf_BaseBean bookBean) {
				// A failed book answer goes straight to onResult, which then adds no rows;
				// chapters and comments are not asked for.
				if (!bookBean.isSucess()) {
					callback.onResult(bookBean);
					return;
				}
				book = ((ListBean.BookResult) bookBean).getResult();
				HttpDispatcher.executeRequest(new ChapterLoadTask(new NetCallback() {
					@Override
					public void onResult(Wf_BaseBean chapterBean) {
						// A failed chapter or comment answer does not stop the chain; the page is
						// built with what is there.
						if (chapterBean.isSucess()) {
							chapters = ((ListBean.BookChapteList) chapterBean).getResult();
						}
						HttpDispatcher.executeRequest(new BookCommentRequest(bookId, 1, new NetCallback() {
							@Override
							public void onResult(Wf_BaseBean commentBean) {
								if (commentBean.isSucess()) {
									comments = ((ListBean.BookCommentList) commentBean).getResult();
								}
								// The book's answer is passed on, so success here means the book
								// loaded, whatever became of chapters and comments.
								callback.onResult(bookBean);
							}
						}));
					}
				}, bookId));
			}
		}, bookId));
	}

	@Override
	public List<Base_Bean> parseResult(Wf_BaseBean bean) {
		List<Base_Bean> list = new ArrayList<>();
		// Reads the stored book, chapters and comments, not the bean passed in.
		setTitle(book.getBookname());
		book.setWf_type(0);
		list.add(book);
		list.add(typed(new Bean_InfoDia(book.getBookintro()), 1));
		if (chapters != null && !chapters.isEmpty()) {
			Base_ChapterTabBeam chapterTab = new Base_ChapterTabBeam();
			// The last chapter in the list is taken as the newest.
			chapterTab.lastChapter.add(chapters.get(chapters.size() - 1));
			list.add(typed(chapterTab, 2));
		}
		if (book.getBookwholetype() > 0) {
			// A JSON round trip gives a separate Bean_Book, so setting its type to 3 leaves the
			// book row's type 0 untouched.
			Bean_Book discount = JsonUtil.parseObject(JsonUtil.toJson(book), Bean_Book.class);
			list.add(typed(discount, 3));
		}
		list.add(typed(new Bean_Title("书评"), 4));
		// Example: no comments give rows 4, 6, 7 after the book parts; three comments give 4, 5,
		// 5, 5, 7.
		if (comments == null || comments.isEmpty()) {
			list.add(typed(new Bean_Title("还没有书评，快来抢沙发吧"), 6));
		} else {
			for (Bean_Comment comment : comments) {
				list.add(typed(comment, 5));
			}
		}
		list.add(typed(new Bean_Title("写书评"), 7));
		return list;
	}

	public Base_Bean typed(Base_Bean bean, int type) {
		// Changes the bean itself and returns it for chaining.
		bean.setWf_type(type);
		return bean;
	}

	@Override
	public void addData(List<Base_Bean> list) {
		adapter.addItems(list);
	}

	@Override
	public void clearData() {
		adapter.clearItems();
	}

	/** The shelf button says whether the book is on the shelf already. */
	public void showShelfState() {
		// Only ever switches the button to the on-shelf state; nothing here switches it back.
		if (ShelfStore.isSelfBook(bookId)) {
			shelfButton.setText("已在书架");
			shelfButton.setEnabled(false);
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		int id = v.getId();
		if (id == R.id.book_page_read) {
			Nomal_Book shelfBook = ShelfStore.findBookById(bookId);
			// Opens at the chapter last read when the shelf entry has one, otherwise with no
			// chapter id.
			if (shelfBook != null && !TextUtils.isEmpty(shelfBook.getRead_tid())) {
				ReaderLauncher.startReader(getActivity(), bookId, shelfBook.getRead_tid());
			} else {
				ReaderLauncher.startReader(getActivity(), bookId, "");
			}
		} else if (book == null) {
			// Reading needs only bookId; every action below uses book, so they wait for it to
			// load.
			return;
		} else if (id == R.id.book_page_shelf) {
			// An existing shelf entry is reused so its read record is kept; otherwise one is made
			// from the loaded book.
			Nomal_Book shelfBook = ShelfStore.containsBookId(bookId) ? ShelfStore.findBookById(bookId) : BookConverter.toNomalBook(book);
			shelfBook.setBook_self(1);
			ShelfStore.saveReadRecord(shelfBook);
			ToastUtil.showImageToast(true, "加入书架成功");
			showShelfState();
		} else if (id == R.id.book_page_download || id == ViewIds.wl_info_discount_lin) {
			ActivityLauncher.openOrderBook(getActivity(), bookId, JsonUtil.toJson(book), "0");
		} else if (id == ViewIds.tr_to_newchapter) {
			// The row puts the chapter on the view's tag; without it nothing opens.
			if (v.getTag() instanceof Bean_Chapter) {
				ReaderLauncher.startReader(getActivity(), bookId, String.valueOf(((Bean_Chapter) v.getTag()).getChapterid()));
			}
		} else if (id == ViewIds.tr_to_bookchapter) {
			ActivityLauncher.openBookDirectory(getActivity(), bookId, book.getBookname(), "目录");
		} else if (id == ViewIds.aa_comment_title_bar || id == ViewIds.zz_item_nav_txt) {
			ActivityLauncher.openBookIntro(getActivity(), bookId, JsonUtil.toJson(book), "书评");
		} else if (id == ViewIds.aa_comment_reply_ll) {
			if (v.getTag() instanceof Bean_Comment) {
				Bean_Comment comment = (Bean_Comment) v.getTag();
				ActivityLauncher.openBookInfo(getActivity(), JsonUtil.toJson(comment), comment.getReplyCount() + "条回复");
			}
		} else if (id == ViewIds.aa_info_write_comment) {
			new CommentPresenter(getActivity()).showCommentDialog(book);
		} else if (id == ViewIds.wl_bookinfo_ticket) {
			if (loginChecker.checkLoggedIn()) {
				GuardPopup ticketPopup = new GuardPopup(getActivity(), book);
				ticketPopup.setPosition(16);
				ticketPopup.show();
			}
		} else if (id == ViewIds.wl_bookinfo_redpack) {
			if (loginChecker.checkLoggedIn()) {
				RewardPopup rewardPopup = new RewardPopup(getActivity(), bookId);
				rewardPopup.setPosition(16);
				rewardPopup.show();
			}
		} else if (id == ViewIds.wl_bookinfo_support) {
			if (!loginChecker.checkLoggedIn()) {
				return;
			}
			// book.isSupport stops a second like before any request is sent.
			if (book.isSupport()) {
				ToastUtil.showImageToast(false, "今天已赞过");
				return;
			}
			HttpDispatcher.executeRequest(new SupportBookRequest(bookId, UserSettings.getInstance().getUser().getOpenid(), new NetCallback() {
				@Override
				public void onResult(Wf_BaseBean bean) {
					if (bean.isSucess()) {
						ToastUtil.showImageToast(true, "点赞+1");
					} else if (bean.getWf_code() == -502) {
						ToastUtil.showImageToast(false, "今天已赞过");
					} else {
						ToastUtil.showImageToast(false, "点赞失败，请重试");
						return;
					}
					book.setSupport(true);
					UserSettings.getInstance().setSupportFlag(bookId, TimeUtil.getNextDayTime());
					infoAdapter.showSupport();
				}
			}));
		}
	}

	/** Tickets (first) and red packets (second) given from the vote and tip popups. */
	public void onEventMainThread(IntPair pair) {
		// This public onEvent method is what makes BaseFragment register the page with EventBus,
		// so removing it would stop these events arriving.
		infoAdapter.addDelta(pair);
	}
}
