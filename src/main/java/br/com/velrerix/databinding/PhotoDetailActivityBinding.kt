/*
 * Exposes the photo detail screen's toolbar and image view, each looked up once by id.
 */
package br.com.velrerix.databinding

import android.view.View
import android.widget.ImageView
import androidx.appcompat.widget.Toolbar
import androidx.databinding.ViewDataBinding
import br.com.velrerix.R

/** Binding of layout photo_detail_activity. */
class PhotoDetailActivityBinding(root: View) : ViewDataBinding(root) {
    /**
     * Both lookups throw at construction if the layout lacks the id.
     */
    val toolbar: Toolbar = root.requireViewById<Toolbar>(R.id.toolbar)
    val photoDetailImageView: ImageView = root.requireViewById<ImageView>(R.id.photo_detail_image_view)
}
