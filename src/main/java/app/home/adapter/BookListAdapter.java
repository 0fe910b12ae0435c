/*
 * Binds a Bean_Book into a single-book list row showing cover, author avatar, title, intro,
 * author, category, status and word count. createView builds the row and a BookListHolder.
 * bindView fills the row and tags the clickable container with the book, so the shared click
 * listener can tell which book was tapped.
 */
package app.home.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.prinetra.commont.bean.Base_Bean;
import com.prinetra.commont.bean.Bean_Book;

import app.bookshop.util.BookText;
import h.t.data.ImageOptions;
import app.reader.res.ResourceIds2;
import app.reader.res.ViewIds;
import app.adapter.BaseViewAdapter;

/**
 * 书籍列表项适配器;
 *
 */
public class BookListAdapter extends BaseViewAdapter<Base_Bean> {

	public BookListAdapter(OnClickListener listener) {
		super(listener);
	}

	@Override
	public View createView(Base_Bean t, int position, View convertView,
			ViewGroup parent) {
		// Inflates a new row on every call; convertView is not reused here. Only the inner
		// container gets the click listener.
		View view=inflate2(ResourceIds2.aa_nomal_onebook);
		BookListHolder holder=new BookListHolder();
		holder.imageview=(ImageView) view.findViewById(ViewIds.tr_book_image);
		holder.title=(TextView) view.findViewById(ViewIds.nomal_title);
		holder.dia=(TextView) view.findViewById(ViewIds.nomal_dia);
		holder.authorname=(TextView) view.findViewById(ViewIds.nomal_author);
		holder.classname=(TextView) view.findViewById(ViewIds.nomal_cate);
		holder.state=(TextView) view.findViewById(ViewIds.nomal_status);
		holder.wordscount=(TextView) view.findViewById(ViewIds.nomal_wordscount);
		holder.author_header=(ImageView)view.findViewById(ViewIds.aa_bookshop_person);
		holder.contaits=view.findViewById(ViewIds.nomal_contain_inner);
		holder.contaits.setOnClickListener(listener);
		view.setTag(holder);
		return view;
	}

	@Override
	public void bindView(Base_Bean t, int position, View view) {
		Bean_Book book=(Bean_Book) t;
		BookListHolder holder=(BookListHolder) view.getTag();
		//封面和头像显示
		String url=book.getImage();
		helper.displayImage(url, holder.imageview,ImageOptions.bookCoverOptions );
		helper.displayImage(BookText.getAvatarUrl(book.getAuthorid()), holder.author_header, ImageOptions.userAvatarOptions);
		//显示书名
		setTextSafely(holder.title, book.getBookname());
		
		// The intro falls back in order: getIntro, then getBookintro, then a fixed placeholder
		// text, so the intro line always gets some text.
		if (!TextUtils.isEmpty(book.getIntro()))
			setTextSafely(holder.dia,book.getIntro());
		else if (!TextUtils.isEmpty(book.getBookintro()))// 然后判断书籍简介
		{

			setTextSafely(holder.dia,book.getBookintro());
		} else {
			setTextSafely(holder.dia,"点我点我，简介可以在书籍详情界面看哦～(￣▽￣～)~");
		}
		//作者名字
		setTextSafely(holder.authorname, book.getAuthorname());
		//显示分类
		setTextSafely(holder.classname, book.getClassname());
		//更新状态
		BookText.setStatusOrFinished(book.getIsserial(), holder.state);
		// Writes to the same view that setStatusOrFinished just updated, so the getIsserial value
		// is what remains on holder.state whenever setTextSafely sets it.
		setTextSafely(holder.state, book.getIsserial());
		//显示字数
		setTextSafely(holder.wordscount, BookText.formatWords(book.getWordcount()));
		// The tag is refreshed on each bind so it matches the book now shown. The listener set in
		// createView receives this view and can read the book from its tag.
		holder.contaits.setTag(book);
	}

	/**
	 * Views of one row, cached at creation and read back from the row's tag in bindView.
	 */
	public class BookListHolder{
	   public ImageView imageview/*书籍封面*/;
	   public TextView title/*书籍名称*/,dia/*简介*/,authorname/*作者名称*/,classname/*分类名称*/,state/*更新状态*/,wordscount/*字*/;
	   public View contaits;
	   public ImageView author_header;//作者头像;
	}
}
