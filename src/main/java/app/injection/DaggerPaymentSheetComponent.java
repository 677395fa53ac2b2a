/*
 * Builds the object graph behind PaymentOptionComponent. ComponentBuilder collects five required
 * inputs and build() creates a ComponentImpl, whose constructor wires raw providers in two steps,
 * initialize then initialize2, in dependency order. Providers wrapped in DoubleCheck create their
 * object once per ComponentImpl. Child components (the payment option view model subcomponent and
 * two link subcomponents) hold the parent and read its provider fields directly, so they share
 * those objects but keep their own memoized providers. The link builders are reached only through
 * anonymous providers that return a new builder on each get().
 */
package app.injection;

import android.app.Application;
import android.content.Context;

import androidx.lifecycle.SavedStateHandle;

import analytics.EventReporterConfigFactory;
import attestation.LinkAttestationFactory;
import com.stripe.android.core.networking.DefaultAnalyticsRequestExecutor;
import com.stripe.android.link.LinkConfiguration;
import com.stripe.android.link.v_2;
import com.stripe.android.networking.t0_2;
import com.stripe.android.paymentsheet.LinkHandler;
import com.stripe.android.paymentsheet.PaymentOptionContract;
import com.stripe.android.paymentsheet.analytics.EventReporter;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import frauddetection.FraudDetectionFactory;
import keystore.KeyStoreFactory;
import kotlin.coroutines.CoroutineContext;
import linkinjection.DeviceFingerprintDataSourceFactory;
import linkinjection.LinkAnalyticsComponent;
import linkinjection.LinkComponent;
import linkinjection.LinkInlineComponentFactory;
import linkinjection.LinkInlineComponentFactoryImpl;
import linkinjection.LinkRepositoryImplFactory;
import linkstate.LinkLauncherFactory;
import linkstate.LinkLaunchers;
import linkstate.LinkStateRepository;
import linkstate.LinkStateRepositoryFactory;
import modules.CoroutineContextFactory;
import modules.CoroutineContextModule;
import modules.DispatcherFactory;
import modules.RequestExecutorFactory;
import modules.RequestExecutorModule;
import networking.RequestExecutor;

import java.util.Set;

public abstract class DaggerPaymentSheetComponent {
    /**
     * Each call returns a new builder with nothing filled in; components built from separate
     * builders share no memoized objects.
     */
    public static PaymentOptionComponent.Builder builder() {
        return new ComponentBuilder();
    }

    /**
     * Root graph; its fields are public because the nested subcomponents read them through
     * parentComponent.
     */
    public static final class ComponentImpl implements PaymentOptionComponent {
        /**
         * Field initializers run before the constructor body, so this is already set when
         * initialize creates the anonymous providers that capture it.
         */
        public final ComponentImpl component = this;

        /**
         * The SavedStateHandle given to setLifecycleOwner, kept raw so getViewModel can pass it
         * without going through a provider.
         */
        public final SavedStateHandle lifecycleOwner;

        public final Context context;

        /**
         * Raw set kept for cardAccountRangeRepository, which needs the value rather than its
         * provider.
         */
        public final Set<String> enabledMethods;

        /**
         * Provider fields are raw-typed, so each reader casts get(); a field wrapped in
         * DoubleCheck yields one object per component, the others yield whatever their factory
         * returns on each call.
         */
        public Provider lifecycleOwnerProvider;

        public Provider savedStateHandleProvider;

        public Provider linkTrackerBuilderProvider;

        public Provider publishableKeyProvider;

        public Provider paymentConfigurationProvider;

        public Provider contextProvider;

        public Provider appContextProvider;

        public Provider appInfoProvider;

        public Provider coroutineContextProvider;

        public Provider enabledMethodsProvider;

        public Provider stripeNetworkingProvider;

        public Provider loggerProvider;

        public Provider requestExecutorProvider;

        public Provider connectionProvider;

        public Provider paymentSheetRepositoryProvider;

        public Provider linkAttestationProvider;

        public Provider linkAccountRepositoryProvider;

        public Provider linkLauncherProvider;

        public Provider linkAccountProvider;

        public Provider linkHandlerProvider;

        public Provider paymentSheetModeProvider;

        public Provider fraudDetectionProvider;

        public Provider durationProviderProvider;

        public Provider paymentOptionRepoProvider;

