/*
 * Renders one list row that holds ten book entries taken from a ListBean.BookList item. createView
 * inflates the row layout, looks up every slot's views once and stores them in a ViewHolder, which
 * it sets as the view's tag. bindView reads that tag back and fills the slots from the first ten
 * books in the list. Slots one to four show only a cover, title and author. Slots five to ten also
 * show an intro, an author avatar, serial status, category and word count. Each slot's layout gets
 * its own click listener that opens the detail screen for that slot's book.
 */
package app.home.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.adapter.BaseViewAdapter;
import app.image.ImageLoader;
import app.bookshop.util.BookText;
import app.reader.res.LayoutIds;
import app.reader.res.ViewIds;
import com.prinetra.commont.bean.Base_Bean;
import com.prinetra.commont.bean.Bean_Book;
import com.prinetra.commont.bean.ListBean;
import h.t.data.ImageOptions;

import java.util.List;

/**
 * Adapter over Base_Bean items, though bindView always casts each item to ListBean.BookList, so
 * any other bean type reaching it fails with a ClassCastException. The listener handed to the
 * constructor goes to BaseViewAdapter, and the per-slot click listeners are set separately in
 * bindView.
 */
public class SubscribeListAdapter extends BaseViewAdapter<Base_Bean> {


	/**
	 * Passes the listener straight to BaseViewAdapter. This class declares no fields of its own,
	 * so each row's data lives only in its ViewHolder and in the book list its click listeners
	 * capture.
	 */
	public SubscribeListAdapter(android.view.View.OnClickListener onClickListener) {
		super(onClickListener);
	}


