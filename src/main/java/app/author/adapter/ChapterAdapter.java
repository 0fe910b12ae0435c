/*
 * Builds the author's chapter rows from Bean_Chapter beans: title, review state, word count,
 * creation time and, depending on VIP and rejection state, change and change-reason actions.
 * createView inflates the row, wires the three clickable views to the shared listener and stores a
 * ChapterHolder as the row's tag. bindView reads that holder back, tags the clickable views with
 * the chapter and decides which of them are visible.
 */
package app.author.adapter;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.adapter.BaseViewAdapter;
import app.reader.res.DrawableRes;
import app.reader.res.ResourceIds;
import app.reader.res.ResourceIds2;
import app.reader.res.ViewIds;
import com.prinetra.commont.bean.Base_Bean;
import com.prinetra.commont.bean.Bean_Chapter;

public class ChapterAdapter extends BaseViewAdapter<Base_Bean> {

	public ChapterAdapter(View.OnClickListener l,String bookid) {
		super(l);
	}

	@Override
	public View createView(Base_Bean bean, int position, View convertView,
			ViewGroup parent) {

		// Each call inflates a new layout and ignores the convertView passed in.
		convertView = inflate2(ResourceIds2.ac_bookchapter_item);

		ChapterHolder viewholder = new ChapterHolder();
		convertView
				.findViewById(ViewIds.ac_chapter_inner);
		viewholder.tv_title = (TextView) convertView
				.findViewById(ViewIds.ac_chapter_title);
		// Fake bold draws the title bold through the paint rather than through a bold typeface.
		viewholder.tv_title.getPaint()
				.setFakeBoldText(true);
		// Title, change and change-reason share the listener, and each carries the chapter as its
		// tag for the handler.
		viewholder.tv_title.setOnClickListener(listener);
		viewholder.tv_check = (TextView) convertView
				.findViewById(ViewIds.ac_chapter_check);
		viewholder.tv_wordsnum = (TextView) convertView
				.findViewById(ViewIds.ac_chapter_wordsnum);
		viewholder.tv_time = (TextView) convertView
				.findViewById(ViewIds.ac_chapter_time);
		viewholder.tv_change = (TextView) convertView
				.findViewById(ViewIds.ac_chapter_change);
		viewholder.tv_change.setOnClickListener(listener);
		viewholder.tv_change_cesion = (TextView) convertView
				.findViewById(ViewIds.ac_chapter_change_reson);
		viewholder.tv_change_cesion
		.setOnClickListener(listener);

		convertView.setTag(viewholder);

		return convertView;
	}

	public class ChapterHolder {
		public TextView tv_title;
		public TextView tv_check;
		public TextView tv_wordsnum;
		public TextView tv_time;
		public TextView tv_change;
		public TextView tv_change_cesion;
	}

	@Override
	public void bindView(Base_Bean bean, int position,
			View view) {

		final ChapterHolder viewholder = (ChapterHolder) view
				.getTag();
		final Bean_Chapter chapter = (Bean_Chapter) bean;

		viewholder.tv_title.setTag(chapter);
		viewholder.tv_change_cesion.setTag(chapter);
		viewholder.tv_change.setTag(chapter);

		viewholder.tv_title.setText(chapter.getChaptertitle());
		// Passed review wins over rejection. isscpass true gives "已审" (reviewed); otherwise
		// istuigao true gives "退稿" (rejected); otherwise the text is "未审" (not reviewed).
		viewholder.tv_check.setText(chapter.isscpass() ? "已审"
				: (chapter.istuigao() ? "退稿" : "未审"));
		// Prefixing an empty string turns the count into text; passing an int directly to setText
		// would be read as a string resource id.
		viewholder.tv_wordsnum.setText("" + chapter.getChapterbyte());
		viewholder.tv_time.setText(chapter.getCreatedatetime());

		if (chapter.isVip()) {
			Drawable draw = getActivity().getResources().getDrawable(
					DrawableRes.ic_bookchapter_v);
			// setCompoundDrawables draws the drawable at its own bounds, so they are set first to
			// a square that is tr_drawable_size pixels on each side.
			draw.setBounds(
					0,
					0,
					getActivity().getResources().getDimensionPixelOffset(
							ResourceIds.tr_drawable_size),
					getActivity().getResources().getDimensionPixelOffset(
							ResourceIds.tr_drawable_size));
			viewholder.tv_title.setCompoundDrawables(draw, null, null, null);
			viewholder.tv_change.setVisibility(View.GONE);
		} else {
			viewholder.tv_title.setCompoundDrawables(null, null, null, null);
			viewholder.tv_change.setVisibility(View.VISIBLE);
		}

		// The reason view is reset to hidden on every bind, so only the rejection check below can
		// show it. Traced: a VIP chapter that is not rejected hides both actions, a VIP chapter
		// that is rejected shows both, and a non-VIP chapter shows change and shows the reason
		// only when rejected.
		viewholder.tv_change_cesion.setVisibility(View.GONE);

		if (chapter.istuigao()) {

			viewholder.tv_change.setVisibility(View.VISIBLE);
			viewholder.tv_change_cesion.setVisibility(View.VISIBLE);

		}
	}
}
