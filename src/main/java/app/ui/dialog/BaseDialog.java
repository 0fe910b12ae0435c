/*
 * Base for full-screen dialogs built from a layout id.
 */
package app.ui.dialog;

import android.app.Dialog;
import android.content.Context;

import app.reader.res.StyleRes;

/**
 * A full-screen dialog whose content is the subclass's layout, set in the constructor, so
 * subclasses can look up their views right after super(context).
 */
public abstract class BaseDialog extends Dialog {

    /**
     * getLayoutId() is called from this constructor, before subclass fields are initialised, so it
     * must return a constant rather than read such fields.
     */
    public BaseDialog(Context context) {
        super(context, StyleRes.wf_fullsreen_dialog_animal);
        setContentView(getLayoutId());
        // -1 is MATCH_PARENT, so the window fills the screen in both directions.
        getWindow().setLayout(-1, -1);
    }

    public abstract int getLayoutId();
}
