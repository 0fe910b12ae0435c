/*
 * Abstract dialog base that combines click and grid-item listener interfaces and declares one
 * static progress dialog shared by all instances.
 */
package app.share;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import app.ui.dialog.ProgressDialog;

public abstract class ShareBaseDialog extends Dialog implements
        View.OnClickListener, AdapterView.OnItemClickListener {

    public static ProgressDialog loadingDialog;

    protected ShareBaseDialog(Context context) {
        super(context);
    }

}
