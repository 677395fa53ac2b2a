package share

import android.content.Context
import android.content.Intent
import br.com.velrerix.R
import br.com.velrerix.domain.model.share.ShareContent

/** Opens the system share sheet with the title, the content's text and its link. */
class ShareHandler(private val context: Context, private val content: ShareContent) {
    fun share(title: String = "") {
        val text = listOfNotNull(title.ifBlank { null }, content.text, content.url).joinToString("\n")
        val send = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text)
        context.startActivity(
            Intent.createChooser(send, context.getString(R.string.share_title)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK),
        )
    }
}
