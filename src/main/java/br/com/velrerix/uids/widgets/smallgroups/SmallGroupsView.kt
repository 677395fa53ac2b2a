package br.com.velrerix.uids.widgets.smallgroups

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import br.com.velrerix.R

/** The small groups an item is for, one per line under a title; a tap on one goes to [onClick] when clickable. */
class SmallGroupsView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {
    init {
        orientation = VERTICAL
    }

    fun setup(smallGroups: List<String>, title: String?, onClick: ((String) -> Unit)?, isClickable: Boolean) {
        removeAllViews()
        addView(TextView(context).apply { text = title ?: context.getString(R.string.small_groups_title) })
        smallGroups.forEach { name ->
            addView(
                TextView(context).apply {
                    text = name
                    if (isClickable && onClick != null) setOnClickListener { onClick(name) }
                },
            )
        }
    }
}
