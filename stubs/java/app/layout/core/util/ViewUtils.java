// Replacement for the auto-size layout library's view helper under this name: the same thing as
// h.x.a.f.b.b, which it hands on to.
package app.layout.core.util;

import android.view.View;

public class ViewUtils {
    public static void adjustSize(View view) {
        h.x.a.f.b.b(view);
    }
}
