/*
 * Holds one shared composable lambda that draws the notification list icon, created once when the
 * class initializes and read back through getListIconLambda.
 */
package br.com.velrerix.presentation.notification.screen.components;

import androidx.compose.runtime.internal.ComposableLambdaKt;

import kotlin.jvm.functions.Function2;

// Shared composable lambda instances used by ICNotificationList.
public final class ICNotificationListComposables {
    public static final ICNotificationListComposables INSTANCE = new ICNotificationListComposables();

    /**
     * Assigned in the static block below, so it is non-null once class initialization ends.
     */
    public static Function2 listIconLambda;

    public final Function2 getListIconLambda() {
        return listIconLambda;
    }

    static {
        listIconLambda = ComposableLambdaKt.composableLambdaInstance(2014905215, false, ICNotificationListIconLambda.INSTANCE);
    }
}
