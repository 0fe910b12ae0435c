/*
 * Shows two banner images side by side, taken from the first two books of a Bean_HomeList.
 * createView puts the shared click listener on both image views and caches them in a LoveHolder on
 * the row tag. bindView loads each book's image with banner options and tags each image view with
 * its own book.
 */
package app.home.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.adapter.BaseViewAdapter;
import app.image.ImageLoader;
import app.reader.res.ResourceIds2;
import app.reader.res.ViewIds;
import h.t.data.ImageOptions;

import com.prinetra.commont.bean.Base_Bean;
import com.prinetra.commont.bean.Bean_Book;
import com.prinetra.commont.bean.Bean_HomeList;

import java.util.List;

public class LoveAdapter extends BaseViewAdapter<Base_Bean> {

    public LoveAdapter(View.OnClickListener listener) {
        super(listener);
    }

    public class LoveHolder{
        public ImageView loveView1,loveView2;

    }

    /**
     * Only delegates to the base class and adds no work of its own.
     */
    @Override
    public void setActivity(Activity activity) {
        super.setActivity(activity);
    }

    @Override
    public View createView(Base_Bean dataItem, int position, View convertView, ViewGroup parent) {
        View itemView = inflate2(ResourceIds2.aa_find_love);
        LoveHolder holder = new LoveHolder();
        holder.loveView1=(ImageView)itemView.findViewById(ViewIds.find_love1);
        holder.loveView1.setOnClickListener(listener);
        holder.loveView2=(ImageView)itemView.findViewById(ViewIds.find_love2);
        holder.loveView2.setOnClickListener(listener);
        itemView.setTag(holder);
        return itemView;
    }


    @Override
    public void bindView(Base_Bean dataItem, int position, View convertView){
        LoveHolder holder = (LoveHolder)convertView.getTag();
        Bean_HomeList homeList=(Bean_HomeList)dataItem;
        List<Bean_Book>list=homeList.getTr_booklist();
        // The list must hold at least two books, because with fewer, list.get throws
        // IndexOutOfBoundsException; any books past the second are ignored.
        Bean_Book book01=list.get(0);
        Bean_Book book02=list.get(1);
        ImageLoader.displayImage( book01.getImage(), holder.loveView1,
                ImageOptions.bannerOptions);
        ImageLoader.displayImage( book02.getImage(), holder.loveView2,
                ImageOptions.bannerOptions);
        // Each image view carries the book it displays, and the tag is replaced on every bind.
        holder.loveView1.setTag(book01);
        holder.loveView2.setTag(book02);
    }
}
