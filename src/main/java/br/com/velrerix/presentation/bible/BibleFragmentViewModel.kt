/*
 * Turns a list of selected verses into shareable text and sends that text through the share use
 * case, exposing progress and outcome as LiveData. buildShareText only builds a string and changes
 * no state. share posts a loading state first, then runs the use case on the IO dispatcher and
 * posts either success or error to shareState.
 */
package br.com.velrerix.presentation.bible

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import br.com.velrerix.common.model.Result
import br.com.velrerix.domain.model.share.ShareSection
import br.com.velrerix.models.Book
import br.com.velrerix.models.Verse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import resource.Resource
import share.ShareUseCase
import sharemodel.ShareRequest
import util.ChapterUtils

class BibleFragmentViewModel(private val shareUseCase: ShareUseCase) : ViewModel() {

    private val mutableShareState = MutableLiveData<Resource<String>>()
    val shareState: LiveData<Resource<String>> get() = mutableShareState

    private val shareSection = ShareSection.APP

    /** Cria o texto de compartilhamento */
    fun buildShareText(verses: List<Verse>, book: Book?): String {
        val verseText = StringBuilder()
        // Holds the compressed verse list for the title. Input order is kept, so unsorted or
        // repeated numbers produce separate entries, e.g. 2, 2 becomes "2, 2".
        var verseRange = StringBuilder()

        // Agrupa números consecutivos em intervalos (ex.: 1-3, 5)
        var previousNumber = 0
        var isIncrement = false
        for (verse in verses) {
            verseText.append("${verse.number}. ${verse.text}\n")

            // The first verse starts the range. Trace for 1,2,3,5: "1", then "1-2", then "1-3",
            // then "1-3, 5".
            if (previousNumber == 0)
                verseRange = StringBuilder(verse.number.toString())
            else if (verse.number - previousNumber == 1) {
                if (isIncrement)
                    // While a run continues, this overwrites everything after the last dash with
                    // the new number. For "1-3, 5-6" followed by 7, the last dash belongs to 5-6,
                    // giving "1-3, 5-7".
                    verseRange.replace(verseRange.lastIndexOf("-") + 1, verseRange.length, verse.number.toString())
                else
                    verseRange.append("-${verse.number}")
                isIncrement = true
            } else {
                verseRange.append(", ${verse.number}")
                isIncrement = false
            }

            previousNumber = verse.number
        }

        // With an empty list the range stays empty, so the title ends with the colon.
        val title = "${book?.book} ${ChapterUtils.getCurrentChapter()}:$verseRange"
        return "$verseText\n$title"
    }

    /** Solicita o compartilhamento do texto e publica em shareState o texto com o link */
    fun share(text: String) {
        // Loading is posted before the coroutine starts, so observers see it before any result.
        mutableShareState.postValue(Resource.loading())

        viewModelScope.launch(Dispatchers.IO) {

            when (val result = shareUseCase.execute(ShareRequest(1, null, shareSection.value, null, text))) {
                is Result.Success -> {
                    // If the use case returns no text, the original text is used, and the link
                    // goes on the line after it.
                    mutableShareState.postValue(Resource.success("${result.data.text ?: text}\n${result.data.url}"))
                }

                is Result.Error -> {
                    mutableShareState.postValue(Resource.error(Throwable("")))
                }
            }

        }
    }
}
