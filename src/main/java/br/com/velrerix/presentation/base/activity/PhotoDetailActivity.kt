/*
 * Shows one photo from a URL passed in the launching intent. Callers open it through start, which
 * stores the URL under a private extra key that photoUrl reads back. On creation it clears the
 * toolbar title and then has Glide load the URL, with a listener that places the drawable itself.
 */
package br.com.velrerix.presentation.base.activity

import android.app.Activity
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import br.com.velrerix.R
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import bindingdelegate.viewBinding
import br.com.velrerix.databinding.PhotoDetailActivityBinding

class PhotoDetailActivity : BaseActivity() {
    private val binding: PhotoDetailActivityBinding by viewBinding(R.layout.photo_detail_activity)
    private val photoUrl: String by lazy {
        // Read on first use, once the intent is available; a missing extra gives an empty string
        // instead of null.
        intent.getStringExtra(INTENT_KEY_PHOTO_URL) ?: ""
    }

    private fun setupToolbar() {
        setToolbar(binding.toolbar)
        title = ""
    }

    fun loadPhoto() {
        Glide.with(applicationContext)
            .load(photoUrl)
            .listener(object : RequestListener<Drawable> {
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: com.bumptech.glide.request.target.Target<Drawable>,
                    isFirstResource: Boolean,
                ): Boolean {
                    // Returning true tells Glide the failure is handled, so the target's own
                    // failure handling, such as an error placeholder, is skipped.
                    return true
                }

                override fun onResourceReady(
                    resource: Drawable,
                    model: Any,
                    target: com.bumptech.glide.request.target.Target<Drawable>,
                    dataSource: DataSource,
                    isFirstResource: Boolean,
                ): Boolean {
                    // Because this method returns true, Glide does not set the resource on the
                    // target, so it is set here by hand.
                    binding.photoDetailImageView.setImageDrawable(resource)

                    return true
                }
            })
            .into(binding.photoDetailImageView)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setupToolbar()
        loadPhoto()
    }

    companion object {
        fun start(activity: Activity, photo: String) {
            val intent = Intent(activity, PhotoDetailActivity::class.java)
            intent.putExtra(INTENT_KEY_PHOTO_URL, photo)

            activity.startActivity(intent)
        }
    }
}

/**
 * Both start and photoUrl use this key, so the URL written by one is the one read by the other.
 */
private const val INTENT_KEY_PHOTO_URL = "br.com.velrerix.presentation.base.activity.photo_url"
