// Stand-in for androidx.viewbinding (served only off Maven Central), which the PermissionX
// library's generated view bindings need: the binding's root view.
package androidx.viewbinding;

import android.view.View;

public interface ViewBinding {
    View getRoot();
}
