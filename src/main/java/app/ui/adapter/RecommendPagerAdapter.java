/*
 * Pages through recommended books in a ViewPager, one inflated page per element. instantiateItem
 * inflates the page, adds it to the container and calls bindBookView; destroyItem removes it
 * again, and isViewFromObject matches because the page view itself is the key object. bindBookView
 * looks the book up in ShelfStore to decide the shelf button: shown as already added, or wired to
 * add it either by flagging the stored record or by fetching the book over the network, with the
 * shared loading dialog shown while that request runs. Taps on the read button and the cover image
 * go to two listeners the caller sets beforehand.
 */
package app.ui.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import app.bookshop.util.BookText;
import app.book.store.BookConverter;
import app.book.store.ShelfStore;
import app.ui.dialog.ProgressDialog;
import app.reader.net.request.BookRequest;
import app.reader.res.ResourceIds2;
import com.prinetra.commont.bean.Bean_Getuserstoretuijian;
import com.prinetra.commont.bean.ErrorBean;
import com.prinetra.commont.bean.ListBean;
import com.prinetra.commont.dbbean.Nomal_Book;
import app.util.ToastUtil;
import app.http2.HttpDispatcher;
import app.http2.callback.NetCallback;

import java.util.List;

import org.mivalor.comment.net.bean.Wf_BaseBean;

public class RecommendPagerAdapter extends PagerAdapter {
    public List<Bean_Getuserstoretuijian> books;
    public Context context;
    public OnBookClickListener clickListener;
    /**
     * Overwritten on each bindBookView call, so it holds the stored record of the most recently
     * bound page, which need not be the visible one.
     */
    public Nomal_Book currentBook;
    public OnShelfClickListener shelfListener;
    /**
     * One dialog shared by all pages, created in the constructor with a fixed message.
     */
    public ProgressDialog loadingDialog;

    public RecommendPagerAdapter(List<Bean_Getuserstoretuijian> books, Context context) {
        this.books = books;
        this.context = context;
        loadingDialog = new ProgressDialog(context);
        loadingDialog.setMessage("已加书架");
    }

