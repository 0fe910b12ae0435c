/*
 * Renders a recommendation block of books (same author or similar category) from a Bean_ShopTab.
 * The first book of its list fills a large main card and the second fills one smaller card.
 * createView caches every view in a SameBooksHolder tagged on the root and attaches the
 * constructor's click listener to the block, the main card and the sub card. bindView fills them
 * and tags each clickable view with the object a click should act on, so that listener can read it
 * back through getTag.
 */
package app.home.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.prinetra.commont.bean.Base_Bean;
import com.prinetra.commont.bean.Bean_Book;
import com.prinetra.commont.bean.Bean_ShopTab;

import java.util.List;

import app.adapter.BaseViewAdapter;
import app.image.ImageLoader;
import app.bookshop.util.BookText;
import app.reader.res.ResourceIds2;
import app.reader.res.ViewIds;
import h.t.data.ImageOptions;

/**
 * Filename: SameBooksAdapter.java
 *
 * @description: 同一作者的书籍或者同类推荐
 */
public class SameBooksAdapter extends BaseViewAdapter<Base_Bean> {

    public SameBooksAdapter(View.OnClickListener listener) {
        super(listener);
    }

    @Override
    public View createView(final Base_Bean bean, final int position, View convertView, ViewGroup parent) {
        View view = inflate2(ResourceIds2.aa_continue_samebooks);

        SameBooksHolder holder = new SameBooksHolder();
        // The whole block view; bindView tags it with the complete Bean_ShopTab instead of a
        // single book.
        holder.sameBooksTwoView =  view.findViewById(ViewIds.samebookstwo);
        holder.sameBooksTwoView.setOnClickListener(listener);

        holder.coverImage = (ImageView) view.findViewById(ViewIds.tr_book_image); //书籍封面
        holder.titleText = (TextView) view.findViewById(ViewIds.nomal_title); // 标题
        holder.introText = (TextView) view.findViewById(ViewIds.nomal_dia);  // 简介
        holder.authorText = (TextView) view.findViewById(ViewIds.nomal_author); //作者
        holder.categoryText = (TextView) view.findViewById(ViewIds.nomal_cate); // 分类
        holder.statusText = (TextView) view.findViewById(ViewIds.nomal_status); // 状态
        holder.wordCountText = (TextView) view.findViewById(ViewIds.nomal_wordscount); // 字数
        holder.authorAvatar = (ImageView) view.findViewById(ViewIds.aa_bookshop_person);  // 作者头像

        // The array is created with null slots, so each slot must be filled here before the loop
        // below dereferences its containerView.
        holder.subItems[0] = new SameBookItemHolder();
        holder.subItems[0].titleText = (TextView) view.findViewById(ViewIds.nomal_title_01);
        holder.subItems[0].coverImage = (ImageView) view.findViewById(ViewIds.tr_book_image_01);
        holder.subItems[0].introText = (TextView) view.findViewById(ViewIds.nomal_dia_01);
        holder.subItems[0].containerView = view.findViewById(ViewIds.nomal_contain_inner_01);
        holder.subItems[0].authorText = (TextView) view.findViewById(ViewIds.nomal_author01);
        holder.subItems[0].categoryText = (TextView) view.findViewById(ViewIds.nomal_cate01);
        holder.subItems[0].statusText = (TextView) view.findViewById(ViewIds.nomal_status01);
        holder.subItems[0].wordCountText = (TextView) view.findViewById(ViewIds.nomal_wordscount01);
        holder.subItems[0].authorAvatar = (ImageView) view.findViewById(ViewIds.aa_bookshop_person01);  // 作者头像


        holder.innerContainer = view.findViewById(ViewIds.nomal_contain_inner);
        holder.innerContainer.setOnClickListener(listener);
        // Registers the shared listener on every sub card; the loop runs once because subItems has
        // length 1.
        for(int i=0; i<holder.subItems.length; i++) {
            holder.subItems[i].containerView.setOnClickListener(listener);
        }
        view.setTag(holder);
        return view;
    }

