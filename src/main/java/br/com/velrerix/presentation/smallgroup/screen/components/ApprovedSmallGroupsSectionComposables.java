/*
 * Holds the approved section's search icon and error text as composable lambdas, created once when
 * the class initialises, so every getter call returns the same instances. Each key matches the one
 * its lambda passes to traceEventStart.
 */
package br.com.velrerix.presentation.smallgroup.screen.components;

import androidx.compose.runtime.internal.ComposableLambdaKt;

import kotlin.jvm.functions.Function2;

public final class ApprovedSmallGroupsSectionComposables {
    public static final ApprovedSmallGroupsSectionComposables INSTANCE = new ApprovedSmallGroupsSectionComposables();
    public static Function2 searchIcon = ComposableLambdaKt.composableLambdaInstance(764764781, false, ApprovedSmallGroupsSearchIconLambda.INSTANCE);
    public static Function2 errorText = ComposableLambdaKt.composableLambdaInstance(608171518, false, ApprovedSmallGroupsErrorTextLambda.INSTANCE);

    public final Function2 getSearchIcon() {
        return searchIcon;
    }

    public final Function2 getErrorText() {
        return errorText;
    }
}
