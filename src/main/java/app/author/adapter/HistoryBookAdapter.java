/*
 * Renders book rows from Bean_Book beans with a cover, title, chapter count, total words,
 * rejected-chapter count and the latest chapter title. createView inflates the row, hides the
 * order view, shows the chapter-count container and stores a HistoryBookHolder as the tag.
 * bindView tags the row body and the more button with the book, hands the cover to helper with
 * ImageOptions.bookCoverOptions and fills the texts.
 */
package app.author.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.adapter.BaseViewAdapter;
import h.t.data.ImageOptions;
import app.reader.res.ResourceIds2;
import app.reader.res.ViewIds;
import com.prinetra.commont.bean.Base_Bean;
import com.prinetra.commont.bean.Bean_Book;

public class HistoryBookAdapter extends BaseViewAdapter<Base_Bean> {

	public HistoryBookAdapter(View.OnClickListener l) {
		super(l);
	}

	@Override
	public View createView(Base_Bean bean,
			int position, View convertView, ViewGroup parent) {

		// Each call inflates a new row, so the visibility changes below are applied to every row
		// created.
		convertView = inflate2(ResourceIds2.aa_historyread_bookitem);

		HistoryBookHolder viewholder = new HistoryBookHolder();
		viewholder.ll_inner = convertView
				.findViewById(ViewIds.nomal_contain_inner);
		// ll_inner and more_clice share the listener, and both get the book as tag in bindView,
		// which is how the handler tells rows apart.
		viewholder.ll_inner.setOnClickListener(listener);
		viewholder.iv_bookimage = (ImageView) convertView
				.findViewById(ViewIds.tr_book_image);
		viewholder.tv_title = (TextView) convertView
				.findViewById(ViewIds.nomal_title);
		// The order view is hidden, and the ac_book_cpll container made visible, once at creation;
		// bindView never changes either of them.
		convertView.findViewById(ViewIds.ac_book_order).setVisibility(View.GONE);
		viewholder.tv_wordsnum = (TextView) convertView
				.findViewById(ViewIds.ac_book_wordnum);
		viewholder.tv_rejection = (TextView) convertView
				.findViewById(ViewIds.ac_book_rejection);
		viewholder.tv_time = (TextView) convertView
				.findViewById(ViewIds.nomal_time);
		convertView.findViewById(ViewIds.ac_book_cpll).setVisibility(View.VISIBLE);
		TextView tv_hasupdate = (TextView) convertView
				.findViewById(ViewIds.aa_main_hasupdate);
		viewholder.tv_cpnum = (TextView) convertView
				.findViewById(ViewIds.ac_book_cpnum);

		viewholder.more_clice = convertView
				.findViewById(ViewIds.aa_rh_more_id);
		viewholder.more_clice.setOnClickListener(listener);
		ImageView iv_more = (ImageView) convertView
				.findViewById(ViewIds.aa_rh_more_av);

		convertView.setTag(viewholder);

		return convertView;

	}

	public class HistoryBookHolder {
		public View ll_inner;
		public View more_clice;
		public ImageView iv_bookimage;
		public TextView tv_title;
		public TextView tv_wordsnum;
		public TextView tv_cpnum;
		public TextView tv_time;
		public TextView tv_rejection;
	}

	@Override
	public void bindView(Base_Bean
		bean, int position, View view) {

		Bean_Book book = (Bean_Book) bean;
		HistoryBookHolder viewholder = (HistoryBookHolder) view
				.getTag();

		viewholder.ll_inner.setTag(book);
		viewholder.more_clice.setTag(book);

		helper.displayImage(book.getBookimage(),
				viewholder.iv_bookimage, ImageOptions.bookCoverOptions);
		
		viewholder.tv_title.setText(book.getBookname());
		// The labels read chapter count, total words and rejected count, and each value is
		// appended to its label; for example, a chaptercount of 12 shows "章节数：12".
		viewholder.tv_cpnum.setText("章节数："
				+ book.getChaptercount());
		viewholder.tv_wordsnum.setText("总字数："
				+ book.getContentbyte());
		viewholder.tv_rejection.setText("退稿数："
				+ book.getTgchaptercount());
		// The "最后更新" (last updated) label is followed by the last chapter's title, not by a time
		// value.
		viewholder.tv_time.setText("最后更新: "
				+ book.getLastchaptertitle());

	}

}
