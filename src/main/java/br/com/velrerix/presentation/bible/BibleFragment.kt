/*
 * Drives the Bible reader screen from two view models: reader loads the book list and then a
 * chapter's verses into LiveData, and viewModel builds the share text and reports the outcome.
 * Picking a book fills the chapter spinner, picking a chapter calls reader.read, and each new
 * verse state rebuilds the list. Taps toggle verses in the fragment's selected map, which the
 * adapter paints from and the share button reads; the map is emptied whenever the verses change.
 */
package br.com.velrerix.presentation.bible

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Spinner
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import br.com.velrerix.R
import br.com.velrerix.common.extension.showLongToast
import br.com.velrerix.models.Book
import br.com.velrerix.models.Verse
import br.com.velrerix.presentation.model.Status
import org.koin.androidx.viewmodel.ext.android.viewModel
import viewstate.ViewState

/** The Bible reader: a book and a chapter are chosen, its verses read; tapped verses are selected and shared. */
open class BibleFragment : Fragment() {
    private val reader: BibleReaderViewModel by viewModel()
    private val viewModel: BibleFragmentViewModel by viewModel()
    /**
     * Keyed by verse number and sorted, so the shared text lists verses in ascending order
     * whatever the tap order: taps on 5 then 2 give 2, 5.
     */
    private val selected = sortedMapOf<Int, Verse>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.bible_fragment, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val bookSpinner = view.requireViewById<Spinner>(R.id.bible_book)
        val chapterSpinner = view.requireViewById<Spinner>(R.id.bible_chapter)
        val list = view.requireViewById<RecyclerView>(R.id.bible_verses).apply { layoutManager = LinearLayoutManager(context) }
        val share = view.requireViewById<View>(R.id.bible_share)
        val loading = view.requireViewById<View>(R.id.view_container_load)
        val error = view.requireViewById<View>(R.id.view_container_error)
        val empty = view.requireViewById<View>(R.id.view_container_empty)
        view.requireViewById<TextView>(R.id.empty_text).setText(R.string.bible_chapter_empty)
        view.requireViewById<View>(R.id.error_retry).setOnClickListener {
            // With a book already read, retry reloads the chapter the spinner shows (position 0 is
            // chapter 1); before any read it reloads the book list.
            reader.book?.let { reader.read(it, chapterSpinner.selectedItemPosition + 1) } ?: reader.loadBooks()
        }
        fun showState(state: ViewState<*>) {
            loading.isVisible = state is ViewState.Loading
            error.isVisible = state is ViewState.Error
            empty.isVisible = state is ViewState.Empty
            // Set on every state, so text left from an earlier error is replaced; a state that is
            // not an error, or an error without a message, gets the generic text.
            view.requireViewById<TextView>(R.id.error_text).text = (state as? ViewState.Error)?.message ?: getString(R.string.bible_error)
        }
        fun onSelected(spinner: Spinner, block: (Int) -> Unit) {
            spinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) = block(position)
                override fun onNothingSelected(parent: AdapterView<*>?) = Unit
            }
        }

        reader.books.observe(viewLifecycleOwner) { state ->
            showState(state)
            // Only a Success carries books; other states just toggle the containers and leave the
            // spinner's adapter as it was.
            val books = (state as? ViewState.Success)?.data ?: return@observe
            bookSpinner.adapter = ArrayAdapter(requireContext(), android.R.layout.simple_spinner_dropdown_item, books.map(Book::book))
            onSelected(bookSpinner) { position ->
                val book = books[position]
                chapterSpinner.adapter = ArrayAdapter(
                    requireContext(), android.R.layout.simple_spinner_dropdown_item,
                    (1..book.chapters).map { getString(R.string.bible_chapter, it) },
                )
                // Spinner positions are 0-based, so position 2 reads chapter 3; the listener is
                // replaced for each book chosen and is bound to that book.
                onSelected(chapterSpinner) { reader.read(book, it + 1) }
            }
        }
        reader.verses.observe(viewLifecycleOwner) { state ->
            showState(state)
            // The selection belongs to the previous list, so it is cleared and the share button
            // hidden on every state, Loading included.
            selected.clear()
            share.isVisible = false
            val verses = (state as? ViewState.Success)?.data.orEmpty()
            list.adapter = VerseAdapter(verses) { share.isVisible = selected.isNotEmpty() }
        }
        share.setOnClickListener {
            viewModel.share(viewModel.buildShareText(selected.values.toList(), reader.book))
        }
        viewModel.shareState.observe(viewLifecycleOwner) { state ->
            when (state.status) {
                Status.SUCCESS -> startActivity(
                    Intent.createChooser(
                        Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, state.data),
                        getString(R.string.share_title),
                    ),
                )
                Status.ERROR -> requireContext().showLongToast(getString(R.string.bible_share_error))
                else -> Unit
            }
        }
        // Books load only when the LiveData holds nothing yet; a recreated view reuses the last
        // state the view model kept.
        if (reader.books.value == null) reader.loadBooks()
    }

    private inner class VerseAdapter(private val verses: List<Verse>, private val onChange: () -> Unit) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            object : RecyclerView.ViewHolder(layoutInflater.inflate(R.layout.item_verse, parent, false)) {}

        override fun getItemCount() = verses.size

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val verse = verses[position]
            // The item layout's root must be a TextView, or this cast throws.
            val text = holder.itemView as TextView
            text.text = "${verse.number}. ${verse.text}"
            // Recycled rows are repainted on each bind; 0 gives unselected verses a transparent
            // background.
            fun paint() = text.setBackgroundColor(
                if (verse.number in selected) ContextCompat.getColor(text.context, R.color.neutral) else 0,
            )
            paint()
            text.setOnClickListener {
                // remove returns null when the verse was not selected, so one tap adds it and the
                // next tap takes it off.
                if (selected.remove(verse.number) == null) selected[verse.number] = verse
                paint()
                onChange()
            }
        }
    }
}
