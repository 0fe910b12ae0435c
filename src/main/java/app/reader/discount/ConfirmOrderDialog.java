/*
 * Asks the user to confirm a whole-book purchase. On commit it sends a purchase request for the
 * owner dialog's book, tagged with the current user's openid. The reply goes to an
 * OrderResultCallback, which reads this dialog's public owner, reader, position and chapter
 * fields.
 */
package app.reader.discount;

import android.content.Context;

import com.prinetra.commont.bean.Bean_Chapter;
import com.prinetra.reader.WL_Reader;

import app.http2.HttpDispatcher;
import app.order.BuyWholeBookRequest;
import app.settings.UserSettings;
import app.ui.dialog.ConfirmDialog;

public class ConfirmOrderDialog extends ConfirmDialog {
    public final WholeBookDiscountDialog owner;
    public final WL_Reader reader;
    public final int position;
    public final Bean_Chapter chapter;

    public ConfirmOrderDialog(WholeBookDiscountDialog outer, Context context, WL_Reader reader, int position, Bean_Chapter chapter) {
        super(context);
        this.owner=outer;
        this.reader = reader;
        this.position = position;
        this.chapter = chapter;
    }


    @Override
    public void onCommit() {
        // With no book on the owner, committing does nothing and no request is sent.
        if (owner.book != null) {
            BuyWholeBookRequest task = new BuyWholeBookRequest(owner.book.getNovelid(), UserSettings.getInstance().getUser().getOpenid(), new OrderResultCallback(this));
            HttpDispatcher.executeRequest(task);
        }
    }
}
