// Replacement for the view-injection library's helper (xUtils ViewUtils.inject): it fills fields
// annotated for injection; no class of the app declares such fields, so there is nothing to fill.
package app.inject.view.util;

import android.view.View;

public class ViewUtils {
    public static void inject(View view) {
    }
}
