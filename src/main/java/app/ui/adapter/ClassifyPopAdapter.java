/*
 * Supplies the rows of a list of class names, one per Bean_Book, with at most one row highlighted.
 * getView reuses recycled row views through a PopViewHolder kept as the view's tag, sets the class
 * name, and picks the highlighted or plain background and text color by comparing the row position
 * with selectedPosition. setSelectedPosition moves the highlight and calls notifyDataSetChanged so
 * visible rows are rebuilt.
 */
package app.ui.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.inject.view.util.ViewUtils;
import app.reader.res.DrawableRes;
import app.reader.res.ResourceIds2;
import app.reader.res.ViewIds;
import com.prinetra.commont.bean.Bean_Book;

import java.util.List;

/**
 * 分类PopWindow Adapter
 */
public class ClassifyPopAdapter extends BaseAdapter {

    public List<Bean_Book> books;
    public Activity activity;
    /**
     * -1 matches no row position, so no row is highlighted.
     */
    public int selectedPosition = -1;

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    public ClassifyPopAdapter(Activity activity, List<Bean_Book> bookList,int selectedPosition) {
        this.activity = activity;
        this.books = bookList;
        this.selectedPosition = selectedPosition;
    }

    @Override
    public int getCount() {
        // An empty list gives 0 from either branch.
        if (books.size() > 0) {
            return books.size();
        }
        return 0 ;
    }

    @Override
    public Object getItem(int position) {
        return books.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the id, so ids follow list order.
        return position ;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        PopViewHolder holder = null ;
        if (convertView == null) {
            // Inflated with a null parent, so layout_ params on the XML root are not applied.
            convertView = LayoutInflater.from(activity).inflate(ResourceIds2.morelist_poptv, null);
            holder = new PopViewHolder() ;
            holder.label = (TextView) convertView.findViewById(ViewIds.more_pop_tv);

            // Stored so the else branch can get the holder back when this view is recycled.
            convertView.setTag(holder);
            ViewUtils.inject(convertView);
        } else {
            holder = (PopViewHolder) convertView.getTag();
        }
        holder.label.setText(books.get(position).getClassname());
        // Both branches set background and color, because a recycled view may still carry the
        // other state.
        if (selectedPosition == position){
            holder.label.setBackgroundResource(DrawableRes.aa_morepop_btnblue_2dp);
            holder.label.setTextColor(0xff479aed);
        } else {
            holder.label.setBackgroundResource(DrawableRes.aa_morepop_btnwhite_2dp);
            holder.label.setTextColor(0xff464646);
        }

        return convertView;
    }

    public final class PopViewHolder{

        public TextView label ;

    }

}
