/*
 * Hosts the prophetic password screen in a ComposeView inside the home activity's navigation, and
 * the inset given through setTopInset becomes the screen's bottom spacing, converted from pixels
 * to dp.
 */
package propheticroom

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.unit.dp
import androidx.fragment.app.Fragment
import br.com.velrerix.R
import br.com.velrerix.presentation.home.pro.HomeProActivity
import br.com.velrerix.presentation.prophetic.screen.PropheticPasswordScreen
import theme.AppTheme

/** The PROPHETIC_ROOM tab: the prophetic room's password screen, above the bottom navigation. */
class PropheticRoomFragment : Fragment(), HomeProActivity.HomeNavigationFragment {
    /**
     * In pixels, and 0 until setTopInset runs; the composition reads it when it builds the screen.
     */
    private var bottomInset = 0

    override val titleText: String
        get() = getString(R.string.prophetic_room_title)

    override val toolbar: Toolbar? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(requireContext()).apply {
            // Pixels over density give dp, so 96 px at density 3 is 32 dp.
            setContent { AppTheme { PropheticPasswordScreen(bottomSpacing = (bottomInset / resources.displayMetrics.density).dp) } }
        }

    override fun refresh() = Unit

    override fun setTopInset(inset: Int) {
        bottomInset = inset
    }

    override fun handleBackPressed() = false

    companion object {
        fun newInstance() = PropheticRoomFragment()
    }
}
