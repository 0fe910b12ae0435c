/*
 * Renders a local-file book row. The cover icon is chosen from the file extension at the end of
 * the book's novel id, and the row shows the name and a second text line. Clicks on the inner
 * container go to the shared listener with the Bean_Book as the view's tag.
 */
package app.home.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.prinetra.commont.bean.Base_Bean;
import com.prinetra.commont.bean.Bean_Book;

import app.reader.res.DrawableRes;
import app.reader.res.LayoutRes;
import app.reader.res.ViewIds;
import app.adapter.BaseViewAdapter;

/**
 * 本地书籍适配器
 */
public class LocalBookAdapter extends BaseViewAdapter<Base_Bean> {

	public LocalBookAdapter(View.OnClickListener listener) {
		super(listener);
	}

	@Override
	public View createView(Base_Bean t, int position, View convertView,
			ViewGroup parent) {
		convertView = inflate2(LayoutRes.wl_localbooks);
		ViewHolder holder = new ViewHolder();
		holder.coverImage = (ImageView) convertView
				.findViewById(ViewIds.tr_book_image);
		holder.titleText = (TextView) convertView.findViewById(ViewIds.nomal_title);
		holder.sizeText = (TextView) convertView.findViewById(ViewIds.book_size);
		holder.root = convertView.findViewById(ViewIds.nomal_contain_inner);
		// Clicks are taken on the inner container, not the whole row, and bindView tags that same
		// view.
		holder.root.setOnClickListener(listener);
		convertView.setTag(holder);
		return convertView;
	}

	@Override
	public void bindView(Base_Bean t, int position, View convertView) {
		Bean_Book bookinfo = (Bean_Book) t;
		ViewHolder holder = (ViewHolder) convertView.getTag();

		// The suffix match is case-sensitive and the checks run in order pdf, epub, chm, then txt.
		// A null id or any other extension, such as ".PDF", leaves the cover image unchanged.
		if (bookinfo.getNovelid() != null
				&& bookinfo.getNovelid().endsWith(".pdf"))
			holder.coverImage.setImageResource(DrawableRes.ic_shelf_pdf);
		else if (bookinfo.getNovelid() != null
				&& bookinfo.getNovelid().endsWith(".epub"))
			holder.coverImage.setImageResource(DrawableRes.ic_shelf_epub);
		else if (bookinfo.getNovelid() != null
				&& bookinfo.getNovelid().endsWith(".chm"))
			holder.coverImage.setImageResource(DrawableRes.ic_shelf_chm);
		else if (bookinfo.getNovelid() != null
				&& bookinfo.getNovelid().endsWith(".txt"))
			holder.coverImage.setImageResource(DrawableRes.ic_shelf_txt);
		setTextSafely(holder.titleText, bookinfo.getBookname());
		// The second line shows getBookintro(), not a computed file size.
		setTextSafely(holder.sizeText, bookinfo.getBookintro());
		// The listener reads the book from this tag; it is refreshed on every bind.
		holder.root.setTag(bookinfo);
	}
	public class ViewHolder {
		public ImageView coverImage;
		public TextView titleText;
		public TextView sizeText;
		public View root;
	}
}
