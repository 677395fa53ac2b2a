/*
 * Keeps one shared composable lambda each for the available section's search icon and error text.
 * Both are built when the class initialises, and the getters hand them out. Each key equals the
 * one the corresponding lambda traces with.
 */
package br.com.velrerix.presentation.smallgroup.screen.components;

import androidx.compose.runtime.internal.ComposableLambdaKt;

import kotlin.jvm.functions.Function2;

public final class AvailableSmallGroupsSectionComposables {
    public static final AvailableSmallGroupsSectionComposables INSTANCE = new AvailableSmallGroupsSectionComposables();
    public static Function2 searchIcon = ComposableLambdaKt.composableLambdaInstance(-875278489, false, AvailableSmallGroupsSearchIconLambda.INSTANCE);
    public static Function2 errorText = ComposableLambdaKt.composableLambdaInstance(1852418009, false, AvailableSmallGroupsErrorTextLambda.INSTANCE);

    public final Function2 getSearchIcon() {
        return searchIcon;
    }

    public final Function2 getErrorText() {
        return errorText;
    }
}
