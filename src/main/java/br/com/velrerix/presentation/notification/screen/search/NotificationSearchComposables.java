/*
 * Holds three shared composable lambdas for the notification search screen: an icon, an
 * empty-state text, and a screen body. The screen body passes the first two into
 * NotificationSearchScreen, so all three are created together when the class initializes.
 */
package br.com.velrerix.presentation.notification.screen.search;

import androidx.compose.runtime.internal.ComposableLambdaKt;

import kotlin.jvm.functions.Function2;

// Shared composable lambda instances used by NotificationSearchScreen.
public final class NotificationSearchComposables {
    public static final NotificationSearchComposables INSTANCE = new NotificationSearchComposables();

    /**
     * These three public static fields are assigned in the static block, in the order icon, empty
     * text, screen.
     */
    public static Function2 iconLambda;
    public static Function2 emptyTextLambda;
    public static Function2 screenLambda;

    public final Function2 getScreenLambda() {
        return screenLambda;
    }

    public final Function2 getIconLambda() {
        return iconLambda;
    }

    public final Function2 getEmptyTextLambda() {
        return emptyTextLambda;
    }

    static {
        iconLambda = ComposableLambdaKt.composableLambdaInstance(-993551831, false, NotificationSearchIconLambda.INSTANCE);
        emptyTextLambda = ComposableLambdaKt.composableLambdaInstance(954178602, false, NotificationSearchEmptyTextLambda.INSTANCE);
        // The screen body reads the other two fields through the getters when it renders, not
        // here, so by then both have been set by the lines above.
        screenLambda = ComposableLambdaKt.composableLambdaInstance(-612919593, false, NotificationSearchScreenLambda.INSTANCE);
    }
}
