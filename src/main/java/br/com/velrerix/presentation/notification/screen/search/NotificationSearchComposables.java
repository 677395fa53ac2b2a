package br.com.velrerix.presentation.notification.screen.search;

import androidx.compose.runtime.internal.ComposableLambdaKt;

import yx.o_2;

// Shared composable lambda instances used by NotificationSearchScreen.
public final class NotificationSearchComposables {
    public static final NotificationSearchComposables INSTANCE = new NotificationSearchComposables();

    /**
     * These fields are public and non-final, so reassigning one changes what every getter and
     * caller receives.
     */
    public static o_2 iconLambda;
    public static o_2 emptyTextLambda;
    public static o_2 screenLambda;

    public final o_2 getScreenLambda() {
        return screenLambda;
    }

    public final o_2 getIconLambda() {
        return iconLambda;
    }

    public final o_2 getEmptyTextLambda() {
        return emptyTextLambda;
    }

    static {
        // Each key here must equal the trace key used inside the matching lambda class.
        iconLambda = ComposableLambdaKt.composableLambdaInstance(-993551831, false, NotificationSearchIconLambda.INSTANCE);
        emptyTextLambda = ComposableLambdaKt.composableLambdaInstance(954178602, false, NotificationSearchEmptyTextLambda.INSTANCE);
        screenLambda = ComposableLambdaKt.composableLambdaInstance(-612919593, false, NotificationSearchScreenLambda.INSTANCE);
    }
}