        public Provider timeProvider;

        public Provider defaultEventReporterProvider;

        public Provider eventReporterProvider;

        public Provider customerRepositoryProvider;

        public Provider linkSubcomponentBuilderProvider;

        public Provider linkComponentHolderProvider;

        public Provider paymentSheetLinkHandlerProvider;

        public Provider applicationProvider;

        public Provider paymentSheetViewModelStoreProvider;

        public Provider coroutineDispatcherProvider;

        /**
         * The three raw inputs are stored first, then initialize and initialize2 run in that order
         * because initialize2 reads providers set by initialize, such as contextProvider and
         * paymentSheetRepositoryProvider; a factory built before its input field is set would
         * capture null.
         */
        public ComponentImpl(EventReporterModule eventReporterModule, CoroutineContextModule coroutineContextModule,
                RequestExecutorModule requestExecutorModule, Context contextParam, Application applicationParam,
                SavedStateHandle lifecycleOwnerParam, Set<String> enabledMethodsParam, String publishableKeyParam) {
            this.lifecycleOwner = lifecycleOwnerParam;
            this.context = contextParam;
            this.enabledMethods = enabledMethodsParam;
            initialize(eventReporterModule, coroutineContextModule, requestExecutorModule, contextParam,
                    applicationParam, lifecycleOwnerParam, enabledMethodsParam, publishableKeyParam);
            initialize2(eventReporterModule, coroutineContextModule, requestExecutorModule, contextParam,
                    applicationParam, lifecycleOwnerParam, enabledMethodsParam, publishableKeyParam);
        }

        /**
         * Builds a new executor on each call, but both inputs come from memoized providers, so
         * every executor shares one request executor and one coroutine context.
         */
        public final DefaultAnalyticsRequestExecutor defaultAnalyticsRequestExecutor() {
            return new DefaultAnalyticsRequestExecutor((RequestExecutor) requestExecutorProvider.get(),
                    (CoroutineContext) coroutineContextProvider.get());
        }

        /**
         * A new instance per call; getViewModel calls it once, so each view model gets its own
         * repository and analytics executor.
         */
        public final com.stripe.android.cards.i_2 cardAccountRangeRepository() {
            return new com.stripe.android.cards.i_2(context, enabledMethods, defaultAnalyticsRequestExecutor());
        }