	/**
	 * Always inflates a fresh item_subscribe_list view and ignores the convertView passed in, so
	 * no recycled view is reused here. Each findViewById runs once per inflated row, and bindView
	 * later reaches the same views through the holder instead of searching the view tree again.
	 */
	@Override
	public android.view.View createView(Base_Bean obj,
			int position, android.view.View convertView, ViewGroup parent) {
		convertView = inflate2(LayoutIds.item_subscribe_list);
		ViewHolder holder = new ViewHolder();

		// layoutRoot wraps a section whose visibility bindView toggles for each row, separate from
		// the ten slot layouts.
		holder.layoutRoot = (LinearLayout) convertView.findViewById(ViewIds.find_subscribe_layout);

		// Slot layouts one to ten are the click targets, and each one gets its own listener in
		// bindView.
		holder.layoutOne = (LinearLayout) convertView.findViewById(ViewIds.item_subscribe_list_layout_one);
		holder.layoutTwo = (LinearLayout) convertView.findViewById(ViewIds.item_subscribe_list_layout_two);
		holder.layoutThree = (LinearLayout) convertView.findViewById(ViewIds.item_subscribe_list_layout_three);
		holder.layoutFour = (LinearLayout) convertView.findViewById(ViewIds.item_subscribe_list_layout_four);

		holder.layoutFive = (LinearLayout) convertView.findViewById(ViewIds.item_subscribe_list_layout_five);
		holder.layoutSix = (LinearLayout) convertView.findViewById(ViewIds.item_subscribe_list_layout_six);
		holder.layoutSeven = (LinearLayout) convertView.findViewById(ViewIds.item_subscribe_list_layout_seven);
		holder.layoutEight = (LinearLayout) convertView.findViewById(ViewIds.item_subscribe_list_layout_eight);
		holder.layoutNine = (LinearLayout) convertView.findViewById(ViewIds.item_subscribe_list_layout_nine);
		holder.layoutTen = (LinearLayout) convertView.findViewById(ViewIds.item_subscribe_list_layout_ten);


		holder.bookOne = (TextView) convertView.findViewById(ViewIds.item_subscribe_list_book_one);
		holder.bookTwo = (TextView) convertView.findViewById(ViewIds.item_subscribe_list_book_two);
		holder.bookThree = (TextView) convertView.findViewById(ViewIds.item_subscribe_list_book_three);
		holder.bookFour = (TextView) convertView.findViewById(ViewIds.item_subscribe_list_book_four);

		holder.bookFive = (TextView) convertView.findViewById(ViewIds.item_subscribe_list_book_five);
		holder.bookSix = (TextView) convertView.findViewById(ViewIds.item_subscribe_list_book_six);
		holder.bookSeven = (TextView) convertView.findViewById(ViewIds.item_subscribe_list_book_seven);
		holder.bookEight = (TextView) convertView.findViewById(ViewIds.item_subscribe_list_book_eight);
		holder.bookNine = (TextView) convertView.findViewById(ViewIds.item_subscribe_list_book_nine);
		holder.bookTen = (TextView) convertView.findViewById(ViewIds.item_subscribe_list_book_ten);

		holder.imageOne = (ImageView) convertView.findViewById(ViewIds.item_subscribe_list_image_one);
		holder.imageTwo = (ImageView) convertView.findViewById(ViewIds.item_subscribe_list_image_two);
		holder.imageThree = (ImageView) convertView.findViewById(ViewIds.item_subscribe_list_image_three);
		holder.imageFour = (ImageView) convertView.findViewById(ViewIds.item_subscribe_list_image_four);

		holder.imageFive = (ImageView) convertView.findViewById(ViewIds.item_subscribe_list_image_five);
		holder.imageSix = (ImageView) convertView.findViewById(ViewIds.item_subscribe_list_image_six);
		holder.imageSeven = (ImageView) convertView.findViewById(ViewIds.item_subscribe_list_image_seven);
		holder.imageEight = (ImageView) convertView.findViewById(ViewIds.item_subscribe_list_image_eight);
		holder.imageNine = (ImageView) convertView.findViewById(ViewIds.item_subscribe_list_image_nine);
		holder.imageTen = (ImageView) convertView.findViewById(ViewIds.item_subscribe_list_image_ten);

		holder.nameOne = (TextView) convertView.findViewById(ViewIds.item_subscribe_list_name_one);
		holder.nameTwo = (TextView) convertView.findViewById(ViewIds.item_subscribe_list_name_two);
		holder.nameThree = (TextView) convertView.findViewById(ViewIds.item_subscribe_list_name_three);
		holder.nameFour = (TextView) convertView.findViewById(ViewIds.item_subscribe_list_name_four);

		holder.nameFive = (TextView) convertView.findViewById(ViewIds.item_subscribe_list_name_five);
		holder.nameSix = (TextView) convertView.findViewById(ViewIds.item_subscribe_list_name_six);
		holder.nameSeven = (TextView) convertView.findViewById(ViewIds.item_subscribe_list_name_seven);
		holder.nameEight = (TextView) convertView.findViewById(ViewIds.item_subscribe_list_name_eight);
		holder.nameNine = (TextView) convertView.findViewById(ViewIds.item_subscribe_list_name_nine);
		holder.nameTen = (TextView) convertView.findViewById(ViewIds.item_subscribe_list_name_ten);

		// Description, avatar, status, category and count views are looked up only for slots five
		// to ten, because those slots use the richer layout. Slots one to four have no such fields
		// in the holder.
		holder.descFive = (TextView) convertView.findViewById(ViewIds.item_subscribe_list_desc_five);
		holder.descSix = (TextView) convertView.findViewById(ViewIds.item_subscribe_list_desc_six);
		holder.descSeven = (TextView) convertView.findViewById(ViewIds.item_subscribe_list_desc_seven);
		holder.descEight = (TextView) convertView.findViewById(ViewIds.item_subscribe_list_desc_eight);
		holder.descNine = (TextView) convertView.findViewById(ViewIds.item_subscribe_list_desc_nine);
		holder.descTen = (TextView) convertView.findViewById(ViewIds.item_subscribe_list_desc_ten);

		holder.headFive = (ImageView) convertView.findViewById(ViewIds.item_subscribe_list_head_five);
		holder.headSix = (ImageView) convertView.findViewById(ViewIds.item_subscribe_list_head_six);
		holder.headSeven = (ImageView) convertView.findViewById(ViewIds.item_subscribe_list_head_seven);
		holder.headEight = (ImageView) convertView.findViewById(ViewIds.item_subscribe_list_head_eight);
		holder.headNine = (ImageView) convertView.findViewById(ViewIds.item_subscribe_list_head_nine);
		holder.headTen = (ImageView) convertView.findViewById(ViewIds.item_subscribe_list_head_ten);

		holder.statusFive = (TextView) convertView.findViewById(ViewIds.item_subscribe_list_status_five);
		holder.statusSix = (TextView) convertView.findViewById(ViewIds.item_subscribe_list_status_six);
		holder.statusSeven = (TextView) convertView.findViewById(ViewIds.item_subscribe_list_status_seven);
		holder.statusEight = (TextView) convertView.findViewById(ViewIds.item_subscribe_list_status_eight);
		holder.statusNine = (TextView) convertView.findViewById(ViewIds.item_subscribe_list_status_nine);
		holder.statusTen = (TextView) convertView.findViewById(ViewIds.item_subscribe_list_status_ten);

		holder.cateFive = (TextView) convertView.findViewById(ViewIds.item_subscribe_list_cate_five);
		holder.cateSix = (TextView) convertView.findViewById(ViewIds.item_subscribe_list_cate_six);
		holder.cateSeven = (TextView) convertView.findViewById(ViewIds.item_subscribe_list_cate_seven);
		holder.cateEight = (TextView) convertView.findViewById(ViewIds.item_subscribe_list_cate_eight);
		holder.cateNine = (TextView) convertView.findViewById(ViewIds.item_subscribe_list_cate_nine);
		holder.cateTen = (TextView) convertView.findViewById(ViewIds.item_subscribe_list_cate_ten);

		holder.countFive = (TextView) convertView.findViewById(ViewIds.item_subscribe_list_count_five);
		holder.countSix = (TextView) convertView.findViewById(ViewIds.item_subscribe_list_count_six);
		holder.countSeven = (TextView) convertView.findViewById(ViewIds.item_subscribe_list_count_seven);
		holder.countEight = (TextView) convertView.findViewById(ViewIds.item_subscribe_list_count_eight);
		holder.countNine = (TextView) convertView.findViewById(ViewIds.item_subscribe_list_count_nine);
		holder.countTen = (TextView) convertView.findViewById(ViewIds.item_subscribe_list_count_ten);

		// The holder must be stored as the tag before returning, because bindView casts getTag()
		// to ViewHolder. Without it, bindView would fail with a NullPointerException on its first
		// holder access.
		convertView.setTag(holder);
		return convertView;
	}

