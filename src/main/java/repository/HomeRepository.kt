/*
 * Declares one flow per home section, so each section can be collected on its own.
 */
package repository

import banner.BannerItem
import br.com.velrerix.domain.model.home.feed.HomeNotification
import domain.News
import entity.RadioEntity
import kotlinx.coroutines.flow.Flow
import model.HomeLiveModel
import preach.Preach
import shortcut.ShortcutItem

/** The home feed's sections. */
interface HomeRepository {
    fun getHomeBanners(): Flow<List<BannerItem>>

    fun getHomeUnreadNotifications(): Flow<HomeNotification>

    fun getHomeNews(): Flow<List<News>>

    /**
     * The live section's model is nullable, so collectors must handle a null emission.
     */
    fun getHomeLive(): Flow<HomeLiveModel?>

    fun getHomeShortcuts(): Flow<List<ShortcutItem>>

    fun getHomeRadios(): Flow<List<RadioEntity>>

    fun getHomePreaches(): Flow<List<Preach>>
}
