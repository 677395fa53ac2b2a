/*
 * Version-aware Intent and Bundle accessors for Parcelable data. From Android 13 the typed,
 * class-checked getters are used, and the older untyped ones are used otherwise.
 */
package br.com.velrerix.common.extension

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcelable

fun Intent.getParcelableCompat(key: String, clazz: Class<Parcelable>): Parcelable? {
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        getParcelableExtra(key, clazz)
    } else {
        // The untyped getter; its type parameter is inferred as Parcelable from the return type.
        getParcelableExtra(key)
    }
}

fun <T : Parcelable> Bundle.getParcelableArrayListCompat(key: String, clazz: Class<T>): List<T> {
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        getParcelableArrayList(key, clazz)?.toList()
    } else {
        getParcelableArrayList<T>(key)?.toList()
    } ?: emptyList()
}

fun Bundle.putParcelableArrayListCompat(key: String, list: List<Parcelable>) {
    // Copied into an ArrayList because the Bundle method takes that type.
    putParcelableArrayList(key, ArrayList(list))
}

/** The serializable extra of the given class, or null. */
fun <T : java.io.Serializable> Intent.getTypedExtra(key: String, clazz: Class<T>): T? = androidx.core.content.IntentCompat.getSerializableExtra(this, key, clazz)
