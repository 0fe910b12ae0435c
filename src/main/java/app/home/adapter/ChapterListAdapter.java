/*
 * Renders each chapter of a book as a clickable row whose title colour marks three cases: the
 * chapter the reader is showing, chapters already cached, and the rest. VIP chapters also get a
 * trailing icon. createView inflates the row and stores a ChapterViewHolder in its tag, and
 * bindView reads that holder back, so bindView needs a view built by createView. The chapter is
 * put in the clickable layout's tag so the shared click listener can tell which row was tapped.
 */
package app.home.adapter;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prinetra.commont.dbbean.Nomal_Chapter;

import app.reader.storage.ChapterStore;
import app.book.store.ShelfStore;
import reader.view.ReaderManager;
import app.home.res.R;
import app.adapter.BaseViewAdapter;

public class ChapterListAdapter extends BaseViewAdapter<Nomal_Chapter> {
    /**
     * Queried on every bind to find the chapter currently open, which decides the highlight
     * colour.
     */
    public ReaderManager reader ;
    public ChapterListAdapter(View.OnClickListener listener,ReaderManager re) {

        super(listener);
        this.reader = re ;
    }

    @Override
    public View createView(Nomal_Chapter bean, int pos, View convertView, ViewGroup parent) {
        View v = inflate2(R.layout.tr_listitem_bookchapter) ;
        ChapterViewHolder viewHolder = new ChapterViewHolder() ;
        viewHolder.nomal_title = (TextView)v.findViewById(R.id.nomal_title) ;
        viewHolder.chapter_ll = (LinearLayout) v.findViewById(R.id.chapter_ll);
        // One listener serves every row; rows are told apart only by the chapter bindView stores
        // in this layout's tag.
        viewHolder.chapter_ll.setOnClickListener(listener);

        v.setTag(viewHolder);
        return v;
    }


    @Override
    public void bindView(Nomal_Chapter bean, int pos, View convertView) {

        ChapterViewHolder holder = (ChapterViewHolder) convertView.getTag() ;
        holder.nomal_title.setText(bean.getTitle());
        holder.chapter_ll.setTag(bean);

        // current chapter, cached chapter and the rest get different colours
        if(reader.getCurrentChapter() == bean){
            // Reached only when the reader's current chapter is this very instance, because the
            // test uses ==; an equal but distinct chapter object falls to the cache check instead.
            holder.nomal_title.setTextColor(0xFF3399FF);
        }else  {

            // The cache lookup first resolves the book from the chapter's book id, then asks about
            // the chapter's own id.
            if(ChapterStore.hasCachedChapter(ShelfStore.findBookById(bean.getBid()),bean.getTid())) {
                holder.nomal_title.setTextColor(0xFF333333);
            }else{
                holder.nomal_title.setTextColor(0xFF989898);
            }
        }
        if (bean.isVip()) {
            Drawable drawableV = getActivity().getResources().getDrawable(R.drawable.ic_bookchapter_v);
            // setCompoundDrawables uses the drawable's bounds as given, so they are set by hand;
            // both sides use the same dimension, giving a square icon.
            drawableV.setBounds(0,0,getActivity().getResources().getDimensionPixelOffset(R.dimen.tr_drawable_size),getActivity().getResources().getDimensionPixelOffset(R.dimen.tr_drawable_size));
            holder.nomal_title.setCompoundDrawables(null, null, drawableV, null);
        } else {
            // Clearing the drawable keeps a row that was earlier bound to a VIP chapter from
            // keeping its icon.
            holder.nomal_title.setCompoundDrawables(null, null, null, null);
        }

    }

    public class ChapterViewHolder{
        public LinearLayout chapter_ll ;
        public TextView nomal_title ;
    }

}
