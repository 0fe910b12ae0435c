/*
 * Binds a list of ShareItem entries to grid cells, each showing a name and an icon. Cells are
 * recycled through a ViewHolder kept in the view's tag, and each item's selected flag sets the
 * name color: black when selected, gray otherwise.
 */
package app.share;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.reader.res.LayoutRes;
import app.reader.res.ViewIds;

import java.util.List;

public class ShareAdapter extends BaseAdapter {

    /**
     * Kept by reference, so getCount and getView read the caller's list directly.
     */
    public List<ShareItem> items;
    public LayoutInflater inflater;

    public ShareAdapter(Context context, List<ShareItem> items) {
        this.items = items;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public int getCount() {
        return items.size();
    }

    public Object getItem(int i) {
        return items.get(i);
    }

    /**
     * The position doubles as the item id, so ids stay stable only while the list order does.
     */
    public long getItemId(int i) {
        return i;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder viewHolder;
        // A new cell is inflated and its two child views are cached in a holder stored as the tag;
        // recycled cells take the else branch and skip the view lookups.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = inflater.inflate(LayoutRes.share_item, parent, false);
            viewHolder.setTitle((TextView) convertView.findViewById(ViewIds.name));
            viewHolder.setIcon((ImageView) convertView.findViewById(ViewIds.image));
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        ShareItem item = (ShareItem) getItem(position);
        // A null entry leaves a recycled cell showing whatever it last displayed.
        if (item != null) {
            viewHolder.getTitle().setText(item.getName());
            viewHolder.getIcon().setImageResource(item.getImageRes());
            viewHolder.getTitle().setTextColor(item.isSelected() ? Color.BLACK : Color.GRAY);
        }
        return convertView;
    }

    /**
     * Caches the title and icon views of one grid cell so getView looks them up once per cell.
     */
    public static class ViewHolder {

        public TextView title;

        public ImageView icon;

        public TextView getTitle() {
            return title;
        }

        public void setTitle(TextView title) {
            this.title = title;
        }

        public ImageView getIcon() {
            return icon;
        }

        public void setIcon(ImageView icon) {
            this.icon = icon;
        }
    }

}
