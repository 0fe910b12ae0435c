/*
 * Shows a popup with a title and a content text that callers fill from one of three bean types.
 * The constructor runs initViews, which finds the two text views and makes the close view dismiss
 * the popup. The show methods then copy two fields from a Bean_Book, Bean_TuiJian or
 * Bean_YearlyClient into those views; for a book, the title shows the author name.
 */
package app.popup;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;

import app.reader.res.ResourceIds2;
import app.reader.res.ViewIds;
import app.reader.widget.dialog.PopupDialog;

import com.prinetra.commont.bean.Bean_Book;
import com.prinetra.commont.bean.Bean_TuiJian;
import com.prinetra.commont.bean.Bean_YearlyClient;

/**
 * Announcement popup with a title and a content text.
 * Can show book, recommendation or yearly info.
 */
public class NoticePopup extends PopupDialog implements View.OnClickListener {

    public View rootView;
    public TextView titleText;
    public TextView contentText;

    public NoticePopup(Activity activity) {
        super(activity);
        // The show methods need the text views found here; they stay null if rootView was null
        // when initViews ran.
        initViews();
    }

    @Override
    public View getAnimView() {
        return rootView.findViewById(ViewIds.popup_gonggao_anim);
    }

    @Override
    public View createView() {
        rootView = LayoutInflater.from(activity).inflate(
                ResourceIds2.popup_gonggao, null);
        return rootView;
    }

    @Override
    public void dismiss() {
        // Only delegates to the base class; this popup keeps no registration or other state that
        // needs cleanup.
        super.dismiss();
    }

    @Override
    public View getDismissView() {
        return rootView.findViewById(ViewIds.popup_gonggao_dismiss);
    }

    @Override
    public Animation createShowAnimation() {
        return createAnimation(500, 0, 300);
    }

    @Override
    public void onClick(View v) {
        // Only the close view is registered with this listener; clicking it dismisses the popup
        // and then clears the inherited dialog field.
        dismiss();
        dialog = null;
    }

    public final void initViews() {
        // Returning early leaves titleText and contentText null, so any later show call would fail
        // on them.
        if (rootView == null) return;
        titleText = (TextView) rootView.findViewById(ViewIds.popup_gonggao_title);
        contentText = (TextView) rootView.findViewById(ViewIds.popup_gonggao_content);
        rootView.findViewById(ViewIds.popup_gonggao_close).setOnClickListener(this);
    }

    public void showBook(Bean_Book book) {
        // The author name fills the title slot, and the intro fills the content slot.
        titleText.setText(book.getAuthorname());
        contentText.setText(book.getIntro());
    }

    public void showRecommend(Bean_TuiJian recommendation) {
        titleText.setText(recommendation.getTitle());
        contentText.setText(recommendation.getInfo());
    }

    public void showYearly(Bean_YearlyClient yearly) {
        titleText.setText(yearly.getTitle());
        contentText.setText(yearly.getInfo());
    }
}
