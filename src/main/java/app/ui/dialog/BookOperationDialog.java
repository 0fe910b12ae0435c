/*
 * Shows a dialog with three text views for reading on, viewing book info and deleting, all looked
 * up from its layout, and setLabels sets their texts.
 */
package app.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.TextView;

import app.reader.res.ResourceIds2;
import app.reader.res.StyleRes;
import app.reader.res.ViewIds;

public class BookOperationDialog extends Dialog {

    public TextView readView;
    public TextView infoView;
    public TextView deleteView;


    public BookOperationDialog(Context context) {
        // The shorter constructors chain down with the full-screen style, cancelable true and no
        // cancel listener.
        this(context, StyleRes.wf_fullsreen_dialog_animal);
    }

    public BookOperationDialog(Context context, int themeResId) {
        this(context, themeResId, true);
    }

    public BookOperationDialog(Context context, int themeResId, boolean cancelable) {
        this(context, themeResId, cancelable, null);
    }

    public BookOperationDialog(Context context, int themeResId, boolean cancelable, DialogInterface.OnCancelListener listener) {
        super(context, themeResId);
        if (listener != null) {
            setOnCancelListener(listener);
        }
        setCancelable(cancelable);
        setContentView(ResourceIds2.tr_dialog_bookopera);

        // The views are looked up only after setContentView, because before that the dialog has no
        // layout to search.
        readView = (TextView) findViewById(ViewIds.tr_dia_read_cont);
        infoView = (TextView) findViewById(ViewIds.tr_dia_bookinfo);
        deleteView = (TextView) findViewById(ViewIds.tr_dia_bookdel);

        // The dialog takes the full width and the height of its content, since -1 is MATCH_PARENT
        // and -2 is WRAP_CONTENT.
        getWindow().setLayout(-1, -2);
    }

    /**
     * Each label is set only if its view was found, so a missing id just skips that text.
     */
    public void setLabels(String read, String info, String delete) {
        if (readView != null) {
            readView.setText(read);

        }

        if (infoView != null) {
            infoView.setText(info);

        }

        if (deleteView != null) {
            deleteView.setText(delete);

        }

    }
}
