/*
 * Keeps one composable lambda each for the pending section, backed by the PendingSmallGroups
 * search icon and error text bodies. Both are created once when the class initialises, and each
 * key equals the one its lambda traces with.
 */
package br.com.velrerix.presentation.smallgroup.screen.components;

import androidx.compose.runtime.internal.ComposableLambdaKt;

import kotlin.jvm.functions.Function2;

public final class ICPendingSmallGroupsSectionComposables {
    public static final ICPendingSmallGroupsSectionComposables INSTANCE = new ICPendingSmallGroupsSectionComposables();
    public static Function2 searchIcon = ComposableLambdaKt.composableLambdaInstance(1643728101, false, PendingSmallGroupsSearchIconLambda.INSTANCE);
    public static Function2 errorText = ComposableLambdaKt.composableLambdaInstance(1172788275, false, PendingSmallGroupsErrorTextLambda.INSTANCE);

    public final Function2 getErrorText() {
        return errorText;
    }

    public final Function2 getSearchIcon() {
        return searchIcon;
    }
}
