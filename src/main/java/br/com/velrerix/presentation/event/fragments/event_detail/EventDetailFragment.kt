/*
 * Shows one event's details from a view model it shares with the host activity. onViewCreated adds
 * a share and bookmark menu, then starts three coroutines on the view lifecycle: one for the
 * detail response, one for the bookmark flag and one for the mark request state. It also adds a
 * LiveData observer for share results. The bookmark icon can only change once onPrepareMenu has
 * stored the menu, and earlier emissions of isMarked do nothing. Button clicks only forward to
 * view model handlers.
 */
package br.com.velrerix.presentation.event.fragments.event_detail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.MenuProvider
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import br.com.velrerix.ErrorStrings
import br.com.velrerix.R
import br.com.velrerix.common.extension.showShortToast
import br.com.velrerix.domain.model.share.ShareContent
import br.com.velrerix.presentation.base.extensions.executeWhenLogged
import br.com.velrerix.presentation.base.extensions.gone
import br.com.velrerix.presentation.event.model.EventDetailModel
import br.com.velrerix.presentation.event.pages.detail.EventDetailViewModel
import br.com.velrerix.presentation.model.Status
import databinding.FragmentEventDetailBinding
import dialog.LoadingDialog
import eventmodel.EventDetails
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.launch
import messages.ErrorMessageResolver
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import resource.Resource
import share.ShareHandler
import snackbar.SnackbarHelper
import viewstate.ViewState

class EventDetailFragment : Fragment() {
    /**
     * Set in onCreateView; reading it before then throws UninitializedPropertyAccessException.
     */
    lateinit var binding: FragmentEventDetailBinding
    /**
     * Scoped to the activity by Koin, so other fragments of the same activity get this instance
     * and its state outlives this fragment's view.
     */
    private val viewModel: EventDetailViewModel by activityViewModel()
    /**
     * Stays null until onPrepareMenu first runs, so setMarkedState changes no icon before then.
     */
    private var menu: Menu? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = FragmentEventDetailBinding.inflate(inflater)
        // Lets LiveData used in the layout's binding expressions update only while the view's
        // lifecycle is active.
        binding.lifecycleOwner = viewLifecycleOwner

