// Stand-in for androidx.viewbinding:viewbinding, which no registry here serves: the one member
// that the app's view bindings implement.
package androidx.viewbinding

import android.view.View

interface ViewBinding {
    val root: View
}
