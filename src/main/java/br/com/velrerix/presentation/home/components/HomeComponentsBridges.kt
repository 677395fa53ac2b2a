@file:JvmName("HomeComponentsBridges")

package br.com.velrerix.presentation.home.components

import androidx.annotation.ColorRes
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import theme.AppTheme

// The home sections' decompiled Java lambdas reach these through their JVM names: a Color (an
// inline class) goes to Java as its packed value, and Dp-taking calls are mangled.

/** The live alert's tint. */
@Composable
fun alertTint(): Long = AppTheme.colors.warning.value.toLong()

/** The profile placeholder's tint. */
@Composable
fun placeholderTint(): Long = AppTheme.colors.placeholderBackground.value.toLong()

/** A modifier of [size] dp square. */
fun iconSize(size: Int): Modifier = Modifier.size(size.dp)

/** A colour resource as a packed value. */
@Composable
fun colorTint(@ColorRes id: Int): Long = colorResource(id).value.toLong()
