/*
 * Shows an observation chat with a member, made of the list passed in by start plus new
 * observations sent through ProfileChatViewModel, and returns the new ones as the activity result
 * on back. onCreate builds the adapter before the extras are loaded and reads the user name before
 * the items are set, since loading depends on both. The view model's state LiveData drives
 * handleState, which adds a sent message to the screen or shows an error toast. messages holds
 * only observations sent while this screen is open, not the ones it was started with.
 */
package br.com.velrerix.presentation.profile.chat.page

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import androidx.recyclerview.widget.LinearLayoutManager
import bindingdelegate.viewBinding
import br.com.velrerix.R
import br.com.velrerix.common.extension.showShortToast
import br.com.velrerix.databinding.ActivityProfileChatBinding
import br.com.velrerix.domain.model.member_profile.Observation
import br.com.velrerix.presentation.base.activity.BaseActivity
import chatadapter.ObservationAdapter
import chatmodel.ChatMessageData
import keyboard.hideKeyboard
import org.koin.androidx.viewmodel.ext.android.viewModel
import viewstate.ViewState

class ProfileChatActivity : BaseActivity() {
    val binding: ActivityProfileChatBinding by viewBinding(R.layout.activity_profile_chat)

    val viewModel: ProfileChatViewModel by viewModel()

    /**
     * Stays null until setupRecyclerView runs, so adapter calls made before that do nothing.
     */
    private var adapter: ObservationAdapter? = null

    private var userName: String? = null

    /**
     * Collects only observations from successful sends; onBackPressed returns it as the EXTRA_CHAT
     * extra.
     */
    private val messages: ArrayList<Observation> = arrayListOf()

    private fun handleState(state: ViewState<Any?>) {
        when (state) {
            is ViewState.Success<*> -> {
                // A Success state is expected to carry a ChatMessageData; any other payload fails
                // this cast.
                val data = state.data as ChatMessageData
                Observation(
                    id = data.id.toString(),
                    message = data.observation,
                    createdAt = data.date.toString()
                ).also { observation ->
                    messages.add(observation)
                    // Added to both the result list and the displayed adapter, so the screen and
                    // the returned data stay in step.
                    adapter?.add(observation)
                }
                scrollToLatest()
                hideKeyboard()
            }

            is ViewState.Error -> {
                showShortToast(getString(R.string.profile_chat_send_error))
            }
            else -> {
                // ignore
            }
        }
    }

    private fun setupToolbar() {
        val toolbar = binding.navigationToolbar.toolbar
        setToolbar(toolbar)
        title = getString(R.string.profile_chat_title)
    }

    private fun setupRecyclerView() {
        binding.rvChat.apply {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            // Keeps the same adapter in the activity field, so later additions reach the list on
            // screen.
            adapter = ObservationAdapter().also { this@ProfileChatActivity.adapter = it }
        }
    }

    fun loadIntentExtras() {
        intent.getParcelableArrayListExtra<Observation>(EXTRA_PENDENCY)
            .also { pendencyList -> adapter?.setItems(items = pendencyList?.toList() ?: listOf(), userName = userName) }
        scrollToLatest()
    }

    fun scrollToLatest() {
        adapter?.let {
            val msgCount = it.itemCount
            // Scrolls to the last index, for example position 4 when five items are shown; nothing
            // happens for an empty list.
            if (msgCount > 0) binding.rvChat.smoothScrollToPosition(msgCount - 1)
        }
    }

    fun observeViewModel() {
        viewModel.state.observe(this, ::handleState)
    }

    fun setupInfoTitle() {
        userName = intent.getStringExtra(EXTRA_USER_NAME)
        binding.tvProfileChatInfoTitle.text =
            resources.getString(R.string.profile_chat_info_title, userName)
    }

    override fun onBackPressed() {
        val result = Intent().apply {
            putParcelableArrayListExtra(EXTRA_CHAT, messages)
        }
        // The result code tells the caller whether anything was sent: 105 with no new messages,
        // 104 otherwise; the intent carries the list either way.
        setResult(if (messages.isEmpty()) RESULT_CHAT_EMPTY else RESULT_CHAT_NEW_MESSAGES, result)
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.run {
            // Fills the layout's data-binding variables so its views can call into this activity
            // and the view model.
            activity = this@ProfileChatActivity
            viewModel = this@ProfileChatActivity.viewModel
        }
        setupRecyclerView()
        setupToolbar()
        setupInfoTitle()
        loadIntentExtras()
        observeViewModel()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.profile_chat_menu, menu)
        return super.onCreateOptionsMenu(menu)
    }

    companion object {
        private const val EXTRA_USER_NAME = "br.com.velrerix.user_name"

        private const val EXTRA_CHAT = "br.com.velrerix.chat"

        private const val EXTRA_PENDENCY = "br.com.velrerix.pendency"

        private const val RESULT_CHAT_EMPTY = 105

        const val RESULT_CHAT_NEW_MESSAGES = 104

        /**
         * Starts the screen for a result, so the caller receives the code and list set in
         * onBackPressed under requestCode.
         */
        fun start(activity: Activity, messagesExtra: ArrayList<Observation>, userName: String?, requestCode: Int) {
            val intent = Intent(activity, ProfileChatActivity::class.java)
            intent.putParcelableArrayListExtra(EXTRA_PENDENCY, messagesExtra)
            intent.putExtra(EXTRA_USER_NAME, userName)
            activity.startActivityForResult(intent, requestCode)
        }
    }
}