	/**
	 * Fills a row built by createView. It reads obj as ListBean.BookList and uses indexes 0 to 9
	 * of getResult() directly, so the result list must hold at least ten books. With only nine
	 * books, books.get(9) throws IndexOutOfBoundsException after slots one to nine are already
	 * filled.
	 */
	@Override
	public void bindView(Base_Bean obj, int position,
			android.view.View convertView) {
		final ViewHolder holder = (ViewHolder) convertView.getTag();
		// books is final so the anonymous click listeners can capture it. Each listener looks up
		// its book in this list when clicked, not when bound.
		final List<Bean_Book> books = ((ListBean.BookList) obj).getResult();
		
		// The root section is shown only when getWf_pagesize() equals exactly 1. A value of 0 or 2
		// hides it with GONE, which also removes its space from the layout.
		if (((ListBean.BookList) obj).getWf_pagesize() == 1) {
			holder.layoutRoot.setVisibility(View.VISIBLE);
		}else {
			holder.layoutRoot.setVisibility(View.GONE);
		}

		// Slot one maps to books.get(0), and slot n always uses index n - 1; for example, slot
		// seven reads books.get(6).
		ImageLoader.displayImage(books.get(0).getBookimage(), holder.imageOne, ImageOptions.bookCoverOptions);
		setTextSafely(holder.bookOne, books.get(0).getBookname());
		setTextSafely(holder.nameOne, books.get(0).getAuthorname());
		// Each bind replaces any listener set earlier on this layout, so clicks always follow the
		// data bound most recently.
		holder.layoutOne.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The constant 1 is passed as openBookDetail's second argument for every slot. The
				// novel id and book name come from the same book whose cover the slot shows.
				app.navigation.ActivityLauncher.openBookDetail(getActivity(), 1, books.get(0).getNovelid(),  books.get(0).getBookname());
			}
		});

		// Slots two to four repeat slot one exactly with the next index, setting only the cover,
		// title, author and click target.
		ImageLoader.displayImage(books.get(1).getBookimage(), holder.imageTwo, ImageOptions.bookCoverOptions);
		setTextSafely(holder.bookTwo, books.get(1).getBookname());
		setTextSafely(holder.nameTwo, books.get(1).getAuthorname());
		holder.layoutTwo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				app.navigation.ActivityLauncher.openBookDetail(getActivity(), 1, books.get(1).getNovelid(),  books.get(1).getBookname());
			}
		});


		ImageLoader.displayImage(books.get(2).getBookimage(), holder.imageThree, ImageOptions.bookCoverOptions);
		setTextSafely(holder.bookThree, books.get(2).getBookname());
		setTextSafely(holder.nameThree, books.get(2).getAuthorname());
		holder.layoutThree.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				app.navigation.ActivityLauncher.openBookDetail(getActivity(), 1, books.get(2).getNovelid(),  books.get(2).getBookname());
			}
		});

		ImageLoader.displayImage(books.get(3).getBookimage(), holder.imageFour, ImageOptions.bookCoverOptions);
		setTextSafely(holder.bookFour, books.get(3).getBookname());
		setTextSafely(holder.nameFour, books.get(3).getAuthorname());
		holder.layoutFour.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				app.navigation.ActivityLauncher.openBookDetail(getActivity(), 1, books.get(3).getNovelid(),  books.get(3).getBookname());
			}
		});


		// From slot five on, each entry also gets an intro, an author avatar, serial status,
		// category and word count, set in the same order for slots five to ten.
		ImageLoader.displayImage(books.get(4).getBookimage(), holder.imageFive, ImageOptions.bookCoverOptions);
		setTextSafely(holder.bookFive, books.get(4).getBookname());
		setTextSafely(holder.nameFive, books.get(4).getAuthorname());
		// TextUtils.isEmpty treats both null and the empty string as empty, so either case swaps
		// in the fixed placeholder string below instead of leaving the description blank.
		if (!TextUtils.isEmpty(books.get(4).getOnewordintro())) {
			setTextSafely(holder.descFive, books.get(4).getOnewordintro());
		}else {
			setTextSafely(holder.descFive, "点我点我，简介可以在书籍详情界面看哦～(￣▽￣～)~");
		}
		// The avatar URL is built by BookText.getAvatarUrl from the author id and loaded with the
		// same bookCoverOptions used for the covers.
		ImageLoader.displayImage(BookText.getAvatarUrl(books.get(4).getAuthorid()), holder.headFive, ImageOptions.bookCoverOptions);
		// setSerialStatus is handed the status view directly, unlike the category and count lines,
		// which go through setTextSafely.
		BookText.setSerialStatus(books.get(4).getIslianzai(), holder.statusFive);
		// Category and word count are converted from raw values by BookText before display:
		// getNovelclass() goes through getCategoryName, and getContentbyte() goes through
		// formatWords.
		setTextSafely(holder.cateFive, BookText.getCategoryName(books.get(4).getNovelclass()));
		setTextSafely(holder.countFive, BookText.formatWords(books.get(4).getContentbyte()));
		holder.layoutFive.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				app.navigation.ActivityLauncher.openBookDetail(getActivity(), 1, books.get(4).getNovelid(),  books.get(4).getBookname());
			}
		});

		// Slot six repeats slot five's steps using books.get(5) and the Six views, and slots seven
		// to ten follow the same pattern. A change to one rich slot's binding therefore usually
		// has to be made in all six.
		ImageLoader.displayImage(books.get(5).getBookimage(), holder.imageSix, ImageOptions.bookCoverOptions);
		setTextSafely(holder.bookSix, books.get(5).getBookname());
		setTextSafely(holder.nameSix, books.get(5).getAuthorname());
		if (!TextUtils.isEmpty(books.get(5).getOnewordintro())) {
			setTextSafely(holder.descSix, books.get(5).getOnewordintro());
		}else {
			setTextSafely(holder.descSix, "点我点我，简介可以在书籍详情界面看哦～(￣▽￣～)~");
		}
		ImageLoader.displayImage(BookText.getAvatarUrl(books.get(5).getAuthorid()), holder.headSix, ImageOptions.bookCoverOptions);
		BookText.setSerialStatus(books.get(5).getIslianzai(), holder.statusSix);
		setTextSafely(holder.cateSix, BookText.getCategoryName(books.get(5).getNovelclass()));
		setTextSafely(holder.countSix, BookText.formatWords(books.get(5).getContentbyte()));
		holder.layoutSix.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				app.navigation.ActivityLauncher.openBookDetail(getActivity(), 1, books.get(5).getNovelid(),  books.get(5).getBookname());
			}
		});

		ImageLoader.displayImage(books.get(6).getBookimage(), holder.imageSeven, ImageOptions.bookCoverOptions);
		setTextSafely(holder.bookSeven, books.get(6).getBookname());
		setTextSafely(holder.nameSeven, books.get(6).getAuthorname());
		if (!TextUtils.isEmpty(books.get(6).getOnewordintro())) {
			setTextSafely(holder.descSeven, books.get(6).getOnewordintro());
		}else {
			setTextSafely(holder.descSeven, "点我点我，简介可以在书籍详情界面看哦～(￣▽￣～)~");
		}
		ImageLoader.displayImage(BookText.getAvatarUrl(books.get(6).getAuthorid()), holder.headSeven, ImageOptions.bookCoverOptions);
		BookText.setSerialStatus(books.get(6).getIslianzai(), holder.statusSeven);
		setTextSafely(holder.cateSeven, BookText.getCategoryName(books.get(6).getNovelclass()));
		setTextSafely(holder.countSeven, BookText.formatWords(books.get(6).getContentbyte()));
		holder.layoutSeven.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				app.navigation.ActivityLauncher.openBookDetail(getActivity(), 1, books.get(6).getNovelid(),  books.get(6).getBookname());
			}
		});


		ImageLoader.displayImage(books.get(7).getBookimage(), holder.imageEight, ImageOptions.bookCoverOptions);
		setTextSafely(holder.bookEight, books.get(7).getBookname());
		setTextSafely(holder.nameEight, books.get(7).getAuthorname());
		if (!TextUtils.isEmpty(books.get(7).getOnewordintro())) {
			setTextSafely(holder.descEight, books.get(7).getOnewordintro());
		}else {
			setTextSafely(holder.descEight, "点我点我，简介可以在书籍详情界面看哦～(￣▽￣～)~");
		}
		ImageLoader.displayImage(BookText.getAvatarUrl(books.get(7).getAuthorid()), holder.headEight, ImageOptions.bookCoverOptions);
		BookText.setSerialStatus(books.get(7).getIslianzai(), holder.statusEight);
		setTextSafely(holder.cateEight, BookText.getCategoryName(books.get(7).getNovelclass()));
		setTextSafely(holder.countEight, BookText.formatWords(books.get(7).getContentbyte()));
		holder.layoutEight.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				app.navigation.ActivityLauncher.openBookDetail(getActivity(), 1, books.get(7).getNovelid(),  books.get(7).getBookname());
			}
		});

		ImageLoader.displayImage(books.get(8).getBookimage(), holder.imageNine, ImageOptions.bookCoverOptions);
		setTextSafely(holder.bookNine, books.get(8).getBookname());
		setTextSafely(holder.nameNine, books.get(8).getAuthorname());
		if (!TextUtils.isEmpty(books.get(8).getOnewordintro())) {
			setTextSafely(holder.descNine, books.get(8).getOnewordintro());
		}else {
			setTextSafely(holder.descNine, "点我点我，简介可以在书籍详情界面看哦～(￣▽￣～)~");
		}
		ImageLoader.displayImage(BookText.getAvatarUrl(books.get(8).getAuthorid()), holder.headNine, ImageOptions.bookCoverOptions);
		BookText.setSerialStatus(books.get(8).getIslianzai(), holder.statusNine);
		setTextSafely(holder.cateNine, BookText.getCategoryName(books.get(8).getNovelclass()));
		setTextSafely(holder.countNine, BookText.formatWords(books.get(8).getContentbyte()));
		holder.layoutNine.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				app.navigation.ActivityLauncher.openBookDetail(getActivity(), 1, books.get(8).getNovelid(),  books.get(8).getBookname());
			}
		});

		// Slot ten reads books.get(9), the highest index used, which is why the result list must
		// supply at least ten books.
		ImageLoader.displayImage(books.get(9).getBookimage(), holder.imageTen, ImageOptions.bookCoverOptions);
		setTextSafely(holder.bookTen, books.get(9).getBookname());
		setTextSafely(holder.nameTen, books.get(9).getAuthorname());
		if (!TextUtils.isEmpty(books.get(9).getOnewordintro())) {
			setTextSafely(holder.descTen, books.get(9).getOnewordintro());
		}else {
			setTextSafely(holder.descTen, "点我点我，简介可以在书籍详情界面看哦～(￣▽￣～)~");
		}
		ImageLoader.displayImage(BookText.getAvatarUrl(books.get(9).getAuthorid()), holder.headTen, ImageOptions.bookCoverOptions);
		BookText.setSerialStatus(books.get(9).getIslianzai(), holder.statusTen);
		setTextSafely(holder.cateTen, BookText.getCategoryName(books.get(9).getNovelclass()));
		setTextSafely(holder.countTen, BookText.formatWords(books.get(9).getContentbyte()));
		holder.layoutTen.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				app.navigation.ActivityLauncher.openBookDetail(getActivity(), 1, books.get(9).getNovelid(),  books.get(9).getBookname());
			}
		});



	}


	/**
	 * Caches one row's views so bindView avoids repeated findViewById calls. As a non-static inner
	 * class, each instance also holds a reference to the enclosing adapter. The head, desc, cate,
	 * count and status fields exist only for slots Five to Ten, while the layout, image, book and
	 * name fields cover all ten slots.
	 */
	public class ViewHolder {
		public LinearLayout layoutOne;
		public LinearLayout layoutTwo;
		public LinearLayout layoutThree;
		public LinearLayout layoutFour;
		public LinearLayout layoutFive;
		public LinearLayout layoutSix;
		public LinearLayout layoutSeven;
		public LinearLayout layoutEight;
		public LinearLayout layoutNine;
		public LinearLayout layoutTen;
		/**
		 * layoutRoot is the section toggled by the getWf_pagesize() check, not an eleventh slot.
		 */
		public LinearLayout layoutRoot;

		public ImageView imageOne, imageTwo, imageThree, imageFour, imageFive;
		public ImageView imageSix, imageSeven, imageEight, imageNine, imageTen;
		/**
		 * The head views show author avatars and are filled only for slots five to ten.
		 */
		public ImageView headFive, headSix, headSeven, headEight, headNine, headTen;

		public TextView bookOne, bookTwo, bookThree, bookFour, bookFive;
		public TextView bookSix, bookSeven, bookEight, bookNine, bookTen;
		public TextView nameOne, nameTwo, nameThree, nameFour, nameFive;
		public TextView nameSix, nameSeven, nameEight, nameNine, nameTen;

		public TextView descFive, descSix, descSeven, descEight, descNine, descTen;
		public TextView cateFive, cateSix, cateSeven, cateEight, cateNine, cateTen;

		public TextView countFive, countSix, countSeven, countEight, countNine, countTen;
		public TextView statusFive, statusSix, statusSeven, statusEight, statusNine, statusTen;
	}
}
