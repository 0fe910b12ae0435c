// Replacement for the obfuscated permission library (AndPermission): e(activity) / f(fragment)
// start a request, b(permissions...) names them, c(granted) and d(denied) take the actions,
// start() checks them; b(context, list) / c(fragment, list) tell whether denied permissions are
// denied for good (no rationale would be shown). Nothing is asked of the user: the grants the
// system (Robolectric's shadow application) holds decide.
package h.w.a;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class b {

    public static PermissionRequest e(Activity activity) {
        return new PermissionRequest(activity);
    }

    public static PermissionRequest f(Fragment fragment) {
        return new PermissionRequest(fragment.getActivity());
    }

    public static boolean b(Context context, List<String> deniedPermissions) {
        for (String permission : deniedPermissions) {
            if (!(context instanceof Activity)
                    || !ActivityCompat.shouldShowRequestPermissionRationale((Activity) context, permission)) {
                return true;
            }
        }
        return false;
    }

    public static boolean c(Fragment fragment, List<String> deniedPermissions) {
        for (String permission : deniedPermissions) {
            if (!fragment.shouldShowRequestPermissionRationale(permission)) {
                return true;
            }
        }
        return false;
    }

    public static class PermissionRequest {
        public final Context context;
        public String[] permissions = new String[0];
        public a granted;
        public a denied;

        public PermissionRequest(Context context) {
            this.context = context;
        }

        public PermissionRequest b(String... permissions) {
            this.permissions = permissions;
            return this;
        }

        public PermissionRequest c(a granted) {
            this.granted = granted;
            return this;
        }

        public PermissionRequest d(a denied) {
            this.denied = denied;
            return this;
        }

        public void start() {
            List<String> deniedPermissions = new ArrayList<>();
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    deniedPermissions.add(permission);
                }
            }
            if (deniedPermissions.isEmpty()) {
                if (granted != null) {
                    granted.a(Arrays.asList(permissions));
                }
            } else if (denied != null) {
                denied.a(deniedPermissions);
            }
        }
    }
}
