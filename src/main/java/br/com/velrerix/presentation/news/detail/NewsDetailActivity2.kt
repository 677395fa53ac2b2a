/*
 * Shows a news detail screen: a NewsDetailFragment fills the layout while NewsDetailViewModel
 * receives the news to display. The news comes either from a link, through its query parameters or
 * a string id extra, or from the extras written by createIntent. onCreate checks for a link id
 * first and falls back to those extras. Each creation, including recreation, hands the state to
 * the view model again, which then requests the full news.
 */
package br.com.velrerix.presentation.news.detail

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import bindingdelegate.viewBinding
import br.com.velrerix.R
import br.com.velrerix.databinding.BaseLayoutNoToolbarBinding
import br.com.velrerix.domain.model.home.action.ActionArgType
import br.com.velrerix.domain.model.smallgroup.SmallGroup
import br.com.velrerix.presentation.base.activity.BaseActivity
import org.koin.androidx.viewmodel.ext.android.viewModel

class NewsDetailActivity2 : BaseActivity() {

    val viewModel by viewModel<NewsDetailViewModel>()
    val binding by viewBinding<BaseLayoutNoToolbarBinding>(R.layout.base_layout_no_toolbar)

    companion object {

        // The keys written here are the ones loadFromBundle reads; group names are stored only
        // when given, so a null list comes back as null.
        fun createIntent(
            activity: Activity,
            id: Int?,
            title: String?,
            image: String?,
            url: String?,
            smallGroups: List<String>?
        ): Intent {
            return Intent(activity, NewsDetailActivity2::class.java).apply {
                putExtra("PARAM_ID", id)
                putExtra("PARAM_TITLE", title)
                putExtra("PARAM_IMAGE_URL", image)
                putExtra("PARAM_CONTENT_URL", url)
                smallGroups?.let { putStringArrayListExtra("SMALL_GROUPS_NAMES", ArrayList(it)) }
            }
        }

        fun start(
            activity: Activity,
            id: Int?,
            title: String?,
            image: String?,
            url: String?,
            smallGroups: List<String>?
        ) {
            activity.startActivity(createIntent(activity, id, title, image, url, smallGroups))
        }
    }

    /**
     * True when an id parses from the link's id parameter or, failing that, from the string extra
     * keyed by ActionArgType.ID; a non-numeric value such as "abc" counts as absent.
     */
    fun hasNewsId(): Boolean {
        return intent.data?.getQueryParameter("id")?.toIntOrNull()
            ?: intent.getStringExtra(ActionArgType.ID.toString())?.toIntOrNull() != null
    }

    /**
     * Uses the same id lookup as hasNewsId, but title, image and url come only from the link, so
     * an id given only as an extra yields empty texts until the detail load merges in its values.
     */
    private fun loadFromIntent() {
        val intentDataUri = intent.data
        val id = intentDataUri?.getQueryParameter("id")?.toIntOrNull() ?: intent
            .getStringExtra(ActionArgType.ID.toString())?.toIntOrNull()

        id?.let {
            viewModel.showNews(
                NewsDetailState(
                    id = it,
                    title = intentDataUri?.getQueryParameter("title").orEmpty(),
                    image = intentDataUri?.getQueryParameter("image").orEmpty(),
                    url = intentDataUri?.getQueryParameter("url").orEmpty(),
                    smallGroups = null
                )
            )
        }
    }

    fun loadFromBundle(savedInstanceState: Bundle?) {
        // The launch extras hold the news also on recreation (nothing saves it in the state); a
        // missing id reads as 0.
        val bundle = intent.extras

        bundle?.let {
            viewModel.showNews(
                NewsDetailState(
                    id = bundle.getInt("PARAM_ID"),
                    title = bundle.getString("PARAM_TITLE").orEmpty(),
                    image = bundle.getString("PARAM_IMAGE_URL").orEmpty(),
                    url = bundle.getString("PARAM_CONTENT_URL").orEmpty(),
                    smallGroups = bundle.getStringArrayList("SMALL_GROUPS_NAMES")?.map { SmallGroup(null, it, null, null) },
                )
            )
        }
    }

    fun handleBundle(savedInstanceState: Bundle?) {
        loadFromBundle(savedInstanceState)
    }

    private fun addFragment() {
        supportFragmentManager.beginTransaction()
            .replace(R.id.base_layout_fragment, NewsDetailFragment())
            .commit()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.activity = this

        // On recreation the fragment manager restores the fragment itself, and replacing it again
        // would swap it for a new instance.
        if (savedInstanceState == null) {
            addFragment()
        }

        if (hasNewsId()) {
            loadFromIntent()
        } else {
            handleBundle(savedInstanceState)
        }
    }
}
