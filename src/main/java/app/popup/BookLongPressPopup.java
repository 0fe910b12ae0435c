/*
 * Shows a long-press menu for one shelf book. bindBook fills in the cover, name and reading
 * progress and looks up the book's stored shelf record. onClick turns taps on four buttons into
 * delete, open order, reward or detail actions. Both methods share the book and record fields, so
 * bindBook must run before a tap does anything, and a delete then asks the BookshelfFragment
 * passed in to reload its list.
 */
package app.popup;

import android.app.Activity;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import com.prinetra.commont.bean.Bean_Book;
import com.prinetra.commont.dbbean.Nomal_Book;

import app.garlefen.BookshelfFragment;
import app.book.store.ShelfStore;
import app.core.LoginGuard;
import com.bumptech.glide.Glide;
import app.navigation.ActivityLauncher;
import app.reader.res.ResourceIds2;
import app.reader.res.StringRes;
import app.reader.res.ViewIds;
import app.reader.storage.ChapterStore;
import app.settings.UserSettings;
import app.util.JsonUtil;
import app.reader.widget.dialog.PopupDialog;

/**
 * 用户 长按  可以删除  去详情
 *
 */
public class BookLongPressPopup extends PopupDialog implements View.OnClickListener {

	/**
	 * Book shown in the popup; while it is null, every tap is ignored.
	 */
	public Bean_Book book;


	/**
	 * Stored shelf record for book, set only by bindBook. It stays null for ids ending in .txt or
	 * with no stored match, and then delete does nothing.
	 */
	public Nomal_Book dbBook;
	public View contentView;

	public LoginGuard accessChecker;
	public TextView nameText;
	public TextView progressText;
	public ImageView coverImage;

	public BookshelfFragment refreshListener;

	public BookLongPressPopup(Activity activity, BookshelfFragment refreshListener) {
		super(activity);
		initViews();

		accessChecker = new LoginGuard(context);
		this.refreshListener = refreshListener;
	}

	@Override
	public View getAnimView() {
		return findView(ViewIds.popup_self_touch_anim);
	}

	@Override
	public View createView() {
		contentView=inflateView(ResourceIds2.self_longtouch_pop);
		return contentView;
	}

	@Override
	public View getDismissView() {
		return findView(ViewIds.popup_self_touch_dismiss);
	}

	@Override
	public Animation createShowAnimation() {
		return createAnimation(500, 0, 300);
	}

	@Override
	public void onClick(View v) {
		if (book == null)   return;   //出错
		int id = v.getId();
		if (id == ViewIds.delete) {
			if(dbBook!=null){
				// Clears the saved reading position and the chapter data before the record itself
				// is removed, then reloads the shelf so the deleted book disappears.
				UserSettings.getInstance().clearLoadingPosition(book.getNovelid());
				ChapterStore.deleteUserDirAsync(book.getNovelid());
				ChapterStore.deleteCatalog(dbBook);
				ShelfStore.deleteBook(dbBook);
				refreshListener.refreshBooks();

			}

		} else if (id == ViewIds.load) {
			String bookJson = JsonUtil.toJson(book);
			ActivityLauncher.openOrderBook(context,book.getNovelid(), bookJson, "1");
		} else if (id == ViewIds.ticket) {
			// Without a login the popup stays open and no reward popup is created.
			if (!accessChecker.checkLoggedIn()) {
				return;
			}
			RewardPopup popup = new RewardPopup(context,book.getNovelid());
			popup.setPosition(16);
			popup.show();
		} else if (id == ViewIds.book_info) {
			ActivityLauncher.openBookDetail(context, 1, book.getNovelid(), book.getBookname());
		} else {
			// Taps on any other view leave the popup open; only the four handled buttons reach
			// dismiss.
			return;
		}
		dismiss();
	}

	/**
	 * 初始化 view
	 */
	public final void initViews() {
		// Returns without wiring anything when createView has not yet set contentView.
		if (contentView == null) return;

		coverImage = (ImageView) findView(ViewIds.book_cover);
		nameText = (TextView) findView(ViewIds.book_name);
		progressText = (TextView) findView(ViewIds.book_progress);
		findView(ViewIds.delete).setOnClickListener(this);
		findView(ViewIds.load).setOnClickListener(this);
		findView(ViewIds.ticket).setOnClickListener(this);
		findView(ViewIds.book_info).setOnClickListener(this);
	}


	public void bindBook(Bean_Book book) {
		this.book = book;
		// Drops the record of any earlier book, so a delete cannot act on the previous book's
		// record.
		this.dbBook = null;
		if (contentView == null) return;

		Glide.with(context).load(book.getBookimage()).into(coverImage); //更新封面
		nameText.setText(book.getBookname()); //更新名字
		if(book!=null&&!book.getNovelid().endsWith(".txt")){
			dbBook = ShelfStore.findBookById(book.getNovelid());
		}

		// An empty or "0" read chapter id means no chapter was opened, so progress shows the
		// not-read text.
		if (   dbBook==null||dbBook.getRead_tid().isEmpty() ||dbBook.getRead_tid().equals("0"))
		{
			progressText.setText(context.getResources().getString(StringRes.bookitem_dont_read));
			return;
		}
		ChapterStore chapterDb = new ChapterStore(dbBook);
		// Chapter position 0 or an empty chapter list also count as not read. Otherwise, with the
		// read chapter at position 5 of 120 chapters, the text is the read label followed by
		// 5/120.
		if (chapterDb.getChapterPosition(dbBook.getRead_tid()) == 0 )
		{
			progressText.setText(context.getResources().getString(StringRes.bookitem_dont_read));
			return;
		} else if (chapterDb.getChapters().size() == 0) {
			progressText.setText(context.getResources().getString(StringRes.bookitem_dont_read));
			return;
		}
		progressText.setText(context.getResources().getString(StringRes.self_readed) + chapterDb.getChapterPosition(dbBook.getRead_tid()) + "/" + chapterDb.getChapters().size());

	}


}
