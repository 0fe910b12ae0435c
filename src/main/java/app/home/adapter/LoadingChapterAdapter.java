/*
 * Renders chapter rows whose title colour shows whether the chapter is cached, with a load icon
 * that marks chapters not yet cached. createView stores a LoadingViewHolder in the row's tag and
 * gives the row layout the shared listener. bindView tags that layout with the chapter so the
 * listener can find it. VIP chapters also get a trailing icon, whatever their cache state. Each
 * cache query resolves the book through ShelfStore and then asks ChapterStore about the chapter
 * id, and bindView repeats that query in each branch it takes.
 */
package app.home.adapter;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prinetra.commont.dbbean.Nomal_Chapter;

import app.reader.storage.ChapterStore;
import app.book.store.ShelfStore;
import app.home.res.R;
import app.adapter.BaseViewAdapter;

public class LoadingChapterAdapter extends BaseViewAdapter<Nomal_Chapter> {
    public LoadingChapterAdapter(View.OnClickListener listener) {
        super(listener);
    }

    @Override
    public View createView(Nomal_Chapter bean, int pos, View convertView, ViewGroup parent) {
        View v = inflate2(R.layout.aa_loading_textview) ;
        LoadingViewHolder viewHolder = new LoadingViewHolder() ;
        viewHolder.nomal_title = (TextView)v.findViewById(R.id.nomal_title) ;
        viewHolder.load_iv = (ImageView)v.findViewById(R.id.load_iv) ;
        viewHolder.load_view = (RelativeLayout) v.findViewById(R.id.load_view) ;
        // Row taps go to the one shared listener; the chapter that bindView puts in this layout's
        // tag tells it which row was tapped.
        viewHolder.load_view.setOnClickListener(listener);
        v.setTag(viewHolder);
        return v;
    }

    @Override
    public void bindView(Nomal_Chapter bean, int pos, View convertView) {

        LoadingViewHolder holder = (LoadingViewHolder) convertView.getTag() ;
        holder.nomal_title.setText(bean.getTitle());
        holder.load_view.setTag(bean);

        // The colour depends only on the cache, not on VIP state, unlike the icon logic below.
        if(ChapterStore.hasCachedChapter(ShelfStore.findBookById(bean.getBid()),bean.getTid())) {
            holder.nomal_title.setTextColor(0xFF333333);
        }else{
            holder.nomal_title.setTextColor(0xFF989898);
        }



        // the load icon is shown for every chapter that is not cached yet
        if(bean.isVip() && !ChapterStore.hasCachedChapter(ShelfStore.findBookById(bean.getBid()),bean.getTid())){
            // Case VIP and not cached: both the VIP icon and the load icon are shown.
            Drawable drawableV = getActivity().getResources().getDrawable(R.drawable.ic_bookchapter_v);
            drawableV.setBounds(0,0,getActivity().getResources().getDimensionPixelOffset(R.dimen.tr_drawable_size),getActivity().getResources().getDimensionPixelOffset(R.dimen.tr_drawable_size));
            holder.load_iv.setVisibility(View.VISIBLE);
            holder.nomal_title.setCompoundDrawables(null, null, drawableV, null);
        }else if(bean.isVip()&&ChapterStore.hasCachedChapter(ShelfStore.findBookById(bean.getBid()),bean.getTid())){
            Drawable drawableV = getActivity().getResources().getDrawable(R.drawable.ic_bookchapter_v);
            drawableV.setBounds(0,0,getActivity().getResources().getDimensionPixelOffset(R.dimen.tr_drawable_size),getActivity().getResources().getDimensionPixelOffset(R.dimen.tr_drawable_size));
            holder.nomal_title.setCompoundDrawables(null, null, drawableV, null);
            holder.load_iv.setVisibility(View.GONE);
        }else  {
            // Non-VIP chapters get no trailing drawable, and the load icon depends only on the
            // cache: for example, an uncached free chapter shows the load icon with a plain title.
            if(!bean.isVip() && !ChapterStore.hasCachedChapter(ShelfStore.findBookById(bean.getBid()),bean.getTid())){
                holder.load_iv.setVisibility(View.VISIBLE);
            }else{
                holder.load_iv.setVisibility(View.GONE);
            }
            holder.nomal_title.setCompoundDrawables(null, null, null, null);
        }



    }

    public class LoadingViewHolder{
        public RelativeLayout load_view ;
        public TextView nomal_title ;
        public ImageView load_iv ;
    }

}
