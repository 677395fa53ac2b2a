/*
 * Holds the live banner's composable lambdas as static fields, built when the class loads; only
 * the alert icon and spacer lambdas have getters.
 */
package br.com.velrerix.presentation.home.components.banner.components;

import androidx.compose.runtime.internal.ComposableLambdaKt;

import kotlin.jvm.functions.Function2;

public final class LiveBannerComposables {

    public static final LiveBannerComposables INSTANCE = new LiveBannerComposables();

    /**
     * Key 1437336326 equals the id passed to ComposerKt.traceEventStart in LiveAlertIconComposable, so change
     * both together.
     */
    public static Function2 liveAlertIconLambda = ComposableLambdaKt.composableLambdaInstance(
            1437336326,
            false,
            LiveAlertIconComposable.INSTANCE
    );

    /**
     * Key 869567274 matches the trace id in LiveSpacerComposable, whose body reads
     * liveAlertIconLambda through getLiveAlertIcon.
     */
    public static Function2 liveSpacerLambda = ComposableLambdaKt.composableLambdaInstance(
            869567274,
            false,
            LiveSpacerComposable.INSTANCE
    );

    /**
     * Key 227215666 matches the trace id in LiveSectionComposable.
     */
    public static Function2 liveSectionLambda = ComposableLambdaKt.composableLambdaInstance(
            227215666,
            false,
            LiveSectionComposable.INSTANCE
    );

    public final Function2 getLiveAlertIcon() {
        return liveAlertIconLambda;
    }

    public final Function2 getLiveSpacer() {
        return liveSpacerLambda;
    }
}
