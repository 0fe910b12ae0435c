/*
 * Renders a ranked list of books, each row showing cover, author avatar, title, an intro, author,
 * category, serial status, formatted word count and a rank badge numbered from 1. The badge style
 * depends on position, with the first three rows styled apart from the rest, and a divider appears
 * only under the last row. Most text goes through setTextIfChanged, which skips setText when the
 * view already holds an equal String and turns null or empty input into an empty string. Taps
 * report the row position to the BookRankClickListener.
 */
package app.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.layout.core.util.ViewUtils;
import app.image.ImageLoader;
import app.bookshop.util.BookText;
import h.t.data.ImageOptions;
import app.reader.res.DrawableRes;
import app.reader.res.ResourceIds2;
import app.reader.res.ViewIds;

import com.prinetra.commont.bean.Bean_Book;

import java.util.List;

public class BookRankAdapter extends RecyclerView.Adapter<BookRankAdapter.BookRankViewHolder> {
    public List<Bean_Book> books = null;
    public ImageLoader imageLoader;
    public BookRankClickListener clickListener = null;

    /**
     * A null list is accepted; getItemCount then reports 0, so no row is ever bound.
     */
    public BookRankAdapter(List<Bean_Book> books) {
        this.books = books;
        imageLoader = ImageLoader.getInstance();
    }

    public void setOnItemClickListener(BookRankClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public int getItemCount() {
        if (books != null) {
            return books.size();
        }else {
            return 0;
        }
    }

    /**
     * Sets str on textView unless it is non-empty and equal to the current text; null or empty
     * input still clears the view.
     */
    public void setTextIfChanged(TextView textView,String str){
        if (!TextUtils.isEmpty(str)) {
            // String.equals only matches when getText returns a String with the same characters;
            // any other CharSequence makes the text get set again.
            if (str.equals(textView.getText())){
                return;
            }
        }else {
            // Normalising to an empty string clears text left over from the book this recycled
            // holder showed before.
            str = "";
        }
        textView.setText(str);
    }

    @Override
    public void onBindViewHolder(final BookRankViewHolder holder, final int position) {
        final Bean_Book book = books.get(position);

        imageLoader.displayImage(book.getImage(), holder.cover, ImageOptions.bookCoverOptions);
        // The avatar URL is built from the author id by BookText.getAvatarUrl and loaded with the
        // user avatar options.
        imageLoader.displayImage(BookText.getAvatarUrl(book.getAuthorid()), holder.authorAvatar, ImageOptions.userAvatarOptions);
        setTextIfChanged(holder.title, book.getBookname());

        // The description falls back in order: intro, then bookintro, then a fixed placeholder
        // string when both are empty.
        if (!TextUtils.isEmpty(book.getIntro())) {
            setTextIfChanged(holder.desc,book.getIntro());
        } else {
            if (!TextUtils.isEmpty(book.getBookintro())){
                setTextIfChanged(holder.desc,book.getBookintro());
            }else {
                setTextIfChanged(holder.desc,"\u70b9\u6211\u70b9\u6211\uff0c\u7b80\u4ecb\u53ef\u4ee5\u5728\u4e66\u7c4d\u8be6\u60c5\u754c\u9762\u770b\u54e6\uff5e(\uffe3\u25bd\uffe3\uff5e)~");
            }
        }

        // Positions 0, 1 and 2 each get their own badge background with white 12sp text; every
        // later position gets the normal background with grey 16sp text.
        if (position == 0) {
            holder.rankNum.setBackgroundResource(DrawableRes.rankone_bg);
            holder.rankNum.setTextColor(0xFFFFFFFF);
            holder.rankNum.setTextSize(12);
        } else if (position == 1) {
            holder.rankNum.setBackgroundResource(DrawableRes.ranktwo_bg);
            holder.rankNum.setTextColor(0xFFFFFFFF);
            holder.rankNum.setTextSize(12);
        } else if (position == 2) {
            holder.rankNum.setBackgroundResource(DrawableRes.rankthree_bg);
            holder.rankNum.setTextColor(0xFFFFFFFF);
            holder.rankNum.setTextSize(12);
        } else {
            holder.rankNum.setBackgroundResource(DrawableRes.ranknomal_bg);
            holder.rankNum.setTextColor(0xFF888E99);
            holder.rankNum.setTextSize(16);
        }

        // The badge shows the one-based rank: position 0 shows 1, position 9 shows 10.
        holder.rankNum.setText((position+1)+"");


        // With 5 books only position 4 shows the divider; every other row hides it explicitly so
        // recycled holders do not keep it.
        if (position == books.size() - 1) {
            holder.divider.setVisibility(View.VISIBLE);
        } else {
            holder.divider.setVisibility(View.GONE);
        }

        setTextIfChanged(holder.author, book.getAuthorname());
        setTextIfChanged(holder.category, book.getClassname());
        setTextIfChanged(holder.status, book.getIsserial());
        // The raw word count is formatted by BookText.formatWords before display.
        setTextIfChanged(holder.wordCount, BookText.formatWords(book.getWordcount()));

        // The handler captures this bind's position and forwards it to clickListener, which must
        // be set by then.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickListener.onItemClick(v, position);
            }
        });
    }

    @Override
    public BookRankViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BookRankViewHolder(LayoutInflater.from(parent.getContext()).inflate(ResourceIds2.wl_rank_book_item, parent, false));
    }

    public class BookRankViewHolder extends RecyclerView.ViewHolder {
        public ImageView cover;
        public TextView title;
        public TextView desc;
        public TextView category;
        public TextView wordCount;
        public TextView status;
        public TextView author;
        public ImageView authorAvatar;
        public TextView rankNum;
        public TextView divider;

        public BookRankViewHolder(View itemView) {
            super(itemView);

            // Applied once per holder, before any child view is looked up.
            ViewUtils.adjustSize(itemView);

            cover = (ImageView) itemView.findViewById(ViewIds.tr_book_image);

            title = (TextView) itemView.findViewById(ViewIds.nomal_title);
            desc = (TextView) itemView.findViewById(ViewIds.nomal_dia);
            author = (TextView) itemView.findViewById(ViewIds.nomal_author);
            category = (TextView) itemView.findViewById(ViewIds.nomal_cate);

            status = (TextView) itemView.findViewById(ViewIds.nomal_status);
            wordCount = (TextView) itemView.findViewById(ViewIds.nomal_wordscount);
            authorAvatar = (ImageView) itemView.findViewById(ViewIds.aa_bookshop_person);

            rankNum = (TextView) itemView.findViewById(ViewIds.wl_id_rank_num_tv);
            divider = (TextView) itemView.findViewById(ViewIds.wl_id_rank_temp);

            itemView.findViewById(ViewIds.nomal_contain_inner);
        }
    }

    public interface BookRankClickListener {
        public void onItemClick(View view, int position);
    }
}
