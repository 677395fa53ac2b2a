/*
 * Gathers the four composable lambdas of the starter header; only the placeholder and notification
 * lambdas have getters.
 */
package br.com.velrerix.presentation.home.components.header.starter;

import androidx.compose.runtime.internal.ComposableLambdaKt;

import kotlin.jvm.functions.Function2;

/**
 * Starter header lambdas, each built once at class load. Each key matches the id passed to
 * ComposerKt.traceEventStart in its body class.
 */
public final class StarterHeaderComposables {

    public static final StarterHeaderComposables INSTANCE = new StarterHeaderComposables();

    /**
     * Wraps StarterPlaceholderComposable, which draws the tinted profile circle icon.
     */
    public static Function2 placeholderCircleLambda = ComposableLambdaKt.composableLambdaInstance(
            -1456637463,
            false,
            StarterPlaceholderComposable.INSTANCE
    );

    /**
     * Wraps StarterNotificationComposable, which draws ICHomeNotification.
     */
    public static Function2 notificationLambda = ComposableLambdaKt.composableLambdaInstance(
            1194516613,
            false,
            StarterNotificationComposable.INSTANCE
    );

    /**
     * Wraps StarterActionComposable, whose body keeps a remembered no-op callback for
     * ICHomeStarterHeader.
     */
    public static Function2 headerActionLambda = ComposableLambdaKt.composableLambdaInstance(
            -350161972,
            false,
            StarterActionComposable.INSTANCE
    );

    /**
     * Wraps StarterActionPreviewComposable, which renders the same header with its own remembered
     * callback.
     */
    public static Function2 headerActionPreviewLambda = ComposableLambdaKt.composableLambdaInstance(
            367235324,
            false,
            StarterActionPreviewComposable.INSTANCE
    );

    /**
     * Returns the shared static lambda rather than a new one, so repeated calls give the same
     * object.
     */
    public final Function2 getPlaceholderCircle() {
        return placeholderCircleLambda;
    }

    public final Function2 getNotification() {
        return notificationLambda;
    }
}
