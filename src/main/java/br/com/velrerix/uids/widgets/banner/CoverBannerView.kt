/*
 * A frame view that takes its height from its width at 16:9 and loads one banner URL into a
 * centre-cropped image that fills it.
 */
package br.com.velrerix.uids.widgets.banner

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.ImageView
import coil.load

/** A 16:9 cover showing the first of the given banners over the view's background colour. */
class CoverBannerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    private val image = ImageView(context).apply { scaleType = ImageView.ScaleType.CENTER_CROP }

    init {
        addView(image, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    fun setBanners(banners: List<String>?) {
        // A null or empty list leaves the current image as it is.
        banners?.firstOrNull()?.let { image.load(it) }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = MeasureSpec.getSize(widthMeasureSpec)
        // Height is forced from width: 1080 px wide gives 1080*9/16 = 607 px, since integer
        // division drops the .5.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(width * 9 / 16, MeasureSpec.EXACTLY))
    }
}
