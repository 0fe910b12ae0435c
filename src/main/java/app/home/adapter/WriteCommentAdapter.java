/*
 * Renders a single "write comment" row. createView inflates the layout, attaches the constructor's
 * listener to its button and stores a WriteCommentHolder on the root tag. bindView reads that
 * holder back and sets the button's text from a Bean_Title's title.
 */
package app.home.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.adapter.BaseViewAdapter;
import app.reader.res.ResourceIds2;
import app.reader.res.ViewIds;
import com.prinetra.commont.bean.Base_Bean;
import com.prinetra.commont.bean.Bean_Title;

public class WriteCommentAdapter extends BaseViewAdapter<Base_Bean> {
    public WriteCommentAdapter(View.OnClickListener listener) {
        super(listener);
    }

    @Override
    public View createView(Base_Bean app, int position, View currentview, ViewGroup parent) {
        View root = inflate2(ResourceIds2.aa_info_commet_write);
        WriteCommentHolder holder = new WriteCommentHolder();
        holder.writeButton = root.findViewById(ViewIds.aa_info_write_comment);
        holder.writeButton.setOnClickListener(listener);
        root.setTag(holder);
        return root;
    }

    @Override
    public void bindView(Base_Bean app, int position, View view) {
        WriteCommentHolder holder = (WriteCommentHolder) view.getTag();
        // The cast is unchecked, so this adapter must only be given Bean_Title items.
        Bean_Title bean_title = (Bean_Title) app;
        holder.writeButton.setText(bean_title.getTitle());
    }

    public class WriteCommentHolder{
        public TextView writeButton;
    }
}
