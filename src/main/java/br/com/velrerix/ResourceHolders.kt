package br.com.velrerix

// The names by which the code reads the app's resource ids (src/main/res).
typealias StringResources = R.string
typealias StringResourceIds = R.layout
typealias ResDrawable = R.drawable
typealias DrawableResources = R.drawable
typealias ResColor = R.color
typealias LayoutIds = R.id
typealias ResourcePluralIds = R.plurals
