package br.com.velrerix.presentation.base.activity

import dialog.LoadingDialog

/** The base of the older view-based screens: their layout and screen name, and a progress dialog. */
abstract class BaseOldActivity : BaseActivity() {
    private var loadingDialog: LoadingDialog? = null

    abstract fun getLayoutId(): Int

    abstract fun getScreenName(): String

    fun showLoading(text: String) {
        dismissLoading()
        loadingDialog = LoadingDialog.Builder(this).setCancelable(false).setTitle(text, "").build().also { it.show() }
    }

    fun dismissLoading() {
        loadingDialog?.dismiss()
        loadingDialog = null
    }
}
