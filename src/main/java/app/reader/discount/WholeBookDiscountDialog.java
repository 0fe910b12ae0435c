/*
 * Discount dialog shown over the reader that offers either the whole book or a single chapter. The
 * constructor fills the price text from the book and builds two dialogs: a recharge prompt, and a
 * ConfirmOrderDialog that refers back to this instance. The whole-book button checks login and
 * then shows the confirmation, whose callback may show rechargeDialog or dismiss this dialog.
 * Closing through the close view or the back key calls reader.x, and also finishes the reader when
 * position equals WL_Reader.N.
 */
package app.reader.discount;

import android.graphics.Paint;
import android.support.annotation.NonNull;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.prinetra.commont.bean.Bean_Book;
import com.prinetra.commont.bean.Bean_Chapter;
import com.prinetra.reader.WL_Reader;

import app.core.LoginGuard;
import app.navigation.ActivityLauncher;
import app.reader.res.BoolRes;
import app.reader.res.ResourceIds2;
import app.reader.res.StringRes;
import app.reader.res.ViewIds;
import app.ui.dialog.BaseDialog;
import app.ui.dialog.ConfirmDialog;

import app.http2.callback.NetCallback;

import org.mivalor.comment.net.bean.Wf_BaseBean;

public class WholeBookDiscountDialog extends BaseDialog implements View.OnClickListener,NetCallback {

    public TextView titleView, discountTypeView, discountPriceView, oldPriceView, wordCountView;
    public Button singleChapterButton, wholeChaptersButton;

    public Bean_Chapter chapter;
    public Bean_Book book;
    public int position;

    public ConfirmDialog orderDialog;
    public WL_Reader reader;
    public ConfirmDialog rechargeDialog;
    public LoginGuard balanceChecker;

    public WholeBookDiscountDialog(WL_Reader reader, Bean_Book book, Bean_Chapter chapter, int position) {
        super(reader);

        this.reader = reader;
        this.book = book;
        this.position = position;
        this.chapter = chapter;

        // initViews must run before the setText calls below, because it assigns the view fields
        // they use. It also reads book, so book must be set first.
        initViews();
        titleView.setText(chapter.getTitle());
        // Book type 1 gets the fixed-price label, and initViews hides the single-chapter option
        // for that type.
        discountTypeView.setText(book.getBookwholetype() == 1 ? "全本订阅一口价：" : "全本订阅：");
        discountPriceView.setText(book.getWholeprice() + reader.getResources().getString(StringRes.tr_cobin_name));
        oldPriceView.setText("原价：" + book.getBaseprice() + reader.getResources().getString(StringRes.tr_cobin_name));
        wordCountView.setText("总字数：" + book.getWordcount() + "字");
        balanceChecker = new LoginGuard(reader);
        rechargeDialog = new ConfirmDialog(this.reader) {
            @Override
            public void onCommit() {
                // The boolean resource picks which recharge screen opens; both get the same return
                // label.
                if (WholeBookDiscountDialog.this.reader.getResources().getBoolean(BoolRes.globel_fenbaner)) {
                    ActivityLauncher.openRecharge(WholeBookDiscountDialog.this.reader, "返回继续阅读");
                } else {
                    ActivityLauncher.openRechargeTip(WholeBookDiscountDialog.this.reader, "返回继续阅读");
                }
            }
        };
        rechargeDialog.setTitleText("余额不足，去充值？");

        // reader is passed twice, as the Context and as the WL_Reader. Passing this lets the
        // callback reach book, rechargeDialog and dismiss.
        orderDialog = new ConfirmOrderDialog(this, reader, reader, position, chapter);
        orderDialog.setTitleText("您确认购买全本吗？");
        orderDialog.setCommitText("确认");
        orderDialog.setCancelText("取消");
    }

    @Override
    public int getLayoutId() {
        return ResourceIds2.discount_dialog_layout;
    }

    public final void initViews() {
        titleView = (TextView) findViewById(ViewIds.nomal_title);

        discountTypeView = (TextView) findViewById(ViewIds.wl_discount_type);
        discountPriceView = (TextView) findViewById(ViewIds.wl_discount_price);
        oldPriceView = (TextView) findViewById(ViewIds.wl_discount_oldprice);
        // Strikes through the original price so it stands apart from the discount price.
        oldPriceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        oldPriceView.getPaint().setAntiAlias(true);
        singleChapterButton = (Button) findViewById(ViewIds.order_single_chapter_btn);
        singleChapterButton.setOnClickListener(this);
        wholeChaptersButton = (Button) findViewById(ViewIds.order_whole_chapters_btn);
        wholeChaptersButton.setOnClickListener(this);
        wordCountView = (TextView) findViewById(ViewIds.wl_discount_wordcounts);
        if (book.getBookwholetype() == 1) {
            findViewById(ViewIds.order_single_chapter).setVisibility(View.GONE);
        } else {
            findViewById(ViewIds.order_single_chapter).setVisibility(View.VISIBLE);
            oldPriceView.setVisibility(View.VISIBLE);
        }

        findViewById(ViewIds.close_discount_dialog).setOnClickListener(this);
    }

    @Override
    public void onResult(Wf_BaseBean bean) {

    }


    @Override
    public void onClick(View view) {
        if (view.getId() == ViewIds.order_whole_chapters_btn) {
            // If the guard reports the user is not logged in, the confirmation is not shown.
            if (!balanceChecker.checkLoggedIn()){
                return;
            }
            // The isShowing check stops repeated taps from calling show on a dialog that is
            // already visible.
            if (!orderDialog.isShowing()) {
                orderDialog.show();
            }
        } else if (view.getId() == ViewIds.order_single_chapter_btn) {
            // Dismisses this dialog before calling X with "1" and Q with the position and the
            // chapter id as text.
            dismiss();
            reader.X("1");
            reader.Q(position, String.valueOf(chapter.getChapterid()));
        } else if (view.getId() == ViewIds.close_discount_dialog) {
            reader.x();
            if (position == WL_Reader.N) reader.finish();
            dismiss();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, @NonNull KeyEvent event) {
        // Only the first back-key event is handled, the same way as the close button. Returning
        // true keeps super.onKeyDown from running; repeated events go to the base class.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            reader.x();
            if (position == WL_Reader.N) reader.finish();
            dismiss();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
