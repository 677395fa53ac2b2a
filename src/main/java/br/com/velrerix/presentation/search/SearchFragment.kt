/*
 * Shows search results in a vertical RecyclerView and keeps them in step with the view model's
 * searchItems. onCreateView inflates the binding and hands it the view lifecycle and the view
 * model for layout data binding. onViewCreated then builds the adapter and starts observing, which
 * relies on the binding already being inflated.
 */
package br.com.velrerix.presentation.search

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import databinding.FragmentSearchBinding
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

/**
 * Koin passes these params to the ViewModel, and the adapter's callback is read back from
 * viewModel.params, so a fragment recreated without them (a rotation) reads the kept ones.
 */
class SearchFragment(searchParams: SearchParams? = null) : Fragment() {
    private lateinit var binding: FragmentSearchBinding

    private val viewModel by viewModel<SearchViewModel> { parametersOf(searchParams) }

    private var adapter: SearchAdapter? = null

    private fun setupRecyclerView() {
        val callback = viewModel.params.callback

        adapter = SearchAdapter(callback)

        binding.searchResultList.recyclerView.apply {
            layoutManager = LinearLayoutManager(binding.root.context, RecyclerView.VERTICAL, false)
            // Qualified because inside apply a bare adapter would name the RecyclerView's own
            // property.
            adapter = this@SearchFragment.adapter
        }
    }

    private fun observeSearchList() {
        // Tied to the view lifecycle, so the observer goes away with the view and is added again
        // for each new view, each time passing the whole list to the adapter.
        viewModel.searchItems.observe(viewLifecycleOwner) { list ->
            adapter?.updateItems(list)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentSearchBinding.inflate(inflater)

        binding.run {
            lifecycleOwner = viewLifecycleOwner
            viewModel = this@SearchFragment.viewModel
        }

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupRecyclerView()

        observeSearchList()
    }
}
