/*
 * True for any locale whose language code is not "pt".
 */
package br.com.velrerix.common.extension

import java.util.Locale

fun Locale.isNotPortuguese(): Boolean {
    return language != "pt"
}
