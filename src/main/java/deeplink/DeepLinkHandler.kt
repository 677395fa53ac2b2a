/*
 * Turns one incoming Uri into a single navigation step from the home screen: the host picks the
 * target, and the id query parameter is passed along when present. Nothing is kept between calls,
 * so handle() can run again for each new link.
 */
package deeplink

import android.content.Intent
import android.net.Uri
import android.view.View
import br.com.velrerix.presentation.event.pages.detail.EventDetailActivity
import br.com.velrerix.presentation.home.pro.HomeProActivity
import br.com.velrerix.presentation.institutionalpage.InstitutionalPageDetailActivity
import br.com.velrerix.presentation.news.detail.NewsDetailActivity2
import br.com.velrerix.presentation.notification.NotificationListActivity
import br.com.velrerix.domain.model.home.action.ActionArgType

/**
 * A link into the app (velrerix://<screen>?id=…) opened from home: a news item, an event, a page,
 * the notifications, or the home menu.
 */
class DeepLinkHandler(
    private val homeActivity: HomeProActivity,
    private val data: Uri?,
    private val homeMenuClickListener: View.OnClickListener,
) {
    fun handle() {
        // With no Uri there is nothing to open, so the call ends quietly.
        val link = data ?: return
        val id = link.getQueryParameter("id")
        // Hosts are matched exactly, and any other host, including null, falls through and opens
        // nothing. For evento, an id that is missing or not an integer (id=abc) opens nothing,
        // while pagina passes the id on as text even when it is null.
        when (link.host) {
            "noticia" -> homeActivity.startActivity(Intent(homeActivity, NewsDetailActivity2::class.java).setData(link))
            "evento" -> id?.toIntOrNull()?.let { EventDetailActivity.start(homeActivity, it, link.getQueryParameter("title").orEmpty()) }
            "pagina" -> homeActivity.startActivity(
                Intent(homeActivity, InstitutionalPageDetailActivity::class.java).putExtra(ActionArgType.ID.toString(), id),
            )
            "notificacoes" -> NotificationListActivity.start(homeActivity)
            "menu" -> homeMenuClickListener.onClick(null)
        }
    }
}
