// Replacement for the obfuscated ConvenientBanner library's page holder: a(context) makes the
// page's view, b(context, position, data) shows the data in it.
package h.b.a.c;

import android.content.Context;
import android.view.View;

public interface b<T> {
    View a(Context context);

    void b(Context context, int position, T data);
}
