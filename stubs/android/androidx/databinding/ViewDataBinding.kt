// Stand-in for the androidx data-binding runtime (not served): the members that the app calls.
// A binding holds the views of one inflated layout; the app's hand-written bindings extend it.
package androidx.databinding

import android.view.View
import androidx.lifecycle.LifecycleOwner

abstract class ViewDataBinding(val root: View) {
    /** The owner whose lifecycle the bound LiveData follow. */
    var lifecycleOwner: LifecycleOwner? = null
        set(value) {
            field = value
            onLifecycleOwnerChanged(value)
        }

    /** Re-reads the bound values into the views; a binding that binds variables overrides it. */
    open fun executePendingBindings() = Unit

    protected open fun onLifecycleOwnerChanged(owner: LifecycleOwner?) = Unit
}
