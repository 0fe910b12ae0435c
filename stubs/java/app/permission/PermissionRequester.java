// Replacement for the permission library (AndPermission) under the names the register page uses:
// with(activity).permission(...).onGranted(...).onDenied(...).start() and isPermanentlyDenied;
// hands on to the replacement of its obfuscated form, h.w.a.b.
package app.permission;

import android.app.Activity;
import android.content.Context;

import java.util.List;

public class PermissionRequester {
    public final h.w.a.b.PermissionRequest request;

    public PermissionRequester(h.w.a.b.PermissionRequest request) {
        this.request = request;
    }

    public static PermissionRequester with(Activity activity) {
        return new PermissionRequester(h.w.a.b.e(activity));
    }

    public static boolean isPermanentlyDenied(Context context, List<String> deniedPermissions) {
        return h.w.a.b.b(context, deniedPermissions);
    }

    public PermissionRequester permission(String... permissions) {
        request.b(permissions);
        return this;
    }

    public PermissionRequester onGranted(final PermissionAction action) {
        request.c(new h.w.a.a() {
            @Override
            public void a(List<String> permissions) {
                action.onAction(permissions);
            }
        });
        return this;
    }

    public PermissionRequester onDenied(final PermissionAction action) {
        request.d(new h.w.a.a() {
            @Override
            public void a(List<String> permissions) {
                action.onAction(permissions);
            }
        });
        return this;
    }

    public void start() {
        request.start();
    }
}
