/*
 * Turns each home API response into the model its section draws. Each mapper reads one response
 * and builds its result from that response alone. Only the live mapper accepts null.
 */
package homemapper

import app.action.MenuAction
import app.action.MenuActionArgument
import banner.BannerItem
import br.com.velrerix.data.data_sources.home.HomeBannerResponse
import br.com.velrerix.data.data_sources.home.HomeLiveResponse
import br.com.velrerix.data.data_sources.news.News as NewsResponse
import br.com.velrerix.data.data_sources.home.HomeNotificationResponse
import br.com.velrerix.data.data_sources.home.HomePreachResponse
import br.com.velrerix.domain.model.home.feed.HomeNotification
import domain.News
import entity.RadioEntity
import model.HomeLiveModel
import preach.Preach

/** The home's API answers as the sections draw them. */
object HomeResponseMapper {
    /**
     * The banner gets an action only when the response has an action type. Arguments with no type
     * are dropped, so three arguments of which one lacks a type give a MenuAction with two.
     */
    fun toHomeBanner(response: HomeBannerResponse) = BannerItem(
        imageUrl = response.image,
        action = response.action?.actionType?.let { type ->
            MenuAction(type, response.action.actionArguments.mapNotNull { argument -> argument.type?.let { MenuActionArgument(it, argument.value) } })
        },
    )

    fun toHomeNotification(response: HomeNotificationResponse) = HomeNotification(response.count)

    /**
     * The news id is widened to Long and a missing page title becomes an empty string. The third
     * field is always null.
     */
    fun toHomeNews(response: NewsResponse) = News(response.id.toLong(), response.page.title.orEmpty(), null, response.page.image, response.page.url)

    /** No live entry gives null: the live card then shows nothing. */
    fun toHomeLive(response: HomeLiveResponse?) = response?.let { HomeLiveModel(it.id, it.title) }

    /** The API's radio is already the player's entity. */
    fun toHomeRadio(response: RadioEntity) = response

    /**
     * Every field is copied straight across, in the order Preach takes them.
     */
    fun toHomePreach(response: HomePreachResponse) = Preach(response.id, response.title, response.preacher, response.image, response.highlighted)
}
