/*
 * Static one-line wrappers that show or dismiss the Dialog they are given; nothing is kept between
 * calls.
 */
package app.helper;

import android.app.Dialog;

public class DialogHelper {

    public static void showDialog(Dialog dialog) {
        dialog.show();
    }

    public static void dismissDialog(Dialog dialog) {
        dialog.dismiss();
    }
}
