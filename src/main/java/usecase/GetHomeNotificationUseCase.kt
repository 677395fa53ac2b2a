/*
 * Returns the home repository's unread notifications call, unchanged.
 */
package usecase

import repository.HomeRepository

class GetHomeNotificationUseCase(private val repository: HomeRepository) {
    operator fun invoke() = repository.getHomeUnreadNotifications()
}
