package bindingdelegate

import android.app.Activity
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.LifecycleOwner

/** The activity's binding: its layout set as the content view on first use. */
fun <T : ViewDataBinding> Activity.viewBinding(layoutId: Int): Lazy<T> = lazy {
    DataBindingUtil.setContentView<T>(this, layoutId).also { it.lifecycleOwner = this as? LifecycleOwner }
}
