/*
 * Shows a chapter-tab header with two tap targets and the title of the last chapter in a list.
 * createView puts both targets on the shared listener and keeps the views in a
 * NewestChapterViewHolder. bindView casts the bean to Base_ChapterTabBeam and hands its
 * lastChapter list to bindLatestChapter. That method writes the title, tags the newChapter target
 * with the chapter and adds a leading VIP icon when needed.
 */
package app.home.adapter;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prinetra.commont.bean.Base_Bean;
import com.prinetra.commont.bean.Base_ChapterTabBeam;
import com.prinetra.commont.bean.Bean_Chapter;

import java.util.List;

import app.home.res.R;
import app.adapter.BaseViewAdapter;

public class NewestChapterAdapter extends BaseViewAdapter<Base_Bean> {
    public NewestChapterAdapter(View.OnClickListener listener) {
        super(listener);
    }

    @Override
    public View createView(Base_Bean bean, int pos, View convertView, ViewGroup parent) {
        View v = inflate2(R.layout.tr_listitem_tabcateredio) ;
        NewestChapterViewHolder newestChapterViewHolder = new NewestChapterViewHolder() ;
        newestChapterViewHolder.newChapter = v.findViewById(R.id.tr_to_newchapter) ;
        // newChapter receives the chapter in its tag at bind time, which tells the listener which
        // chapter was meant; toChapter gets no tag.
        newestChapterViewHolder.newChapter.setOnClickListener(listener);
        newestChapterViewHolder.toChapter = (TextView)v.findViewById(R.id.tr_to_bookchapter) ;
        newestChapterViewHolder.toChapter.setOnClickListener(listener);
        newestChapterViewHolder.newestBookChapter = (TextView)v.findViewById(R.id.newest_bookchapter) ;
        v.setTag(newestChapterViewHolder);
        return v;
    }

    // shows the last chapter of the list (only if it is among the first five), title cut to 14 chars
    public void bindLatestChapter(List<Bean_Chapter> chapter, NewestChapterViewHolder holder) {
        // With 3 chapters the loop reaches i = 2 and binds the third; with 6 it stops after i = 4,
        // never meets size - 1, and leaves the views as they were.
        for (int i = 0; i < chapter.size()&&i<5; i++) {
            if (i == chapter.size()-1) {
                // A 20-character title becomes its first 14 characters plus "...", 17 in all; a
                // 13-character title is shown whole; one of exactly 14 also gets the ellipsis.
                holder.newestBookChapter.setText(chapter.get(i).getTitle().length()<14?chapter.get(i).getTitle():chapter.get(i).getTitle().substring(0,14)+"...");
                holder.newChapter.setTag(chapter.get(i));
                if (chapter.get(i).isVip()) {
                    Drawable drawableV = getActivity().getResources().getDrawable(R.drawable.ic_bookchapter_v);
                    drawableV.setBounds(0, 0, getActivity().getResources().getDimensionPixelOffset(R.dimen.tr_drawable_size), getActivity().getResources().getDimensionPixelOffset(R.dimen.tr_drawable_size));
                    // Here the VIP icon goes on the left of the title, not on the right as in the
                    // chapter lists.
                    holder.newestBookChapter.setCompoundDrawables(drawableV, null, null, null);
                } else {
                    holder.newestBookChapter.setCompoundDrawables(null, null, null, null);
                }
            }
        }
    }

    @Override
    public void bindView(Base_Bean bean, int pos, View convertView) {
        NewestChapterViewHolder holder = (NewestChapterViewHolder)convertView.getTag();
        Base_ChapterTabBeam chader = (Base_ChapterTabBeam)bean ;

        // The lastChapter field is read directly from the cast bean.
        bindLatestChapter(chader.lastChapter,holder);
    }

    public class NewestChapterViewHolder{
        public TextView toChapter, newestBookChapter ;
        public View newChapter ;
    }

}
