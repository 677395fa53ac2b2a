package br.com.velrerix.presentation.feeling.pages

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import br.com.velrerix.shared.feature.feeling.domain.model.Feeling
import org.koin.androidx.viewmodel.ext.android.viewModel
import theme.AppTheme

/** Opens the feeling dialog; [afterFeelingSent] runs once the user has checked in. */
class FeelingDialogManager(private val fragmentManager: FragmentManager, private val afterFeelingSent: () -> Unit) {
    fun open() {
        FeelingDialog().also { it.afterFeelingSent = afterFeelingSent }.show(fragmentManager, TAG)
    }

    private companion object {
        const val TAG = "feeling_dialog"
    }
}

/** The feeling check-in: pick a feeling, then add a testimony or a prayer request if you like. */
class FeelingDialog : DialogFragment(), FeelingSelectionListener {
    var afterFeelingSent: () -> Unit = {}

    private val viewModel: FeelingViewModel by viewModel()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(requireContext()).apply {
            setContent { AppTheme { FeelingDialogContent(viewModel, this@FeelingDialog, onClose = ::close) } }
        }

    override fun onFeelingSelected(feeling: Feeling) = viewModel.select(feeling)

    private fun close() {
        dismiss()
        afterFeelingSent()
    }
}
