// Stand-in for the obfuscated auto-size layout library (AutoLayout): b(view) would rescale a view
// to the design size; here it leaves the view as it is.
package h.x.a.f;

import android.view.View;

public class b {
    public static void b(View view) {
    }
}
