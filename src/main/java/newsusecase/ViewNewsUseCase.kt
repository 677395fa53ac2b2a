/*
 * Wraps the data source's fetch of one news item in a cold flow, which fetches again on each
 * collection.
 */
package newsusecase

import br.com.velrerix.data.data_sources.news.NewsDataSource
import kotlinx.coroutines.flow.flow

/** Loads one news item. */
class ViewNewsUseCase(private val dataSource: NewsDataSource) {
    fun execute(newsId: Int) = flow { emit(dataSource.getNews(newsId)) }
}