    public void setClickListener(OnBookClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setShelfListener(OnShelfClickListener shelfListener) {
        this.shelfListener = shelfListener;
    }

    @Override
    public int getCount() {
        // Read on every ViewPager update, so the list must stay in step with notifyDataSetChanged
        // calls.
        return books.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View itemView = LayoutInflater.from(context).inflate(ResourceIds2.item_good_layout, container, false);
        // ViewPager expects instantiateItem to add the page itself; destroyItem removes the same
        // view.
        container.addView(itemView);
        Bean_Getuserstoretuijian book = books.get(position);
        bindBookView(book, itemView);
        return itemView;
    }

    public final void bindBookView(final Bean_Getuserstoretuijian bean, View itemView) {
        // The shelf store is queried with the novel id converted to a string, the same form used
        // by every ShelfStore call below.
        currentBook = ShelfStore.findBookById(bean.getNovelid() + "");
        TextView bookshelf = itemView.findViewById(app.reader.res.ViewIds.item_good_layout_bookshelf);//书架图标
        final TextView read = itemView.findViewById(app.reader.res.ViewIds.item_good_layout_read);//立即阅读
        ImageView image = itemView.findViewById(app.reader.res.ViewIds.item_good_layout_image);
        TextView name = itemView.findViewById(app.reader.res.ViewIds.item_good_layout_name);
        TextView status = itemView.findViewById(app.reader.res.ViewIds.item_good_layout_status);
        TextView num = itemView.findViewById(app.reader.res.ViewIds.item_good_layout_num);
        TextView info = itemView.findViewById(app.reader.res.ViewIds.item_good_layout_info);

        // Three cases: stored and flagged as added, stored but not flagged, and not stored; the
        // last two install the same click handler.
        if (currentBook != null) {
            // book_self 1 means added; the button is disabled, so no handler is attached.
            if (currentBook.getBook_self()==1) {//加入书架状态
                bookshelf.setBackgroundResource(app.reader.res.DrawableRes.selector_good_false);
                bookshelf.setText("已加书架");
                bookshelf.setEnabled(false);
            } else {//未加入书架
                bookshelf.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The store is checked again at click time, since it may have changed
                        // after binding; a stored book only needs its flag set to 1 and saved,
                        // then falls through to the toast and button update.
                        if(ShelfStore.containsBookId( bean.getNovelid() + "")){
                            Nomal_Book book = ShelfStore.findBookById( bean.getNovelid() + "");
                            book.setBook_self(1);
                            ShelfStore.saveReadRecord(book);
                        }else {
                            // Not stored: the book is requested by id and the button is updated
                            // only from the callback.
                            HttpDispatcher.executeRequest(new BookRequest(new NetCallback() {
                                @Override
                                public void onResult(Wf_BaseBean bean) {
                                    try {
                                        // The dialog is dismissed first on every result, success
                                        // or not; any exception from it is ignored so the result
                                        // is still handled.
                                        loadingDialog.cancel();
                                    }catch (Exception e){
                                    }
                                    // Only a successful result that is not an ErrorBean is cast to
                                    // BookResult and saved with book_self 1, and only then is the
                                    // button shown as added.
                                    if(bean.isSucess() && !(bean instanceof ErrorBean)){
                                        ListBean.BookResult result = (ListBean.BookResult) bean;
                                        // The fetched book is converted to the local record form
                                        // before being flagged and saved.
                                        Nomal_Book book = BookConverter.toNomalBook(result.getResult());
                                        book.setBook_self(1);
                                        ShelfStore.saveReadRecord(book);
                                        ToastUtil.showImageToast(true, "加入书架成功" );
                                        bookshelf.setBackgroundResource(app.reader.res.DrawableRes.selector_good_false);
                                        bookshelf.setText("已加书架");
                                        bookshelf.setEnabled(false);
                                    }
                                }
                            }, bean.getNovelid()+""));
                            // Shown after the request is queued; the return skips the immediate
                            // toast and button update below, which for this path happen only in
                            // the callback.
                            try {
                                loadingDialog.show();
                            }catch (Exception e){
                            }
                            return;
                        }
                        //加入书架
                        ToastUtil.showImageToast(true, "加入书架成功" );
                        // Reached only after flagging an already stored book.
                        bookshelf.setBackgroundResource(app.reader.res.DrawableRes.selector_good_false);
                        bookshelf.setText("已加书架");
                        bookshelf.setEnabled(false);
                    }
                });
            }
        }else {//未加入书架
            // Not stored when the page was bound; the click handler repeats the logic above.
            bookshelf.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Rechecked at click time, as a book may have been stored since binding.
                    if(ShelfStore.containsBookId( bean.getNovelid() + "")){
                        Nomal_Book book = ShelfStore.findBookById( bean.getNovelid() + "");
                        book.setBook_self(1);
                        ShelfStore.saveReadRecord(book);
                    }else {
                        HttpDispatcher.executeRequest(new BookRequest(new NetCallback() {
                            @Override
                            public void onResult(Wf_BaseBean bean) {
                                try {
                                    loadingDialog.cancel();
                                }catch (Exception e){
                                }
                                // Only a successful result that is not an ErrorBean is cast and
                                // saved; on failure the button stays clickable.
                                if(bean.isSucess() && !(bean instanceof ErrorBean)){
                                    ListBean.BookResult result = (ListBean.BookResult) bean;
                                    Nomal_Book book = BookConverter.toNomalBook(result.getResult());
                                    book.setBook_self(1);
                                    ShelfStore.saveReadRecord(book);
                                    ToastUtil.showImageToast(true, "加入书架成功" );
                                    bookshelf.setBackgroundResource(app.reader.res.DrawableRes.selector_good_false);
                                    bookshelf.setText("已加书架");
                                    bookshelf.setEnabled(false);
                                }
                            }
                        }, bean.getNovelid()+""));
                        try {
                            loadingDialog.show();
                        }catch (Exception e){
                        }
                        // The return leaves the button update to the callback.
                        return;
                    }
                    //加入书架
                    ToastUtil.showImageToast(true, "加入书架成功" );
                    bookshelf.setBackgroundResource(app.reader.res.DrawableRes.selector_good_false);
                    bookshelf.setText("已加书架");
                    bookshelf.setEnabled(false);
                }
            });
        }

        read.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The clickListener must be set before a page is tapped, since it is called
                // without a check.
                clickListener.onBookClick(bean);
            }
        });
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on the cover image is passed to shelfListener, not clickListener.
                shelfListener.onShelfClick(bean);
            }
        });
        name.setText(bean.getBookname());
        info.setText(bean.getIntro());
        // Class name and serial status text, joined by "·".
        status.setText(bean.getClassname()+"·"+ BookText.getSerialStatus(bean.getIsserial()));
        // The word count arrives as a string and is parsed here; a non-numeric value throws
        // NumberFormatException during the bind.
        num.setText(BookText.formatWords(Integer.parseInt(bean.getWordcount())));
        // Glide shows the placeholder cover until the image loads.
        DrawableRequestBuilder load = Glide.with(context).load(bean.getImage());
        load.placeholder(app.reader.res.DrawableRes.icon_bookcover);
        load.into(image);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The object is the page view returned by instantiateItem.
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // The page view itself is the key, so identity is enough.
        return view == object;
    }

    public interface OnBookClickListener {
        void onBookClick(Bean_Getuserstoretuijian book);
    }

    public interface OnShelfClickListener {
        void onShelfClick(Bean_Getuserstoretuijian book);
    }
}
