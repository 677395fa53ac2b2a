package resources

typealias BiImg = br.com.velrerix.R.drawable
