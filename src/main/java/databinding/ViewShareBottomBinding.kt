/*
 * Binds a share bar whose layout root is the button itself. setConfiguration copies the label and
 * sends clicks to the configuration's onShare.
 */
package databinding

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.databinding.ViewDataBinding
import br.com.velrerix.R
import share.ShareBottomConfiguration

/** Binding of layout view_share_bottom: the share bar's button, bound to a configuration. */
class ViewShareBottomBinding(val shareButton: TextView) : ViewDataBinding(shareButton) {
    /**
     * Each call replaces the label and the click listener, so only the last configuration acts.
     */
    fun setConfiguration(configuration: ShareBottomConfiguration) {
        shareButton.text = configuration.label
        shareButton.setOnClickListener { configuration.onShare() }
    }

    companion object {
        /**
         * The view is inflated unattached but with the parent's layout parameters, then added only
         * when attachToParent is true. The root must be a TextView, or the cast throws.
         */
        fun inflate(inflater: LayoutInflater, parent: ViewGroup, attachToParent: Boolean) =
            ViewShareBottomBinding(inflater.inflate(R.layout.view_share_bottom, parent, false) as TextView)
                .also { if (attachToParent) parent.addView(it.root) }
    }
}
