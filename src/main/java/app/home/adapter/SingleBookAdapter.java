/*
 * Fills the same single-book row layout as the book list adapter, but from different Bean_Book
 * fields: getBookimage, getOnewordintro, getNovelclass, getIslianzai and getContentbyte.
 * createView hides the category view once. bindView fills the rest and tags the clickable
 * container with the book for the constructor's listener.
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
 * 首页单本书籍推荐适配器
 *
 */
public class SingleBookAdapter extends BaseViewAdapter<Base_Bean> {

	public SingleBookAdapter(OnClickListener listener) {
		super(listener);
	}

	@Override
	public View createView(Base_Bean t, int position, View convertView,
			ViewGroup parent) {
		// Same layout resource as BookListAdapter, so the same view ids are looked up.
		View view=inflate2(ResourceIds2.aa_nomal_onebook);
		SingleBookHolder holder=new SingleBookHolder();
		holder.imageview=(ImageView) view.findViewById(ViewIds.tr_book_image);
		holder.title=(TextView) view.findViewById(ViewIds.nomal_title);
		holder.dia=(TextView) view.findViewById(ViewIds.nomal_dia);
		holder.authorname=(TextView) view.findViewById(ViewIds.nomal_author);
		holder.classname=(TextView) view.findViewById(ViewIds.nomal_cate);
		// Hidden at creation. bindView still sets its text, but the view stays gone because
		// nothing in this adapter shows it again.
		holder.classname.setVisibility(View.GONE);;//分类没有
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
		SingleBookHolder holder=(SingleBookHolder) view.getTag();
		//封面和头像显示
		String url=book.getBookimage();
		helper.displayImage(url, holder.imageview,ImageOptions.bookCoverOptions);
		helper.displayImage(BookText.getAvatarUrl(book.getAuthorid()), holder.author_header, ImageOptions.userAvatarOptions);
		//显示书名
		setTextSafely(holder.title, book.getBookname());
		
		// Intro fallback: the one-line intro first, then the full book intro, then a fixed
		// placeholder text.
		if (!TextUtils.isEmpty(book.getOnewordintro()))
			setTextSafely(holder.dia,book.getOnewordintro());
		else if (!TextUtils.isEmpty(book.getBookintro()))// 然后判断书籍简介
		{
			setTextSafely(holder.dia,book.getBookintro());
		} else {
			setTextSafely(holder.dia,"点我点我，简介可以在书籍详情界面看哦～(￣▽￣～)~");
		}
		//作者名字
		setTextSafely(holder.authorname, book.getAuthorname());
		//显示分类
		setTextSafely(holder.classname, BookText.getCategoryName(book.getNovelclass()));
		//更新状态
		BookText.setSerialStatus(book.getIslianzai(), holder.state);
		//显示字数
		setTextSafely(holder.wordscount, BookText.formatWords(book.getContentbyte()));
		// Refreshed on each bind so the container's tag is the book now shown; the listener reads
		// it to find the tapped book.
		holder.contaits.setTag(book);
	}
	/**
	 * Views of one row, cached at creation and read back from the row's tag.
	 */
	public class SingleBookHolder{
	   public ImageView imageview/*书籍封面*/,author_header/*作者头像*/;
	   public TextView title/*书籍名称*/,dia/*简介*/,authorname/*作者名称*/,classname/*分类名称*/,state/*更新状态*/,wordscount/*字*/;
	   public View contaits;
	}
	
}
