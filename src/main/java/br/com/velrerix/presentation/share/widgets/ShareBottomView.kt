/*
 * Custom FrameLayout that inflates its data-bound layout into itself and keeps the current share
 * configuration in two places: an observable LiveData and the binding. setConfiguration writes
 * both, so observers of configuration and the bound layout show the same value.
 */
package br.com.velrerix.presentation.share.widgets

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import databinding.ViewShareBottomBinding
import share.ShareBottomConfiguration

@SuppressLint("ViewConstructor")
class ShareBottomView
    @JvmOverloads
    constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0,
    ) : FrameLayout(context, attrs, defStyleAttr) {
        private val _configurationLiveData = MutableLiveData<ShareBottomConfiguration>()
        val configuration: LiveData<ShareBottomConfiguration> = _configurationLiveData

        // attachToRoot is true, so the inflated layout becomes this view's child when the view is
        // built.
        var binding: ViewShareBottomBinding =
            ViewShareBottomBinding.inflate(LayoutInflater.from(context), this, true)

        fun setConfiguration(configuration: ShareBottomConfiguration) {
            this._configurationLiveData.value = configuration
            binding.setConfiguration(configuration)
        }
    }
