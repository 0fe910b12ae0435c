// Replacement for the obfuscated permission library's (AndPermission's) result action: a(list)
// is told the permissions granted, or the ones denied.
package h.w.a;

import java.util.List;

public interface a {
    void a(List<String> permissions);
}
