/*
 * Shows the signed-in user and the profile menu, which loads through ProfileViewModel. On creation
 * a SubgroupCacheLoader is registered on the default EventBus and a LoadSubgroupEvent is posted.
 * The loader's callback calls loadMenu, and refresh calls it too. The user is plain Compose state
 * read from SessionHolder on every resume and after each menu item's action, so the header follows
 * changes made on other screens.
 */
package br.com.velrerix.presentation.profile

import androidx.appcompat.widget.Toolbar
import br.com.velrerix.presentation.home.pro.HomeProActivity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.fragment.app.Fragment
import app.events.LoadSubgroupEvent
import app.subgroup.SubgroupCacheLoader
import br.com.velrerix.R
import br.com.velrerix.models.BasicUserPerson
import br.com.velrerix.presentation.profile.menu.openProfileMenuItem
import home.menu.MenuItem
import org.greenrobot.eventbus.EventBus
import org.koin.androidx.viewmodel.ext.android.viewModel
import session.SessionHolder
import theme.AppTheme
import viewstate.ViewState

/**
 * The profile ("more") tab: who is signed in and the church's profile menu, each item opening its
 * screen. The menu loads once the church (sub-group) is cached, so that its website and bonus
 * items show only where it has them.
 */
class ProfileFragment : Fragment(), HomeProActivity.HomeNavigationFragment {
    private val viewModel: ProfileViewModel by viewModel()

    /**
     * Until this callback, refresh or a retry calls loadMenu, the menu stays in its initial
     * Loading state and the spinner shows.
     */
    private val subgroupLoader = SubgroupCacheLoader { viewModel.loadMenu() }

    /**
     * Compose state, so setting it redraws the header; null shows the guest label.
     */
    private var user by mutableStateOf<BasicUserPerson?>(null)

    // As a home tab: no toolbar or title of its own; a re-show loads the menu again.
    override val titleText: String? = null
    override val toolbar: Toolbar? = null
    override fun refresh() = viewModel.loadMenu()
    override fun setTopInset(inset: Int) = Unit
    override fun handleBackPressed() = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Reading the lazy delegate creates the view model here, before any event can reach
        // loadMenu.
        viewModel
        // Registered before the post and unregistered in onDestroy, so the loader stays subscribed
        // for the fragment's lifetime and no longer.
        EventBus.getDefault().register(subgroupLoader)
        EventBus.getDefault().post(LoadSubgroupEvent())
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        ComposeView(requireContext()).apply {
            setContent {
                AppTheme {
                    // The flow starts at Loading, so the spinner shows until loadMenu finishes.
                    val menu by viewModel.menu.collectAsState()
                    ProfileScreen(user, menu, onItem = ::open, onRetry = viewModel::loadMenu)
                }
            }
        }

    override fun onResume() {
        super.onResume()
        // Read on every resume, so a change made while another screen was in front shows on
        // return.
        user = SessionHolder.getInstance().user
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(subgroupLoader)
        super.onDestroy()
    }

    /**
     * The item's action is handed to openProfileMenuItem, whose callback reads the signed-in user
     * again.
     */
    private fun open(item: MenuItem) = requireActivity().openProfileMenuItem(item.action) {
        user = SessionHolder.getInstance().user
    }

    companion object {
        fun newInstance() = ProfileFragment()
    }
}

/**
 * Shows a header with an avatar placeholder and the user's name, then the menu by its ViewState.
 * Success lists every item as a tappable icon row, Error shows a tap-to-retry message, and
 * anything else shows a centered spinner.
 */
@Composable
private fun ProfileScreen(user: BasicUserPerson?, menu: ViewState<br.com.velrerix.domain.model.home.menu.Menu>, onItem: (MenuItem) -> Unit, onRetry: () -> Unit) {
    Column(Modifier.fillMaxSize()) {
        Row(Modifier.fillMaxWidth().padding(16.dp), verticalAlignment = Alignment.CenterVertically) {
            Image(painterResource(R.drawable.ic_ds_profile_placeholder), contentDescription = null, modifier = Modifier.size(48.dp))
            Text(user?.fullName ?: stringResource(R.string.profile_guest), style = MaterialTheme.typography.titleMedium, modifier = Modifier.padding(start = 12.dp))
        }
        HorizontalDivider()
        when (menu) {
            is ViewState.Success -> LazyColumn {
                // LazyColumn composes only the visible rows; each row hands its MenuItem to
                // onItem.
                items(menu.data.items) { item ->
                    Row(
                        Modifier.fillMaxWidth().clickable { onItem(item) }.padding(16.dp),
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.spacedBy(12.dp),
                    ) {
                        Image(painterResource(item.image), contentDescription = null, modifier = Modifier.size(24.dp))
                        Text(item.title)
                    }
                }
            }
            is ViewState.Error -> Text(stringResource(R.string.profile_menu_error), Modifier.clickable(onClick = onRetry).padding(16.dp))
            else -> Box(Modifier.fillMaxWidth().padding(32.dp), contentAlignment = Alignment.Center) { CircularProgressIndicator() }
        }
    }
}
