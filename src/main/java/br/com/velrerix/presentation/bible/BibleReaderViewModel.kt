/*
 * Loads Bible data over HTTP with Ktor and publishes it as ViewState LiveData. BibleDataSource
 * fetches the book list and one chapter's verses. BibleReaderViewModel sets Loading synchronously,
 * then swaps in Success, Empty or Error once the call wrapped in safeApiCall returns.
 */
package br.com.velrerix.presentation.bible

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import br.com.velrerix.common.model.Result
import br.com.velrerix.data.network.util.safeApiCall
import br.com.velrerix.models.Book
import br.com.velrerix.models.Verse
import br.com.velrerix.shared.core.network.extensions.applyDefaults
import br.com.velrerix.shared.core.network.model.paged_list.PagedListResponse
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.get
import io.ktor.client.request.url
import kotlinx.coroutines.launch
import kotlinx.serialization.Serializable
import util.ChapterUtils
import viewstate.ViewState

class BibleDataSource(private val httpClient: HttpClient) {
    /**
     * Only the verses field of a chapter response is read; the wrapper stays private to this
     * source.
     */
    @Serializable
    private class Chapter(val verses: List<Verse>)

    suspend fun getBooks(): List<Book> =
        httpClient.get {
            /**
             * limit=0 is sent with the paged-list request, and only its objects list is returned.
             */
            url("api/v1/bible/book/?limit=0")
            applyDefaults()
        }.body<PagedListResponse<Book>>().objects

    suspend fun getVerses(bookId: Int, chapter: Int): List<Verse> =
        httpClient.get {
            url("api/v1/bible/book/$bookId/chapter/$chapter/")
            applyDefaults()
        }.body<Chapter>().verses
}

/** The reader: the books, then the verses of the chosen book and chapter. */
class BibleReaderViewModel(private val dataSource: BibleDataSource) : ViewModel() {
    private val mutableBooks = MutableLiveData<ViewState<List<Book>>>()
    val books: LiveData<ViewState<List<Book>>> = mutableBooks

    private val mutableVerses = MutableLiveData<ViewState<List<Verse>>>()
    val verses: LiveData<ViewState<List<Verse>>> = mutableVerses

    var book: Book? = null
        private set

    fun loadBooks() {
        mutableBooks.value = ViewState.Loading()
        viewModelScope.launch {
            mutableBooks.value = when (val result = safeApiCall { Result.Success(dataSource.getBooks()) }) {
                is Result.Success -> ViewState.Success(result.data)
                is Result.Error -> ViewState.Error(result.message)
            }
        }
    }

    fun read(book: Book, chapter: Int) {
        // The book is stored before the request, so retry and share in the fragment can use it
        // while its verses load or after they fail.
        this.book = book
        ChapterUtils.setCurrentChapter(chapter)
        mutableVerses.value = ViewState.Loading()
        viewModelScope.launch {
            mutableVerses.value = when (val result = safeApiCall { Result.Success(dataSource.getVerses(book.id, chapter)) }) {
                is Result.Success -> if (result.data.isEmpty()) ViewState.Empty() else ViewState.Success(result.data)
                is Result.Error -> ViewState.Error(result.message)
            }
        }
    }
}
