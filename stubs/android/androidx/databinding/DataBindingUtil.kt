// Stand-in for the androidx data-binding runtime (not served). As in the real one, the app maps
// layouts to its bindings in a class named androidx.databinding.DataBinderMapperImpl.
package androidx.databinding

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

interface DataBinderMapper {
    fun getDataBinder(view: View, layoutId: Int): ViewDataBinding?
}

object DataBindingUtil {
    private val mapper: DataBinderMapper by lazy {
        Class.forName("androidx.databinding.DataBinderMapperImpl").getDeclaredConstructor().newInstance() as DataBinderMapper
    }

    @JvmStatic
    fun <T : ViewDataBinding> bind(view: View, layoutId: Int): T {
        @Suppress("UNCHECKED_CAST")
        return mapper.getDataBinder(view, layoutId) as? T
            ?: throw IllegalArgumentException("no binding for layout $layoutId")
    }

    @JvmStatic
    fun <T : ViewDataBinding> inflate(inflater: LayoutInflater, layoutId: Int, parent: ViewGroup?, attachToParent: Boolean): T {
        val view = inflater.inflate(layoutId, parent, false)
        if (attachToParent) parent?.addView(view)
        return bind(view, layoutId)
    }

    @JvmStatic
    fun <T : ViewDataBinding> setContentView(activity: Activity, layoutId: Int): T {
        // Unlike the library, which inflates into the activity's content frame, this stub inflates
        // with no parent, so the root's layout attributes are dropped.
        val view = activity.layoutInflater.inflate(layoutId, null, false)
        activity.setContentView(view)
        return bind(view, layoutId)
    }
}