        /**
         * Each provider must be assigned before a later line passes it on, because factories
         * receive the field's current value, not the field itself.
         */
        public final void initialize(EventReporterModule eventReporterModule,
                CoroutineContextModule coroutineContextModule, RequestExecutorModule requestExecutorModule,
                Context contextParam, Application applicationParam, SavedStateHandle lifecycleOwnerParam,
                Set<String> enabledMethodsParam, String publishableKeyParam) {
            this.lifecycleOwnerProvider = InstanceFactory.create(lifecycleOwnerParam);
            // Memoized, so the first get() creates the object and every later reader, including
            // LinkSubcomponentImpl and getViewModel, gets the same one.
            this.savedStateHandleProvider = DoubleCheck.provider(SavedStateHandleFactory.create(lifecycleOwnerProvider));
            // Not memoized: each get() returns a new LinkTrackerSubcomponentBuilder, and each
            // build() on it creates a LinkTrackerSubcomponentImpl with its own memoized trackers.
            this.linkTrackerBuilderProvider = new Provider<LinkAnalyticsComponent.Builder>() {
                @Override
                public LinkAnalyticsComponent.Builder get() {
                    return new LinkTrackerSubcomponentBuilder(component);
                }
            };
            this.publishableKeyProvider = InstanceFactory.create(publishableKeyParam);
            this.paymentConfigurationProvider = v_2.a(publishableKeyProvider);
            this.contextProvider = InstanceFactory.create(contextParam);
            this.appContextProvider = AppContextFactory.create(contextProvider);
            this.appInfoProvider = AppInfoFactory.create(appContextProvider);
            // One coroutine context per component, shared by the request executor chain,
            // repositories and view models.
            this.coroutineContextProvider = DoubleCheck.provider(CoroutineContextFactory.create(coroutineContextModule));
            this.enabledMethodsProvider = InstanceFactory.create(enabledMethodsParam);
            // The Factory cast relies on enabledMethodsProvider holding the InstanceFactory from
            // the line above; wrapping that field in DoubleCheck would make this cast throw
            // ClassCastException.
            this.stripeNetworkingProvider = com.stripe.android.networking.e_2.a(contextProvider, appInfoProvider,
                    (Factory) enabledMethodsProvider);
            this.loggerProvider = DoubleCheck.provider(LoggerFactory.create());
            // The logger is memoized before it is handed in, so the single request executor is
            // built with the single logger.
            this.requestExecutorProvider = DoubleCheck.provider(RequestExecutorFactory.create(requestExecutorModule,
                    loggerProvider));
            // Left unwrapped, because the next statement casts this field to p_2; wrapping it in
            // DoubleCheck would make that cast throw ClassCastException.
            this.connectionProvider = com.stripe.android.core.networking.p_2.a(requestExecutorProvider,
                    coroutineContextProvider);
            this.paymentSheetRepositoryProvider = t0_2.a(contextProvider, appInfoProvider, coroutineContextProvider,
                    enabledMethodsProvider, stripeNetworkingProvider,
                    (com.stripe.android.core.networking.p_2) connectionProvider, requestExecutorProvider);
            this.linkAttestationProvider = LinkAttestationFactory.create(connectionProvider, stripeNetworkingProvider);
            // The casts to LinkAttestationFactory here and to d_2 below need those fields to keep
            // the raw objects their factories returned, so neither may be wrapped.
            this.linkAccountRepositoryProvider = com.stripe.android.link.d0_2.a(
                    paymentSheetRepositoryProvider,
                    (LinkAttestationFactory) linkAttestationProvider
            );
            this.linkLauncherProvider = com.stripe.android.link.f_2.a(paymentConfigurationProvider,
                    (com.stripe.android.link.d0_2) linkAccountRepositoryProvider,
                    LinkLauncherFactory.create());
            this.linkAccountProvider = DoubleCheck.provider(com.stripe.android.link.account.i_2.a(contextProvider));
            // Memoized; it receives the builder provider, so tracker subcomponents are created
            // only when the handler asks for them.
            this.linkHandlerProvider = DoubleCheck.provider(
                    com.stripe.android.link.n_2.a(
                            linkTrackerBuilderProvider,
                            publishableKeyProvider,
                            linkLauncherProvider,
                            linkAccountProvider
                    )
            );
            // Wrapping EventModeProvider means module.provideMode() runs at most once per
            // component; with EventReporterModule the value is EventReporter.Mode.Custom.
            this.paymentSheetModeProvider = DoubleCheck.provider(EventModeProvider.create(eventReporterModule));
            this.fraudDetectionProvider = FraudDetectionFactory.create(contextProvider, coroutineContextProvider,
                    requestExecutorProvider);
            // Memoized and also read by both link subcomponents, so all analytics in one component
            // share one duration provider.
            this.durationProviderProvider = DoubleCheck.provider(DurationProviderFactory.create());
            this.paymentOptionRepoProvider = PaymentOptionRepoFactory.create(publishableKeyProvider);
            this.timeProvider = com.stripe.android.core.utils.j_2.a(contextProvider);
        }

