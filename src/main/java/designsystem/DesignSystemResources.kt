package designsystem

import br.com.velrerix.R

// The design system's drawables are the app's (src/main/res/drawable).
typealias DsResDrawable = R.drawable
typealias Drawables = R.drawable
typealias DrawableResources = R.drawable
