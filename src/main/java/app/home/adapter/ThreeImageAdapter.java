/*
 * Shows three book covers with titles, picked at random from a Bean_BookShopV1's book list.
 * createView caches the three containers, covers and titles in a ThreeImageHolder and gives each
 * container the shared click listener. bindView shuffles the list in place, takes its first three
 * books, tags each container with its book and loads the covers through ImageLoader.
 */
package app.home.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.adapter.BaseViewAdapter;
import app.image.ImageLoader;
import app.reader.res.ResourceIds2;
import app.reader.res.ViewIds;
import h.t.data.ImageOptions;

import com.prinetra.commont.bean.Base_Bean;
import com.prinetra.commont.bean.Bean_Book;
import com.prinetra.commont.bean.Bean_BookShopV1;

import java.util.Collections;
import java.util.List;

public class ThreeImageAdapter extends BaseViewAdapter<Base_Bean> {
    public ThreeImageAdapter(View.OnClickListener listener) {
        super(listener);
    }

    /**
     * Only calls the base class.
     */
    @Override
    public void setActivity(Activity activity) {
        super.setActivity(activity);
    }
    public class ThreeImageHolder{
       public View container1,container2,container3;
       public ImageView cover1,cover2,cover3;
        public TextView title1,title2,title3;

    }

    @Override
    public View createView(Base_Bean dataItem, int position, View convertView, ViewGroup parent) {
        View itemView = inflate2(ResourceIds2.tr_listview_item_threeimage);
        ThreeImageHolder holder = new ThreeImageHolder();

        holder.container1= itemView.findViewById(ViewIds.tr_book_three_container01);
        holder.container2= itemView.findViewById(ViewIds.tr_book_three_container02);
        holder.container3= itemView.findViewById(ViewIds.tr_book_three_container03);
        holder.cover1 = (ImageView) itemView.findViewById(ViewIds.tr_book_three_cover01);
        holder.cover2 = (ImageView) itemView.findViewById(ViewIds.tr_book_three_cover02);
        holder.cover3 = (ImageView) itemView.findViewById(ViewIds.tr_book_three_cover03);
        holder.title1 = (TextView) itemView.findViewById(ViewIds.tr_book_three_txt01);
        holder.title2 = (TextView) itemView.findViewById(ViewIds.tr_book_three_txt02);
        holder.title3 = (TextView) itemView.findViewById(ViewIds.tr_book_three_txt03);
        holder.container1.setOnClickListener(listener);
        holder.container2.setOnClickListener(listener);
        holder.container3.setOnClickListener(listener);
         itemView.setTag(holder);
        return itemView;
    }


    @Override
    public void bindView(Base_Bean dataItem, int position, View convertView){
        ThreeImageHolder holder =(ThreeImageHolder)convertView.getTag();
        Bean_BookShopV1 data=(Bean_BookShopV1)dataItem;
        List<Bean_Book>list=data.getTr_booklist();
        // Collections.shuffle reorders the list returned by getTr_booklist in place, so each bind,
        // including a rebind when the row scrolls back into view, can show a different trio.
        Collections.shuffle(list);
        // The list must hold at least three books or get(2) throws IndexOutOfBoundsException; with
        // five books, for example, two stay unseen on each bind.
        Bean_Book bean_book01=list.get(0),bean_book02=list.get(1),bean_book03=list.get(2);
        // Each container is tagged with the book whose cover and title it shows, matching the
        // shuffled order.
        holder.container1.setTag(bean_book01);
        holder.container2.setTag(bean_book02);
        holder.container3.setTag(bean_book03);
        ImageLoader.displayImage( bean_book01.getImage(), holder.cover1,
                ImageOptions.bookCoverOptions);
        ImageLoader.displayImage( bean_book02.getImage(), holder.cover2,
                ImageOptions.bookCoverOptions);
        ImageLoader.displayImage( bean_book03.getImage(), holder.cover3,
                ImageOptions.bookCoverOptions);
        holder.title1.setText(bean_book01.getBookname());
        holder.title2.setText(bean_book02.getBookname());
        holder.title3.setText(bean_book03.getBookname());

    }
}