        /**
         * Second half of the wiring; every provider it reads from the parent was assigned in
         * initialize.
         */
        public final void initialize2(EventReporterModule eventReporterModule,
                CoroutineContextModule coroutineContextModule, RequestExecutorModule requestExecutorModule,
                Context contextParam, Application applicationParam, SavedStateHandle lifecycleOwnerParam,
                Set<String> enabledMethodsParam, String publishableKeyParam) {
            // The raw reporter factory is not memoized itself; consumers must read
            // eventReporterProvider below.
            this.defaultEventReporterProvider = com.stripe.android.paymentsheet.analytics.a_2.a(
                    contextProvider,
                    paymentSheetModeProvider,
                    connectionProvider,
                    fraudDetectionProvider,
                    stripeNetworkingProvider,
                    durationProviderProvider,
                    paymentOptionRepoProvider,
                    coroutineContextProvider,
                    EventReporterConfigFactory.create(),
                    timeProvider
            );
            // getViewModel reads this memoized field, so every view model built from one component
            // reports through one EventReporter.
            this.eventReporterProvider = DoubleCheck.provider(defaultEventReporterProvider);
            this.customerRepositoryProvider = DoubleCheck.provider(
                    com.stripe.android.paymentsheet.repositories.a_2.a(
                            paymentSheetRepositoryProvider,
                            appContextProvider,
                            requestExecutorProvider,
                            linkAttestationProvider,
                            coroutineContextProvider,
                            enabledMethodsProvider
                    )
            );
            // Same pattern as linkTrackerBuilderProvider: a new LinkSubcomponentBuilder on each
            // get(), bound to this component.
            this.linkSubcomponentBuilderProvider = new Provider<LinkComponent.Builder>() {
                @Override
                public LinkComponent.Builder get() {
                    return new LinkSubcomponentBuilder(component);
                }
            };
            // Memoized, so the holder is created once even though the builder provider it receives
            // hands out new builders.
            this.linkComponentHolderProvider = DoubleCheck.provider(
                    com.stripe.android.link.z_2.a(
                            linkSubcomponentBuilderProvider
                    )
            );
            this.paymentSheetLinkHandlerProvider = DoubleCheck.provider(
                    com.stripe.android.paymentsheet.z_2.a(
                            linkComponentHolderProvider
                    )
            );
            // Wraps the Application from ComponentBuilder; LinkSubcomponentImpl reads it for its
            // repository, device fingerprint source and key store.
            this.applicationProvider = InstanceFactory.create(applicationParam);
            this.paymentSheetViewModelStoreProvider = PaymentSheetViewModelStoreFactory.create(appContextProvider);
            // Memoized dispatcher from the same RequestExecutorModule instance used for the
            // request executor.
            this.coroutineDispatcherProvider = DoubleCheck.provider(DispatcherFactory.create(requestExecutorModule));
        }

        /**
         * A new builder per call, each bound to this component, so every subcomponent shares its
         * memoized objects.
         */
        @Override
        public PaymentOptionSubcomponent.Builder paymentOptionBuilder() {
            return new PaymentOptionSubcomponentBuilder(component);
        }

        /**
         * Collects the two inputs a PaymentOptionSubcomponentImpl requires; both setters must be
         * called before build().
         */
        public static final class PaymentOptionSubcomponentBuilder implements PaymentOptionSubcomponent.Builder {
            public final ComponentImpl parentComponent;

            public Application application;

            public PaymentOptionContract.Args args;

            public PaymentOptionSubcomponentBuilder(ComponentImpl perValidParentComponent) {
                this.parentComponent = perValidParentComponent;
            }

            @Override
            public PaymentOptionSubcomponentBuilder setApplication(Application application) {
                // Null is rejected at the setter, so build() only has to detect setters that were
                // never called.
                this.application = (Application) Preconditions.checkNotNull(application);
                return this;
            }

            @Override
            public PaymentOptionSubcomponentBuilder setArgs(PaymentOptionContract.Args args) {
                this.args = (PaymentOptionContract.Args) Preconditions.checkNotNull(args);
                return this;
            }

            @Override
            public PaymentOptionSubcomponent build() {
                // Checks run in order, so a builder missing both inputs reports the Application
                // first.
                Preconditions.checkBuilderRequirement(application, Application.class);
                Preconditions.checkBuilderRequirement(args, PaymentOptionContract.Args.class);
                return new PaymentOptionSubcomponentImpl(parentComponent, application, args);
            }
        }

        public static final class PaymentOptionSubcomponentImpl implements PaymentOptionSubcomponent {
            public final PaymentOptionContract.Args args;

            public final ComponentImpl parentComponent;

            public final PaymentOptionSubcomponentImpl component = this;

            public PaymentOptionSubcomponentImpl(ComponentImpl perValidParentComponent, Application applicationParam,
                    PaymentOptionContract.Args argsParam) {
                this.parentComponent = perValidParentComponent;
                this.args = argsParam;
            }

