// Replacement for the obfuscated Glide entry point: r(context) / s(activity) give the request
// manager for that context; hands on to Glide 3.7.0's Glide.with.
package h.c.a;

import android.app.Activity;
import android.content.Context;

import com.bumptech.glide.Glide;

public class e_2 {
    public static RequestManager r(Context context) {
        return new RequestManager(Glide.with(context));
    }

    public static RequestManager s(Activity activity) {
        return new RequestManager(Glide.with(activity));
    }
}
