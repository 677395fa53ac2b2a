/*
 * Wraps LinkModule.provideLinkRepository as a Dagger Factory. The module and eight raw providers
 * are fixed at construction, either directly or through create(), which only forwards its
 * arguments. On each get() every provider is asked for a value, the values are cast to the
 * parameter types of the static provideLinkRepository, and that method calls the module and
 * rejects a null repository. Nothing is cached here, so caching is up to whoever wraps this
 * factory.
 */
package app.injection;

import android.app.Application;

import com.stripe.android.networking.v0_2;
import com.stripe.android.payments.core.analytics.ErrorReporter;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import kotlin.jvm.functions.Function0;
import kotlin.coroutines.CoroutineContext;
import networking.RequestExecutor;

import java.util.Locale;

public final class LinkRepositoryFactory implements Factory<com.stripe.android.link.repositories.b_2> {

    public final LinkModule module;

    /**
     * Raw Provider fields, so nothing ties each one to its element type until the casts in get().
     */
    public final Provider applicationProvider;

    public final Provider firstSupplierProvider;

    public final Provider secondSupplierProvider;

    public final Provider stripeRepositoryProvider;

    public final Provider coroutineContextProvider;

    public final Provider requestExecutorProvider;

    public final Provider localeProvider;

    public final Provider errorReporterProvider;

    /**
     * firstSupplierProvider and secondSupplierProvider both end up cast to Function0. Swapping
     * them still compiles and runs, but feeds the module the wrong supplier. Keep the argument
     * order identical in the constructor, create and provideLinkRepository.
     */
    public LinkRepositoryFactory(LinkModule module, Provider applicationProvider, Provider firstSupplierProvider,
            Provider secondSupplierProvider, Provider stripeRepositoryProvider, Provider coroutineContextProvider,
            Provider requestExecutorProvider, Provider localeProvider, Provider errorReporterProvider) {
        this.module = module;
        this.applicationProvider = applicationProvider;
        this.firstSupplierProvider = firstSupplierProvider;
        this.secondSupplierProvider = secondSupplierProvider;
        this.stripeRepositoryProvider = stripeRepositoryProvider;
        this.coroutineContextProvider = coroutineContextProvider;
        this.requestExecutorProvider = requestExecutorProvider;
        this.localeProvider = localeProvider;
        this.errorReporterProvider = errorReporterProvider;
    }

    public static LinkRepositoryFactory create(LinkModule module, Provider applicationProvider,
            Provider firstSupplierProvider, Provider secondSupplierProvider, Provider stripeRepositoryProvider,
            Provider coroutineContextProvider, Provider requestExecutorProvider, Provider localeProvider,
            Provider errorReporterProvider) {
        return new LinkRepositoryFactory(module, applicationProvider, firstSupplierProvider, secondSupplierProvider,
                stripeRepositoryProvider, coroutineContextProvider, requestExecutorProvider, localeProvider,
                errorReporterProvider);
    }

    /**
     * Static, so it can be called with already resolved values and no factory instance; its
     * argument order matches the module method it forwards to.
     */
    public static com.stripe.android.link.repositories.b_2 provideLinkRepository(LinkModule module,
            Application application, Function0 firstSupplier, Function0 secondSupplier,
            v0_2 stripeRepository, CoroutineContext coroutineContext, RequestExecutor requestExecutor, Locale locale,
            ErrorReporter errorReporter) {
        return (com.stripe.android.link.repositories.b_2) Preconditions.checkNotNullFromProvides(
                module.provideLinkRepository(application, firstSupplier, secondSupplier, stripeRepository,
                        coroutineContext, requestExecutor, locale, errorReporter));
    }

    @Override
    public com.stripe.android.link.repositories.b_2 get() {
        // Providers are read in argument order on every call; each raw value is cast, so a
        // provider bound to the wrong type fails with ClassCastException here rather than at
        // construction, and an unmemoized provider gives the module new inputs on each call.
        return provideLinkRepository(this.module, (Application) this.applicationProvider.get(),
                (Function0) this.firstSupplierProvider.get(), (Function0) this.secondSupplierProvider.get(),
                (v0_2) this.stripeRepositoryProvider.get(), (CoroutineContext) this.coroutineContextProvider.get(),
                (RequestExecutor) this.requestExecutorProvider.get(), (Locale) this.localeProvider.get(),
                (ErrorReporter) this.errorReporterProvider.get());
    }
}