            /**
             * Each call creates a new view model that mixes shared objects from the parent (saved
             * state, link handler, event reporter, customer repository, coroutine context, payment
             * sheet link handler) with fresh ones (a LinkLauncher and a card account range
             * repository). Each provider result is cast to the constructor's parameter type, so a
             * provider bound to another type throws ClassCastException here.
             */
            @Override
            public com.stripe.android.paymentsheet.p0_2 getViewModel() {
                return new com.stripe.android.paymentsheet.p0_2(args,
                        (com.stripe.android.link.account.c_2) parentComponent.savedStateHandleProvider.get(),
                        new LinkLaunchers.LinkLauncher(),
                        (com.stripe.android.link.m_2) parentComponent.linkHandlerProvider.get(),
                        (EventReporter) parentComponent.eventReporterProvider.get(),
                        (com.stripe.android.paymentsheet.repositories.b_2) parentComponent.customerRepositoryProvider.get(),
                        (CoroutineContext) parentComponent.coroutineContextProvider.get(), parentComponent.lifecycleOwner,
                        (LinkHandler) parentComponent.paymentSheetLinkHandlerProvider.get(),
                        parentComponent.cardAccountRangeRepository());
            }
        }

        /**
         * Only setConfiguration is required; build() throws if it was never called.
         */
        public static final class LinkSubcomponentBuilder implements LinkComponent.Builder {
            public final ComponentImpl parentComponent;

            public LinkConfiguration configuration;

            public LinkSubcomponentBuilder(ComponentImpl perValidParentComponent) {
                this.parentComponent = perValidParentComponent;
            }

            @Override
            public LinkSubcomponentBuilder setConfiguration(LinkConfiguration configuration) {
                this.configuration = (LinkConfiguration) Preconditions.checkNotNull(configuration);
                return this;
            }

            @Override
            public LinkComponent build() {
                Preconditions.checkBuilderRequirement(configuration, LinkConfiguration.class);
                return new LinkSubcomponentImpl(parentComponent, configuration);
            }
        }

        /**
         * Needs no inputs, so build() can be called directly on a new builder.
         */
        public static final class LinkTrackerSubcomponentBuilder implements LinkAnalyticsComponent.Builder {
            public final ComponentImpl parentComponent;

            public LinkTrackerSubcomponentBuilder(ComponentImpl perValidParentComponent) {
                this.parentComponent = perValidParentComponent;
            }

            @Override
            public LinkAnalyticsComponent build() {
                return new LinkTrackerSubcomponentImpl(parentComponent);
            }
        }

        public static final class LinkTrackerSubcomponentImpl implements LinkAnalyticsComponent {
            public final ComponentImpl parentComponent;

            public final LinkTrackerSubcomponentImpl component = this;

            public Provider analyticsTrackerImplFactory;

            public Provider analyticsTrackerImplProvider;

            public Provider linkEventReporterFactory;

            public Provider linkEventReporterProvider;

            public LinkTrackerSubcomponentImpl(ComponentImpl perValidParentComponent) {
                this.parentComponent = perValidParentComponent;
                initialize();
            }

            /**
             * The analytics tracker is memoized per subcomponent, and the event reporter built on
             * it is memoized too, so getEventTracker returns one object for the life of this
             * instance.
             */
            private void initialize() {
                this.analyticsTrackerImplFactory = com.stripe.android.link.analytics.c_2.a(
                        parentComponent.connectionProvider,
                        parentComponent.stripeNetworkingProvider,
                        parentComponent.linkAttestationProvider,
                        parentComponent.coroutineContextProvider,
                        parentComponent.requestExecutorProvider,
                        parentComponent.durationProviderProvider
                );
                this.analyticsTrackerImplProvider = DoubleCheck.provider(analyticsTrackerImplFactory);
                this.linkEventReporterFactory = com.stripe.android.link.analytics.b_2.a(
                        analyticsTrackerImplProvider
                );
                this.linkEventReporterProvider = DoubleCheck.provider(linkEventReporterFactory);
            }

            @Override
            public com.stripe.android.link.analytics.d_2 getEventTracker() {
                return (com.stripe.android.link.analytics.d_2) linkEventReporterProvider.get();
            }
        }

        /**
         * Subclass of LinkComponent rather than an interface implementation; its memoized
         * providers live per instance, so two built link subcomponents hold separate account
         * managers and state repositories.
         */
        public static final class LinkSubcomponentImpl extends LinkComponent {
            public final LinkConfiguration configuration;

            public final ComponentImpl parentComponent;

            public final LinkSubcomponentImpl component = this;

            public Provider linkConfigurationProvider;

            public Provider linkRepositoryImplProvider;

            public Provider linkRepositoryFactory;

            public Provider linkRepositoryProvider;

            public Provider analyticsHelperFactory;

            public Provider analyticsHelperProvider;

            public Provider defaultLinkAccountManagerProvider;