    @Override
    public void bindView(Base_Bean bean, final int position, final View view) {
        Bean_ShopTab recommendItem = (Bean_ShopTab) bean;
        SameBooksHolder holder = (SameBooksHolder) view.getTag();
        List<Bean_Book> dataList = recommendItem.getData();// 书单
        // The block needs at least one book: an empty list makes get(0) throw
        // IndexOutOfBoundsException.
        Bean_Book book = dataList.get(0);

        // 大图
        ImageLoader.displayImage(book.getImage(), holder.coverImage, ImageOptions.bookCoverOptions);
        ImageLoader.displayImage(BookText.getAvatarUrl(book.getAuthorid()), holder.authorAvatar, ImageOptions.userAvatarOptions);

        setTextSafely(holder.titleText, book.getBookname());  // 标题

        // Intro text is picked in order: getIntro, then getBookintro, then a single space when
        // both are empty.
        if(!TextUtils.isEmpty(book.getIntro())) {
            setTextSafely(holder.introText, book.getIntro());
        } else if(TextUtils.isEmpty(book.getBookintro())) {
            setTextSafely(holder.introText, " ");
        } else {
            setTextSafely(holder.introText, book.getBookintro());
        }


        setTextSafely(holder.authorText, book.getAuthorname()); // 作者名
        setTextSafely(holder.categoryText, book.getClassname()); // 分类
        BookText.setStatusOrFinished(book.getIsserial(), holder.statusText); // 完结
        setTextSafely(holder.wordCountText, BookText.formatWords(book.getWordcount())); // 字数

        // Tagging the main card with its Bean_Book lets the shared listener know which book was
        // tapped.
        holder.innerContainer.setTag(book);

        // Fills at most one sub card (i < 1), and only when a second book exists. With 5 books
        // only index 1 is shown; with 1 book the loop does not run and the sub card's views and
        // tag are left untouched.
        for(int i=0; i+1<dataList.size() && i<1; i++) {
            setTextSafely(holder.subItems[i].titleText, dataList.get(i+1).getBookname());
            ImageLoader.displayImage(dataList.get(i+1).getImage(), holder.subItems[i].coverImage, ImageOptions.bookCoverOptions);
            ImageLoader.displayImage(BookText.getAvatarUrl(dataList.get(i+1).getAuthorid()), holder.subItems[i].authorAvatar, ImageOptions.userAvatarOptions);

            if(!TextUtils.isEmpty(dataList.get(i+1).getIntro())) {
                setTextSafely(holder.subItems[i].introText, dataList.get(i+1).getIntro());
            } else if(TextUtils.isEmpty(dataList.get(i+1).getBookintro())) {
                setTextSafely(holder.subItems[i].introText, " ");
            } else {
                setTextSafely(holder.subItems[i].introText, dataList.get(i+1).getBookintro());
            }

            setTextSafely(holder.subItems[i].authorText, dataList.get(i+1).getAuthorname());
            setTextSafely(holder.subItems[i].categoryText, dataList.get(i + 1).getClassname()); // 分类
            BookText.setStatusOrFinished(dataList.get(i + 1).getIsserial(), holder.subItems[i].statusText); // 完结
            setTextSafely(holder.subItems[i].wordCountText, BookText.formatWords(dataList.get(i + 1).getWordcount())); // 字数

            // The sub card carries its own Bean_Book as tag for the shared listener.
            holder.subItems[i].containerView.setTag(dataList.get(i+1));
        }

        // The block view's tag is the whole recommendation, so a click on it can reach the full
        // book list.
        holder.sameBooksTwoView.setTag(recommendItem);
    }

    /**
     * Holds the main card's views, the two clickable containers and the sub card holders.
     */
    public class SameBooksHolder {

        public ImageView coverImage; //书籍封面
        public TextView titleText; // 标题
        public TextView introText;  // 简介
        public TextView authorText; //作者
        public TextView categoryText; // 分类
        public TextView statusText; // 状态
        public TextView wordCountText; // 字数
        public ImageView authorAvatar;  // 作者头像

        public View sameBooksTwoView;
        public View innerContainer;

        /**
         * Length 1 matches the i < 1 bound in bindView; growing it also needs more lookups in
         * createView and a wider loop bound.
         */
        public SameBookItemHolder[] subItems = new SameBookItemHolder[1];

    }

    // 相关书籍
    public class SameBookItemHolder {

        public ImageView coverImage;//书籍封面
        public TextView titleText;  // 标题
        public TextView introText;  // 简介
        /**
         * The sub card's clickable area; it gets the shared listener in createView and its
         * Bean_Book tag in bindView.
         */
        public View containerView;

        public TextView authorText; //作者
        public TextView categoryText; // 分类
        public TextView statusText; // 状态
        public TextView wordCountText; // 字数
        public ImageView authorAvatar;  // 作者头像
    }






}
