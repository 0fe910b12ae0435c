// Replacement for the permission library's (AndPermission's) result action under the name the
// register page uses: onAction(list) is told the permissions granted, or the ones denied.
package app.permission;

import java.util.List;

public interface PermissionAction {
    void onAction(List<String> permissions);
}
