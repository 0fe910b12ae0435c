/*
 * Renders a topic tile showing the first book's name and cover from a Bean_HomeList. createView
 * sets the cover's height from the screen width and attaches the shared listener to the cover.
 * bindView fills in the name and image and tags the cover with the whole Bean_HomeList.
 */
package app.home.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.adapter.BaseViewAdapter;
import app.image.ImageLoader;
import app.reader.res.ResourceIds2;
import app.reader.res.ViewIds;
import app.context.AppContext;
import h.t.data.ImageOptions;

import com.prinetra.commont.bean.Base_Bean;
import com.prinetra.commont.bean.Bean_Book;
import com.prinetra.commont.bean.Bean_HomeList;

import java.util.List;

public class TopicDownAdapter extends BaseViewAdapter<Base_Bean> {
    public TopicDownAdapter(View.OnClickListener listener) {
        super(listener);
    }
    public class TopicHolder{
        public TextView bookNameView;
        public ImageView coverView;

    }
    @Override
    public View createView(Base_Bean dataItem, int position, View convertView,
                           ViewGroup parent) {
        View itemView = inflate2(ResourceIds2.find_topic_down_item);
        TopicHolder holder = new TopicHolder();
        holder.bookNameView = (TextView) itemView.findViewById(ViewIds.find_up_bookname);
        holder.coverView = (ImageView) itemView.findViewById(ViewIds.find_up_pic);
        holder.coverView.setOnClickListener(listener);
        // The height is the screen width minus 60, divided by four; for example, a width of 1080
        // gives (1080 - 60) / 4 = 255, and the cast drops any fraction.
        int height=(int)((AppContext.getScreenWidth()-60)/4);
        ViewGroup.LayoutParams layoutParams= holder.coverView.getLayoutParams();
        // Changes the cover's existing LayoutParams object directly rather than assigning a new
        // one.
        layoutParams.height=height;
        itemView.setTag(holder);
        return itemView;
    }


    @Override
    public void bindView(Base_Bean dataItem, int position, View convertView) {

        TopicHolder holder = (TopicHolder) convertView.getTag();
        Bean_HomeList bean_homeList = (Bean_HomeList)dataItem;
        List<Bean_Book> beanList = bean_homeList.getTr_booklist();

        // Only the first book in the list is used; an empty list throws IndexOutOfBoundsException.
        setTextSafely(holder.bookNameView, beanList.get(0).getBookname());
        ImageLoader.displayImage( beanList.get(0).getImage(), holder.coverView,
                ImageOptions.topicOptions);
        // The cover carries the section itself as its tag, not the book whose name and image it
        // shows.
        holder.coverView.setTag(bean_homeList);

    }
}
