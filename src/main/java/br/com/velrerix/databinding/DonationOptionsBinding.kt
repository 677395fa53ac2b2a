/*
 * Holds the donation options views, looked up once by id inside root, and groups the loading,
 * error and empty includes into small holder classes. It has no behaviour of its own: it sets no
 * visibility, text or listeners, so whoever uses it switches between the content groups and the
 * state containers.
 */
package br.com.velrerix.databinding

import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import br.com.velrerix.R

/** Binding of layout donation_options (found inside [root]): the groups and the four state containers. */
class DonationOptionsBinding(root: View) : ViewDataBinding(root) {
    /**
     * Only the loading container is exposed from its include.
     */
    class LoadingInclude(val viewContainerLoad: View)
    /**
     * Exposes the error container, its message and its retry button. Nothing here sets a listener
     * on the button.
     */
    class ErrorInclude(val viewContainerError: View, val errorText: TextView, val retryButton: Button)
    class EmptyInclude(val viewContainerEmpty: View, val emptyText: TextView)

    /**
     * Every lookup below throws at construction if root lacks the id.
     */
    val contentContainer: ViewGroup = root.requireViewById(R.id.donation_content_container)
    val donationViewContainerMain: View = root.requireViewById(R.id.donation_view_container_main)
    val donationGrpHighlight: View = root.requireViewById(R.id.donation_grp_highlight)
    val donationGrpProjects: View = root.requireViewById(R.id.donation_grp_projects)
    val donationGrpAccount: View = root.requireViewById(R.id.donation_grp_account)
    val highlightList: RecyclerView = root.requireViewById(R.id.donation_highlight_list)
    val projectsList: RecyclerView = root.requireViewById(R.id.donation_projects_list)
    val accountText: TextView = root.requireViewById(R.id.donation_account_text)
    val searchButton: Button = root.requireViewById(R.id.donation_search_button)
    /**
     * The include ids are generic, such as view_container_load and error_text. If root holds more
     * than one view with the same id, requireViewById returns the first one it finds.
     */
    val loadingInclude = LoadingInclude(root.requireViewById(R.id.view_container_load))
    val errorInclude = ErrorInclude(root.requireViewById(R.id.view_container_error), root.requireViewById(R.id.error_text), root.requireViewById(R.id.error_retry))
    val emptyInclude = EmptyInclude(root.requireViewById(R.id.view_container_empty), root.requireViewById(R.id.empty_text))
}
