/*
 * Holds the news detail shown on screen and shares it. showNews must come first: it sets the state
 * and starts the full load, whose result is merged into that state. share then reads the id and
 * title from the same state and reports its progress through shareResult.
 */
package br.com.velrerix.presentation.news.detail

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import br.com.velrerix.common.model.Result
import br.com.velrerix.domain.model.share.ShareSection
import br.com.velrerix.domain.model.smallgroup.SmallGroup
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch
import newsusecase.ViewNewsUseCase
import resource.Resource
import sharemodel.ShareRequest
import share.ShareUseCase

class NewsDetailViewModel(
    private val shareUseCase: ShareUseCase,
    private val viewNewsUseCase: ViewNewsUseCase
) : ViewModel() {
    private val mutableNews = MutableLiveData<NewsDetailState>()
    val newsDetail: LiveData<NewsDetailState> = mutableNews

    private val mutableShareResult = MutableLiveData<Resource<Any?>>()
    val shareResult: LiveData<Resource<Any?>> = mutableShareResult

    private val shareSection: ShareSection = ShareSection.NEWS

    fun showNews(news: NewsDetailState) {
        mutableNews.value = news
        loadNewsDetail(newsId = news.id)
    }

    fun loadNewsDetail(newsId: Int) {
        viewModelScope.launch {
            // Flow errors are swallowed, which leaves the state as showNews set it.
            viewNewsUseCase.execute(newsId)
                .catch { }
                .collect { news ->
                    // Merges the loaded news into the current state, keeping current values where the news has none
                    newsDetail.value?.let { value ->

                        val smallGroups = news.smallGroupsNames?.map { SmallGroup(null, it, null, null) } ?: value.smallGroups

                        // Loaded values win when non-null: a page title of null keeps the current
                        // title, while a title "A" replaces it; the id is never changed.
                        mutableNews.value = value.copy(
                            title = news.page.title ?: value.title,
                            url = news.page.url ?: value.url,
                            image = news.page.image ?: value.image,
                            smallGroups = smallGroups
                        )
                    }
                }
        }
    }

    fun share() {
        mutableShareResult.value = Resource.loading()

        // Loading is set on the calling thread before the work moves to IO, so observers see it
        // first; results use postValue because LiveData allows setting value only on the main
        // thread.
        viewModelScope.launch(Dispatchers.IO) {
            when (val result = shareUseCase.execute(ShareRequest(newsDetail.value?.id, null, shareSection.value, null, newsDetail.value?.title))) {
                is Result.Success -> {
                    mutableShareResult.postValue(Resource.success(result.data))
                }
                is Result.Error -> {
                    // The error state carries none of the use case's error.
                    mutableShareResult.postValue(Resource.error(Throwable("")))
                }
            }
        }
    }
}