        return binding.root
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)

        // The menu is added before bindIsMarked starts collecting. An emission that arrives while
        // menu is still null is harmless, because onPrepareMenu applies the current value again.
        setupMenu()
        bindEventDetailModel()
        setupClickListeners()
        observeShareResult()
        observeMarkResponse()
        bindIsMarked()
    }

    private fun setupMenu() {
        requireActivity()
            .addMenuProvider(
                object : MenuProvider {
                    override fun onMenuClosed(menu: Menu) {
                        super.onMenuClosed(menu)
                    }

                    override fun onPrepareMenu(menu: Menu) {
                        super.onPrepareMenu(menu)
                        this@EventDetailFragment.menu = menu
                        // Preparing the menu rebuilds the item, so the icon is set again from the
                        // current value of isMarked.
                        setMarkedState(viewModel.isMarked.value)
                    }

                    override fun onMenuItemSelected(menuItem: MenuItem): Boolean =
                        when (menuItem.itemId) {
                            R.id.action_share -> {
                                viewModel.share()
                                true
                            }

                            // The item reports itself handled whatever executeWhenLogged does with
                            // the block.
                            R.id.action_mark -> {
                                requireActivity().executeWhenLogged {
                                    viewModel.onMarkClick()
                                }
                                true
                            }

                            else -> false
                        }

                    override fun onCreateMenu(
                        menu: Menu,
                        menuInflater: MenuInflater,
                    ) {
                        // The action_share and action_mark items matched in onMenuItemSelected
                        // come from this menu resource.
                        menuInflater.inflate(R.menu.menu_event_detail, menu)
                    }
                },
                // Removed with the view, so each view adds its items once.
                viewLifecycleOwner,
            )
    }

    private fun bindEventDetailModel() {
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.eventDetailModelResponseFlow.collectLatest {
                // Loading and error emissions are ignored. Only a success whose data is an
                // EventDetailModel updates the screen.
                if (it.status == Status.SUCCESS) {
                    (it.data as? EventDetailModel)?.let { event ->
                        binding.event = event
                        setSmallGroups(event.details)
                        // The activity title is replaced by the event title on every successful
                        // emission.
                        requireActivity().title = event.title
                        // Only a null list hides the banner view. An empty list is still passed to
                        // setBanners.
                        if (event.banners != null) {
                            // A null coverColor, or a null color inside it, falls back to 0.
                            binding.eventDetailCoverBannerView.setBackgroundColor(event.coverColor?.color ?: 0)
                            binding.eventDetailCoverBannerView.setBanners(event.banners)
                        } else {
                            binding.eventDetailCoverBannerView.gone()
                        }
                    }
                }
            }
        }
    }

    private fun bindIsMarked() {
        viewLifecycleOwner.lifecycleScope.launch {
            // Each emission, including the value present when collection starts, updates the icon.
            viewModel.isMarked.collect {
                setMarkedState(it)
            }
        }
    }

    private fun observeMarkResponse() {
        // Built once for each view. Because it is not cancelable, the user cannot close it while a
        // mark request is loading.
        val loadingDialog = LoadingDialog.Builder(requireContext())
            .setCancelable(false)
            .setTitle(requireContext().getString(R.string.loading), "")
            .build()

        viewLifecycleOwner.lifecycleScope.launch {
            // The dialog goes with the view that built it.
            viewModel.markEventState.onCompletion { loadingDialog.dismiss() }.collect {
                when (it) {
                    is ViewState.Loading -> loadingDialog.show()
                    is ViewState.Success -> loadingDialog.hide()
                    is ViewState.Error -> {
                        loadingDialog.hide()
                        requireContext().showShortToast(
                            it.message.orEmpty().ifBlank {
                                ErrorMessageResolver.getInstance().getMessage(ErrorStrings.defaultError())
                            }
                        )
                    }

                    else -> Unit // Idle and Empty need no action
                }
            }
        }
    }

    private fun observeShareResult() {
        // Results are delivered only while the view lifecycle is at least started, and the
        // observer is removed when the view is destroyed.
        viewModel.shareResult.observe(
            viewLifecycleOwner,
        ) { handleShareContent(it) }
    }

    private fun handleShareContent(res: Resource<out Any>) {
        // Any status other than SUCCESS or ERROR, such as loading, is ignored.
        if (res.status == Status.SUCCESS) {
            val shareHandler =
                ShareHandler(
                    requireContext(),
                    res.data as ShareContent,
                )
            // If the current detail is not an EventDetailModel, the title passed is an empty string.
            shareHandler.share((viewModel.eventDetailModelResponseFlow.value.data as? EventDetailModel)?.title ?: "")
        } else if (res.status == Status.ERROR) {
            // The error snackbar is anchored to this fragment's root view.
            SnackbarHelper.show(
                requireContext(),
                binding.root,
                R.string.share_error,
            )
        }
    }

    private fun setupClickListeners() {
        // Each of the three buttons only calls its view model handler. Any resulting navigation or
        // intent is left to the view model.
        binding.primaryAction.setOnClickListener {
            viewModel.onOpenMapClick()
        }
        binding.secondaryAction.setOnClickListener {
            viewModel.onCalendarClick()
        }
        binding.tertiaryAction.setOnClickListener {
            viewModel.onAccessEventSiteClick()
        }
    }

    private fun setMarkedState(isMarked: Boolean) {
        // Both drawables are loaded on every call, and one of them is then picked by isMarked.
        val solidBookmark = ContextCompat.getDrawable(requireContext(), R.drawable.ic_ds_bookmark)
        val outlineBookmark = ContextCompat.getDrawable(requireContext(), R.drawable.ic_ds_bookmark_outline)
        // If the menu or the mark item is missing, the safe calls skip the icon change.
        menu?.findItem(R.id.action_mark)?.setIcon(
            if (isMarked) solidBookmark
            else outlineBookmark,
        )
    }

    private fun setSmallGroups(details: EventDetails) {
        // A null or empty smallGroups list hides the component, so setup only ever receives a
        // non-empty list.
        if (!details.smallGroups.isNullOrEmpty()) {
            // The trailing null, null and false arguments are fixed for this screen.
            binding.eventDetailSmallGroupsComponent.setup(
                details.smallGroups,
                null,
                null,
                false,
            )
        } else {
            binding.eventDetailSmallGroupsComponent.gone()
        }
    }
}
