/*
 * Holds one shared composable lambda that draws the search result list icon, built once in the
 * static initializer around the stateless ICSearchNotificationListIconLambda singleton.
 */
package br.com.velrerix.presentation.notification.screen.components;

import androidx.compose.runtime.internal.ComposableLambdaKt;

import kotlin.jvm.functions.Function2;

// Shared composable lambda instances used by ICSearchNotificationList.
public final class ICSearchNotificationListComposables {
    public static final ICSearchNotificationListComposables INSTANCE = new ICSearchNotificationListComposables();

    /**
     * Assigned in the static block below, so it is non-null once class initialization ends.
     */
    public static Function2 searchListIconLambda;

    public final Function2 getSearchListIconLambda() {
        return searchListIconLambda;
    }

    static {
        searchListIconLambda = ComposableLambdaKt.composableLambdaInstance(1734298348, false, ICSearchNotificationListIconLambda.INSTANCE);
    }
}
