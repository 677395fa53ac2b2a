package br.com.velrerix.presentation.home.components.header.pro;

import androidx.compose.runtime.internal.ComposableLambdaKt;

import kotlin.jvm.functions.Function2;

public final class ProHeaderComposables {

    public static final ProHeaderComposables INSTANCE = new ProHeaderComposables();

    /**
     * Built once at class load. Key -122656622 must match the id passed to ComposerKt.traceEventStart in
     * ProfilePlaceholderComposable.
     */
    public static Function2 profilePlaceholderLambda = ComposableLambdaKt.composableLambdaInstance(
            -122656622,
            false,
            ProfilePlaceholderComposable.INSTANCE
    );

    public final Function2 getProfilePlaceholder() {
        return profilePlaceholderLambda;
    }
}