            public Provider linkAccountManagerProvider;

            public Provider linkStateRepositoryFactory;

            public Provider linkStateRepositoryProvider;

            public Provider deviceFingerprintDataSourceImplProvider;

            public Provider keyStoreProvider;

            public Provider linkAccountStorageFactory;

            public Provider linkAccountStorageProvider;

            public Provider linkAttestationCheckFactory;

            public Provider linkAttestationCheckProvider;

            public com.stripe.android.link.ui.inline.f_2 linkInlineFormHelper;

            public Provider paymentSheetContractV2InlineFormProvider;

            public LinkSubcomponentImpl(ComponentImpl perValidParentComponent, LinkConfiguration configurationParam) {
                this.parentComponent = perValidParentComponent;
                this.configuration = configurationParam;
                initialize(configurationParam);
            }

            /**
             * Statements follow dependency order: account manager before storage, storage before
             * attestation check, and the inline form helper last because it reads the account
             * manager and analytics providers.
             */
            private void initialize(LinkConfiguration configurationParam) {
                this.linkConfigurationProvider = InstanceFactory.create(configurationParam);
                // Built from the parent's memoized request executor and coroutine context, then
                // memoized again per subcomponent.
                this.linkRepositoryImplProvider = DoubleCheck.provider(LinkRepositoryImplFactory.create(
                        parentComponent.requestExecutorProvider, parentComponent.coroutineContextProvider));
                this.linkRepositoryFactory = com.stripe.android.link.repositories.a_2.a(
                        parentComponent.applicationProvider,
                        parentComponent.appInfoProvider,
                        parentComponent.paymentSheetViewModelStoreProvider,
                        parentComponent.paymentSheetRepositoryProvider,
                        linkRepositoryImplProvider,
                        parentComponent.coroutineContextProvider,
                        parentComponent.coroutineDispatcherProvider,
                        parentComponent.linkAttestationProvider
                );
                this.linkRepositoryProvider = DoubleCheck.provider(linkRepositoryFactory);
                // Same factory and arguments as the tracker subcomponent uses, but with its own
                // DoubleCheck, so this helper is a different object from any
                // LinkTrackerSubcomponentImpl's tracker.
                this.analyticsHelperFactory = com.stripe.android.link.analytics.c_2.a(
                        parentComponent.connectionProvider,
                        parentComponent.stripeNetworkingProvider,
                        parentComponent.linkAttestationProvider,
                        parentComponent.coroutineContextProvider,
                        parentComponent.requestExecutorProvider,
                        parentComponent.durationProviderProvider
                );
                this.analyticsHelperProvider = DoubleCheck.provider(analyticsHelperFactory);
                // Reads the parent's memoized saved state, so account managers in separate link
                // subcomponents and the view model all see the same saved state object.
                this.defaultLinkAccountManagerProvider = com.stripe.android.link.account.a_2.a(
                        parentComponent.savedStateHandleProvider,
                        linkConfigurationProvider,
                        linkRepositoryProvider,
                        analyticsHelperProvider,
                        parentComponent.linkAttestationProvider
                );
                this.linkAccountManagerProvider = DoubleCheck.provider(defaultLinkAccountManagerProvider);
                // The state repository depends only on this subcomponent's configuration, and is
                // memoized here so storage and attestation checks share it.
                this.linkStateRepositoryFactory = LinkStateRepositoryFactory.create(linkConfigurationProvider);
                this.linkStateRepositoryProvider = DoubleCheck.provider(linkStateRepositoryFactory);
                this.deviceFingerprintDataSourceImplProvider = DoubleCheck.provider(
                        DeviceFingerprintDataSourceFactory.create(parentComponent.applicationProvider));
                // Left unmemoized, unlike the fingerprint source above; whatever KeyStoreFactory
                // returns is passed on as is.
                this.keyStoreProvider = KeyStoreFactory.create(parentComponent.applicationProvider);
                this.linkAccountStorageFactory = com.stripe.android.link.account.b_2.a(
                        linkStateRepositoryProvider,
                        linkAccountManagerProvider,
                        deviceFingerprintDataSourceImplProvider,
                        parentComponent.linkAttestationProvider,
                        keyStoreProvider
                );
                this.linkAccountStorageProvider = DoubleCheck.provider(linkAccountStorageFactory);
                // Depends on nearly every provider above, which is why it is built after all of
                // them.
                this.linkAttestationCheckFactory = com.stripe.android.link.attestation.a_2.a(
                        linkStateRepositoryProvider,
                        linkAccountStorageProvider,
                        deviceFingerprintDataSourceImplProvider,
                        linkAccountManagerProvider,
                        linkConfigurationProvider,
                        parentComponent.linkAttestationProvider,
                        parentComponent.coroutineContextProvider
                );
                this.linkAttestationCheckProvider = DoubleCheck.provider(linkAttestationCheckFactory);
                // Stored as an object rather than a provider and created eagerly during
                // construction, while the inputs stay providers until it uses them.
                this.linkInlineFormHelper = com.stripe.android.link.ui.inline.f_2.a(
                        linkConfigurationProvider,
                        linkAccountManagerProvider,
                        analyticsHelperProvider,
                        parentComponent.requestExecutorProvider
                );
                this.paymentSheetContractV2InlineFormProvider =
                        LinkInlineComponentFactoryImpl.createFactoryProvider(linkInlineFormHelper);
            }

