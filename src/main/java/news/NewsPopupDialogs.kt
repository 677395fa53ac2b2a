/*
 * Shows popup news as an alert dialog. The caller builds the arguments by encoding the items to
 * JSON, and the dialog decodes them when it creates its view. Subclasses set only the title. Each
 * item becomes a text view, and an item with a link opens it when tapped.
 */
package news

import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import br.com.velrerix.R
import br.com.velrerix.presentation.home.HomeNewsPopup
import br.com.velrerix.shared.core.network.apiJson
import kotlinx.serialization.builtins.ListSerializer

/** The news that the church pops up on the home: each title with its text; one with a link opens it. */
abstract class NewsPopupDialog : DialogFragment() {
    abstract val titleId: Int

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The arguments must come from arguments(items): without ITEMS the !! throws, and text
        // that is not a list of HomeNewsPopup makes decoding throw.
        val items = apiJson.decodeFromString(ListSerializer(HomeNewsPopup.serializer()), requireArguments().getString(ARG_ITEMS)!!)
        // 16 dp in pixels, e.g. 48 at density 3.
        val padding = (16 * resources.displayMetrics.density).toInt()
        val content = LinearLayout(requireContext()).apply {
            orientation = LinearLayout.VERTICAL
            // The bottom padding is 0 because each item adds the same padding below itself.
            setPadding(padding, padding, padding, 0)
            items.forEach { item ->
                addView(TextView(context).apply {
                    // A null title or text is skipped, so an item with only text has no blank
                    // first line.
                    text = listOfNotNull(item.title, item.text).joinToString("\n")
                    setPadding(0, 0, 0, padding)
                    item.url?.let { url -> setOnClickListener { startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url))) } }
                })
            }
        }
        // The OK button needs no listener, because an AlertDialog closes itself when a button is
        // pressed.
        return AlertDialog.Builder(requireContext()).setTitle(titleId).setView(content).setPositiveButton(R.string.label_ok, null).create()
    }

    companion object {
        const val ARG_ITEMS = "ITEMS"

        /**
         * Encoded with the same apiJson and serializer that onCreateDialog decodes with, so both
         * sides agree.
         */
        fun arguments(items: List<HomeNewsPopup>) = bundleOf(ARG_ITEMS to apiJson.encodeToString(ListSerializer(HomeNewsPopup.serializer()), items))
    }
}

/** The app's news (what is new in the app). */
class AppNewsDialog : NewsPopupDialog() {
    override val titleId = R.string.home_app_news_title

    companion object {
        /**
         * The items travel in the fragment's arguments, which are kept when the dialog is
         * recreated.
         */
        fun newInstance(items: List<HomeNewsPopup>) = AppNewsDialog().apply { arguments = arguments(items) }
    }
}

/** The church's panel news. */
class PanelNewsDialog : NewsPopupDialog() {
    override val titleId = R.string.home_panel_news_title

    companion object {
        fun newInstance(items: List<HomeNewsPopup>) = PanelNewsDialog().apply { arguments = arguments(items) }
    }
}