            @Override
            public LinkConfiguration getConfiguration() {
                return configuration;
            }

            @Override
            public LinkInlineComponentFactory getLinkComponent() {
                // Cast needed because the provider field is raw; the value comes from the helper
                // created during initialize.
                return (LinkInlineComponentFactory) paymentSheetContractV2InlineFormProvider.get();
            }

            @Override
            public com.stripe.android.link.account.d_2 getAccountManager() {
                // Returns the memoized account manager, the same object the storage and
                // attestation check were given.
                return (com.stripe.android.link.account.d_2) linkAccountManagerProvider.get();
            }

            @Override
            public com.stripe.android.link.attestation.b_2 getAttestationManager() {
                // Memoized, so repeated calls on one subcomponent return one attestation manager.
                return (com.stripe.android.link.attestation.b_2) linkAttestationCheckProvider.get();
            }

            @Override
            public LinkStateRepository getLinkStateRepository() {
                return (LinkStateRepository) linkStateRepositoryProvider.get();
            }
        }
    }

    /**
     * Fields stay null until their setters run; build() checks every one before constructing the
     * component.
     */
    public static final class ComponentBuilder implements PaymentOptionComponent.Builder {
        public Set<String> enabledMethods;

        public SavedStateHandle lifecycleOwner;

        public String publishableKey;

        public Application application;

        public Context context;

        @Override
        public ComponentBuilder setContext(Context context) {
            // Each setter rejects null immediately and returns this, so calls can be chained in
            // any order.
            this.context = (Context) Preconditions.checkNotNull(context);
            return this;
        }

        @Override
        public ComponentBuilder setApplication(Application application) {
            this.application = (Application) Preconditions.checkNotNull(application);
            return this;
        }

        @Override
        public ComponentBuilder setPublishableKey(String publishableKey) {
            this.publishableKey = (String) Preconditions.checkNotNull(publishableKey);
            return this;
        }

        @Override
        public ComponentBuilder setEnabledMethods(Set<String> enabledMethods) {
            this.enabledMethods = (Set<String>) Preconditions.checkNotNull(enabledMethods);
            return this;
        }

        @Override
        public ComponentBuilder setLifecycleOwner(SavedStateHandle lifecycleOwner) {
            this.lifecycleOwner = (SavedStateHandle) Preconditions.checkNotNull(lifecycleOwner);
            return this;
        }

        @Override
        public PaymentOptionComponent build() {
            // Checks run in this order, so the first unset input (context, application,
            // lifecycleOwner, enabledMethods, then publishableKey) is the one reported.
            Preconditions.checkBuilderRequirement(context, Context.class);
            Preconditions.checkBuilderRequirement(application, Application.class);
            Preconditions.checkBuilderRequirement(lifecycleOwner, SavedStateHandle.class);
            Preconditions.checkBuilderRequirement(enabledMethods, Set.class);
            Preconditions.checkBuilderRequirement(publishableKey, String.class);
            // New module instances on each build, so no module state carries over between
            // components.
            return new ComponentImpl(new EventReporterModule(), new CoroutineContextModule(),
                    new RequestExecutorModule(), context, application, lifecycleOwner, enabledMethods, publishableKey);
        }
    }
}
