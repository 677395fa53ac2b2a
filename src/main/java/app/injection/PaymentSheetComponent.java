/*
 * Builds the payment sheet's object graph by hand with Dagger runtime helpers. A Builder collects
 * the Application, SavedStateHandle and publishable key, and ComponentImpl then creates its
 * Provider fields in its constructor: first the core providers, then the UI and Link providers
 * that read them. Providers wrapped in DoubleCheck hand out one shared instance per ComponentImpl,
 * while its plain helper methods build fresh objects on each call. Child components (Link session,
 * Link analytics, the payment sheet subcomponent and its analytics component) keep a reference to
 * ComponentImpl, reuse its providers and add their own per-instance memoized ones.
 * PaymentSheetSubcomponentImpl.getViewModel assembles a PaymentSheetViewModel from these,
 * including a confirmation handler fed by a seven-entry definition set.
 */
package app.injection;

import android.app.Application;

import androidx.lifecycle.SavedStateHandle;

import com.stripe.android.core.networking.DefaultAnalyticsRequestExecutor;
import com.stripe.android.link.LinkConfiguration;
import com.stripe.android.link.v_2;
import com.stripe.android.networking.PaymentAnalyticsRequestFactory;
import com.stripe.android.networking.StripeApiRepository;
import com.stripe.android.networking.t0_2;
import com.stripe.android.paymentelement.confirmation.ConfirmationDefinition;
import com.stripe.android.paymentelement.confirmation.DefaultConfirmationHandler;
import com.stripe.android.paymentelement.confirmation.intent.DefaultIntentConfirmationInterceptor;
import com.stripe.android.paymentsheet.LinkHandler;
import com.stripe.android.paymentsheet.PaymentSheetViewModel;
import com.stripe.android.paymentsheet.analytics.EventReporter;
import com.stripe.android.paymentsheet.k1_2;
import com.stripe.android.paymentsheet.state.PaymentElementLoader;
import com.stripe.android.ui.core.elements.i2_2;

import java.util.Set;

import coremodules.CoreCommonModule;
import coremodules.CoroutineContextModule;
import coremodules.LocaleFactory;
import coremodules.LoggerFactory;
import coremodules.WorkContextFactory;
import custom.CustomHandlerFactory;
import customersession.CustomerSessionConfirmationDefinition;
import customersession.CustomerSessionLauncherFactory;
import cvc.RecollectionHandler;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.SetBuilder;
import errors.ErrorReporterFactory;
import external.ExternalHandlerFactory;
import external.ExternalPaymentMethodDefinition;
import kotlin.jvm.functions.Function0;
import googlepay.GooglePayLauncherFactory;
import googlepay.GooglePayLauncherFactoryImpl;
import googlepay.GooglePayModule;
import googlepay.GooglePayRepositoryFactoryFactory;
import identifiers.ApplicationIdFactory;
import identifiers.SessionIdFactory;
import identifiers.SessionIdModule;
import kotlin.coroutines.CoroutineContext;
import linkcomponent.ApiServiceFactory;
import linkcomponent.InlineSignupViewModel;
import linkcomponent.InlineSignupViewModelProvider;
import linkcomponent.IntegrityRequestManagerFactory;
import linkcomponent.LinkAnalyticsComponent;
import linkcomponent.LinkSessionComponent;
import linkrepository.LinkRepository;
import linkrepository.LinkRepositoryFactory;
import linkrepository.LinkRepositoryFactoryFactory;
import logging.SdkLogger;
import registry.ConfirmationRegistryFactory;
import requestexecutor.AnalyticsRequestV2ExecutorFactory;
import scanning.ScanAvailabilityFactory;

/**
 * Holds no state of its own; it nests the builders and component implementations, and
 * createBuilder is the entry point into them.
 */
public abstract class PaymentSheetComponent {
    /**
     * Returns a new, empty Builder on every call, so builders share nothing until build() creates
     * a component.
     */
    public static SheetComponent.Builder createBuilder() {
        return new Builder();
    }

    /**
     * Collects the three required inputs. Each setter rejects null at once through
     * Preconditions.checkNotNull, and build() rejects any input that was never set.
     */
    public static final class Builder implements SheetComponent.Builder {
        public Application application;
        public SavedStateHandle lifecycleOwner;
        public String publishableKey;

        @Override
        public SheetComponent build() {
            // checkBuilderRequirement throws IllegalStateException naming the missing type, so a
            // builder with any of the three inputs left unset fails here rather than later inside
            // a provider.
            Preconditions.checkBuilderRequirement(application, Application.class);
            Preconditions.checkBuilderRequirement(lifecycleOwner, SavedStateHandle.class);
            Preconditions.checkBuilderRequirement(publishableKey, String.class);
            // Each build() creates fresh module instances and a fresh ComponentImpl, so two built
            // components never share memoized providers such as the event reporter or logger.
            return new ComponentImpl(new GooglePayModule(), new CoroutineContextModule(), new CoreCommonModule(),
                    new SessionIdModule(), new ExperimentModule(), application, lifecycleOwner, publishableKey);
        }

        @Override
        public Builder application(Application application) {
            this.application = Preconditions.checkNotNull(application);
            return this;
        }

        @Override
        public Builder publishableKey(String publishableKey) {
            this.publishableKey = Preconditions.checkNotNull(publishableKey);
            return this;
        }

        @Override
        public Builder lifecycleOwner(SavedStateHandle lifecycleOwner) {
            this.lifecycleOwner = Preconditions.checkNotNull(lifecycleOwner);
            return this;
        }

        public Builder() {}
    }

    /**
     * Root component that holds the constructor inputs and the provider fields of the root graph.
     * Child builders receive this instance and read its fields directly, so every field they touch
     * must be assigned before any child is built.
     */
    public static final class ComponentImpl implements SheetComponent {
        public Provider applicationIdProvider;
        public Provider elementsSessionRepositoryProvider;
        public Provider customerRepositoryProvider;
        public Provider customerEmailProvider;
        public Provider linkComponentBuilderProvider;
        public Provider linkConfigurationCoordinatorProvider;
        public Provider linkAccountStatusProvider;
        public Provider stripeAccountIdProvider;
        public Provider localeProvider;
        public Provider holdbackRepositoryProvider;
        public Provider holdbackExperimentFactoryProvider;
        public Provider holdbackExperimentProvider;
        public Provider linkStoreProvider;
        public Provider externalPaymentMethodsRepositoryProvider;
        public Provider recollectionHandlerProvider;
        public Provider paymentElementLoaderProvider;
        public Provider linkHandlerProvider;
        public Provider allowsManualConfirmationProvider;
        public Provider linkAnalyticsComponentBuilderProvider;
        public Provider nativeLinkContractProvider;
        public Provider webLinkContractProvider;
        public Provider linkContractProvider;
        public Provider linkPaymentLauncherProvider;
        public Provider lifecycleOwnerProvider;
        public Provider linkAccountHolderProvider;
        public Provider applicationProvider;
        public Provider eventReporterModeProvider;
        public Provider enableLoggingProvider;
        public Provider loggerProvider;
        public Provider workContextProvider;
        public Provider analyticsRequestExecutorProvider;
        public Provider analyticsRequestV2ExecutorProvider;
        public Provider paymentConfigurationProvider;
        public Provider publishableKeyProvider;
        public Provider productUsageProvider;
        public Provider paymentAnalyticsRequestFactoryProvider;
        public Provider durationProvider;
        public Provider publishableKeyInstanceProvider;
        public Provider analyticsCallbackProvider;
        public Provider userFacingLoggerProvider;
        public Provider eventReporterFactoryProvider;
        public Provider eventReporterProvider;
        public Provider prefsRepositoryFactoryProvider;
        public Provider errorReporterProvider;
        public Provider googlePayRepositoryFactoryProvider;
        public Provider stripeRepositoryProvider;
        public Provider sessionIdProvider;
        /**
         * The field initializer runs before the constructor body, so the anonymous providers and
         * builders that capture self always see a non-null component.
         */
        public final ComponentImpl self = this;
        public final Application application;
        public final SavedStateHandle lifecycleOwner;
        public final String publishableKey;

        /**
         * Builds a new executor on each call from the memoized logger and work context; it is
         * separate from whatever analyticsRequestExecutorProvider yields to the provider graph.
         */
        public final DefaultAnalyticsRequestExecutor defaultAnalyticsRequestExecutor() {
            return new DefaultAnalyticsRequestExecutor((SdkLogger) loggerProvider.get(),
                    (CoroutineContext) workContextProvider.get());
        }

        /**
         * Returns a new com.stripe.android.cards.i_2 per call, passing the application, the
         * memoized product-usage set and a fresh executor from defaultAnalyticsRequestExecutor().
         */
        public final com.stripe.android.cards.i_2 cardAccountRangeRepositoryFactory() {
            return new com.stripe.android.cards.i_2(application, (Set) productUsageProvider.get(),
                    defaultAnalyticsRequestExecutor());
        }

        /**
         * Builds the providers that do not depend on the UI or Link graph. It must run before
         * initializeUiProviders, which reads fields set here such as customerRepositoryProvider,
         * paymentConfigurationProvider and errorReporterProvider.
         */
        public final void initializeCoreProviders(GooglePayModule googlePayModule,
                CoroutineContextModule coroutineContextModule, CoreCommonModule coreCommonModule,
                SessionIdModule sessionIdModule, ExperimentModule experimentModule, Application application,
                SavedStateHandle lifecycleOwner, String publishableKey) {
            // InstanceFactory wraps an existing object, so get() returns this same Application
            // every time.
            applicationProvider = InstanceFactory.create(application);
            // DoubleCheck.provider memoizes: the first get() runs the factory and every later
            // get() on this component returns that same object.
            eventReporterModeProvider = DoubleCheck.provider(EventReporterModeFactory.create());
            // The enable-logging provider is assigned inside the argument list, so it is both
            // passed to the logger factory and kept in a field;
            // PaymentSheetSubcomponentImpl.initialize reads it again for the payment launcher
            // factory.
            loggerProvider = DoubleCheck.provider(LoggerFactory.create(coreCommonModule,
                    enableLoggingProvider = DoubleCheck.provider(EnableLoggingFactory.create())));
            workContextProvider = DoubleCheck.provider(WorkContextFactory.create(coroutineContextModule));
            // Not wrapped in DoubleCheck, so this component caches nothing it yields. The event
            // reporter, error reporter, stripe repository, payment launcher and Link analytics
            // providers all take it as a dependency.
            analyticsRequestExecutorProvider = com.stripe.android.core.networking.p_2.a(loggerProvider,
                    workContextProvider);
            analyticsRequestV2ExecutorProvider = AnalyticsRequestV2ExecutorFactory.create(applicationProvider,
                    workContextProvider, loggerProvider);
            // paymentConfigurationProvider is created inline and kept in a field; the publishable
            // key, stripe account id, elements session and customer repository providers all
            // derive from it.
            publishableKeyProvider = PublishableKeyFactory.create(
                    paymentConfigurationProvider = PaymentConfigurationFactory.create(applicationProvider));
            productUsageProvider = DoubleCheck.provider(ProductUsageFactory.create());
            paymentAnalyticsRequestFactoryProvider = com.stripe.android.networking.e_2.a(applicationProvider,
                    publishableKeyProvider, productUsageProvider);
            durationProvider = DoubleCheck.provider(DurationProviderFactory.create());
            // publishableKeyInstanceProvider wraps the raw publishableKey string from the builder,
            // unlike publishableKeyProvider, which derives from the payment configuration. The
            // analytics callback, native Link contract and Link payment launcher use this raw
            // form, as do the intent callback, external handler and custom handler providers in
            // the subcomponent.
            analyticsCallbackProvider = AnalyticsCallbackFactory.create(
                    publishableKeyInstanceProvider = InstanceFactory.create(publishableKey));
            userFacingLoggerProvider = com.stripe.android.core.utils.j_2.a(applicationProvider);
            // eventReporterFactoryProvider keeps the unmemoized factory and eventReporterProvider
            // wraps it in DoubleCheck. Everything that reads eventReporterProvider, including the
            // holdback experiment and getViewModel, shares one reporter per component.
            eventReporterProvider = DoubleCheck.provider(
                    eventReporterFactoryProvider = com.stripe.android.paymentsheet.analytics.a_2.a(applicationProvider,
                            eventReporterModeProvider, analyticsRequestExecutorProvider,
                            analyticsRequestV2ExecutorProvider, paymentAnalyticsRequestFactoryProvider,
                            durationProvider, analyticsCallbackProvider, workContextProvider,
                            ScanAvailabilityFactory.create(), userFacingLoggerProvider));
            prefsRepositoryFactoryProvider = DoubleCheck.provider(
                    PrefsRepositoryFactoryFactory.create(applicationProvider, workContextProvider));
            // The assignment stores the provider in errorReporterProvider, and the same object is
            // cast to its concrete ErrorReporterFactory type so it can be passed to
            // GooglePayRepositoryFactoryFactory.create on the next statement.
            ErrorReporterFactory errorReporterFactory = (ErrorReporterFactory) (errorReporterProvider =
                    ErrorReporterFactory.create(analyticsRequestExecutorProvider,
                            paymentAnalyticsRequestFactoryProvider));
            googlePayRepositoryFactoryProvider = GooglePayRepositoryFactoryFactory.create(googlePayModule,
                    applicationProvider, loggerProvider, errorReporterFactory);
            stripeRepositoryProvider = t0_2.a(applicationProvider, publishableKeyProvider, workContextProvider,
                    productUsageProvider, paymentAnalyticsRequestFactoryProvider, analyticsRequestExecutorProvider,
                    loggerProvider);
            sessionIdProvider = SessionIdFactory.create(sessionIdModule);
            // Same pattern as the error reporter: the field keeps the provider, and the cast copy
            // goes to the elements session repository provider as an ApplicationIdFactory.
            ApplicationIdFactory applicationIdFactory = (ApplicationIdFactory) (applicationIdProvider =
                    ApplicationIdFactory.create(applicationProvider));
            elementsSessionRepositoryProvider = com.stripe.android.paymentsheet.repositories.e_2.a(
                    stripeRepositoryProvider, paymentConfigurationProvider, workContextProvider, sessionIdProvider,
                    applicationIdFactory);
            // Memoized, so the customer email provider, the payment element loader and every
            // getViewModel call share one customer repository per component.
            customerRepositoryProvider = DoubleCheck.provider(com.stripe.android.paymentsheet.repositories.a_2.a(
                    stripeRepositoryProvider, paymentConfigurationProvider, loggerProvider, errorReporterProvider,
                    workContextProvider, productUsageProvider));
        }

        /**
         * Builds the Link, holdback experiment, payment element loader and Link contract
         * providers. Every core field read here assumes initializeCoreProviders has already run;
         * otherwise these dependencies would be captured as null.
         */
        public final void initializeUiProviders(GooglePayModule googlePayModule,
                CoroutineContextModule coroutineContextModule, CoreCommonModule coreCommonModule,
                SessionIdModule sessionIdModule, ExperimentModule experimentModule, Application application,
                SavedStateHandle lifecycleOwner, String publishableKey) {
            customerEmailProvider = com.stripe.android.paymentsheet.state.d_2.a(customerRepositoryProvider);
            // Read inside out: linkComponentBuilderProvider yields a new
            // LinkSessionComponentBuilder bound to self on each get(), the memoized
            // linkConfigurationCoordinatorProvider is built from it, and linkAccountStatusProvider
            // is built from that.
            linkAccountStatusProvider = com.stripe.android.paymentsheet.state.b_2.a(
                    linkConfigurationCoordinatorProvider = DoubleCheck.provider(com.stripe.android.link.z_2.a(
                            linkComponentBuilderProvider = new Provider() {
                                @Override
                                public LinkSessionComponent.Builder get() {
                                    return new LinkSessionComponentBuilder(self);
                                }
                            })));
            stripeAccountIdProvider = StripeAccountIdFactory.create(paymentConfigurationProvider);
            localeProvider = DoubleCheck.provider(LocaleFactory.create(coreCommonModule));
            // The holdback repository provider is stored in its field and cast to
            // HoldbackRepositoryFactory so that the experiment factory on the next statement can
            // take it.
            HoldbackRepositoryFactory holdbackRepositoryFactory = (HoldbackRepositoryFactory) (holdbackRepositoryProvider =
                    HoldbackRepositoryFactory.create(experimentModule, applicationProvider, publishableKeyProvider,
                            stripeAccountIdProvider, stripeRepositoryProvider, workContextProvider, loggerProvider,
                            localeProvider, errorReporterProvider));
            // holdbackExperimentFactoryProvider keeps the inner factory and
            // holdbackExperimentProvider wraps it with a new LinkModule. Neither is wrapped in
            // DoubleCheck, and the result feeds the payment element loader.
            holdbackExperimentProvider = HoldbackExperimentFactory.create(new LinkModule(),
                    holdbackExperimentFactoryProvider = com.stripe.android.common.analytics.experiment.a_2.a(
                            eventReporterProvider, holdbackRepositoryFactory, workContextProvider,
                            customerEmailProvider, linkConfigurationCoordinatorProvider, eventReporterModeProvider,
                            loggerProvider));
            linkStoreProvider = DoubleCheck.provider(com.stripe.android.link.account.i_2.a(applicationProvider));
            externalPaymentMethodsRepositoryProvider = i2_2.a(errorReporterProvider);
            recollectionHandlerProvider = DoubleCheck.provider(RecollectionHandlerFactory.create());
            // Memoized, so every getViewModel call shares one PaymentElementLoader. Its inputs mix
            // memoized providers such as the event reporter, link store and recollection handler
            // with unmemoized ones such as customerEmailProvider and linkAccountStatusProvider.
            paymentElementLoaderProvider = DoubleCheck.provider(com.stripe.android.paymentsheet.state.c_2.a(
                    prefsRepositoryFactoryProvider, googlePayRepositoryFactoryProvider,
                    elementsSessionRepositoryProvider, customerRepositoryProvider,
                    com.stripe.android.lpmfoundations.luxe.d_2.a(), loggerProvider, eventReporterProvider,
                    errorReporterProvider, workContextProvider, customerEmailProvider, linkAccountStatusProvider,
                    holdbackExperimentProvider, linkStoreProvider, LinkRepositoryFactoryFactory.create(),
                    externalPaymentMethodsRepositoryProvider, userFacingLoggerProvider, recollectionHandlerProvider));
            linkHandlerProvider = DoubleCheck.provider(
                    com.stripe.android.paymentsheet.z_2.a(linkConfigurationCoordinatorProvider));
            allowsManualConfirmationProvider = DoubleCheck.provider(ManualConfirmationFactory.create());
            // Returns a new LinkAnalyticsComponentBuilder on each get(), so each analytics
            // component built through it carries its own memoized tracker.
            linkAnalyticsComponentBuilderProvider = new Provider() {
                @Override
                public LinkAnalyticsComponent.Builder get() {
                    return new LinkAnalyticsComponentBuilder(self);
                }
            };
            nativeLinkContractProvider = v_2.a(publishableKeyInstanceProvider);
            // The web contract provider is kept in its field and its cast copy is passed into the
            // f_2 call; f_2's result is likewise kept and cast before it is handed to the payment
            // launcher provider.
            com.stripe.android.link.d0_2 webLinkContractFactory = (com.stripe.android.link.d0_2) (webLinkContractProvider =
                    com.stripe.android.link.d0_2.a(stripeRepositoryProvider, errorReporterProvider));
            com.stripe.android.link.f_2 linkContractFactory = (com.stripe.android.link.f_2) (linkContractProvider =
                    com.stripe.android.link.f_2.a(nativeLinkContractProvider, webLinkContractFactory,
                            LinkRepositoryFactoryFactory.create()));
            linkPaymentLauncherProvider = DoubleCheck.provider(com.stripe.android.link.n_2.a(
                    linkAnalyticsComponentBuilderProvider, publishableKeyInstanceProvider, linkContractFactory,
                    linkStoreProvider));
            // lifecycleOwnerProvider wraps the SavedStateHandle given to the builder. The account
            // holder built from it is memoized, so every LinkSessionComponentImpl and every Link
            // interceptor built from this component shares it.
            linkAccountHolderProvider = DoubleCheck.provider(LinkAccountHolderFactory.create(
                    lifecycleOwnerProvider = InstanceFactory.create(lifecycleOwner)));
        }

        /**
         * Returns a Function0 derived from paymentConfigurationProvider rather than from the raw
         * publishableKey field; paymentAnalyticsRequestFactory, stripeApiRepository and the intent
         * confirmation interceptor receive it.
         */
        public final Function0 publishableKeyFunction() {
            return PublishableKeyFactory.providePublishableKey(paymentConfigurationProvider);
        }

        public final Function0 stripeAccountIdFunction() {
            return StripeAccountIdFactory.provideStripeAccountId(paymentConfigurationProvider);
        }

        /**
         * Unlike paymentAnalyticsRequestFactoryProvider in the provider graph, this builds a new
         * PaymentAnalyticsRequestFactory on every call.
         */
        public final PaymentAnalyticsRequestFactory paymentAnalyticsRequestFactory() {
            return new PaymentAnalyticsRequestFactory(application, publishableKeyFunction(),
                    (Set) productUsageProvider.get());
        }

        /**
         * Each call builds a new c_2 with a fresh executor and request factory. getViewModel and
         * createConfirmationHandler both call it, so the view model and its confirmation handler
         * receive different objects.
         */
        public final com.stripe.android.payments.core.analytics.c_2 errorReporter() {
            return new com.stripe.android.payments.core.analytics.c_2(defaultAnalyticsRequestExecutor(),
                    paymentAnalyticsRequestFactory());
        }

        public final com.stripe.android.core.utils.i_2 userFacingLogger() {
            return new com.stripe.android.core.utils.i_2(application);
        }

        /**
         * Builds a new StripeApiRepository per call from the memoized work context, product usage
         * and logger, plus a freshly built request factory and executor;
         * createIntentConfirmationInterceptor calls it.
         */
        public final StripeApiRepository stripeApiRepository() {
            return new StripeApiRepository(application, publishableKeyFunction(),
                    (CoroutineContext) workContextProvider.get(), (Set) productUsageProvider.get(),
                    paymentAnalyticsRequestFactory(), defaultAnalyticsRequestExecutor(),
                    (SdkLogger) loggerProvider.get());
        }

        @Override
        public PaymentSheetSubcomponent.Builder subcomponentBuilder() {
            // Each call returns a new builder bound to this component, and setModule must be
            // called on it before build().
            return new PaymentSheetComponentBuilder(self);
        }

        /**
         * Stores the three inputs first so the helper methods can read them, then runs the two
         * initializers in the order the UI providers require.
         */
        public ComponentImpl(GooglePayModule googlePayModule, CoroutineContextModule coroutineContextModule,
                CoreCommonModule coreCommonModule, SessionIdModule sessionIdModule, ExperimentModule experimentModule,
                Application application, SavedStateHandle lifecycleOwner, String publishableKey) {
            this.application = application;
            this.lifecycleOwner = lifecycleOwner;
            this.publishableKey = publishableKey;
            initializeCoreProviders(googlePayModule, coroutineContextModule, coreCommonModule, sessionIdModule,
                    experimentModule, application, lifecycleOwner, publishableKey);
            initializeUiProviders(googlePayModule, coroutineContextModule, coreCommonModule, sessionIdModule,
                    experimentModule, application, lifecycleOwner, publishableKey);
        }
    }

    /**
     * Child component whose inputs all come from ComponentImpl's provider fields. The graph is
     * built once in the constructor, and each instance memoizes its own events reporter and
     * tracker.
     */
    public static final class LinkAnalyticsComponentImpl implements LinkAnalyticsComponent {
        public Provider linkEventsReporterFactoryProvider;
        public Provider linkEventsReporterProvider;
        public Provider analyticsHelperFactoryProvider;
        public Provider analyticsHelperProvider;
        public final LinkAnalyticsComponentImpl linkAnalyticsComponentImpl = this;
        public final ComponentImpl componentImpl;

        private void initialize() {
            // Read inside out: the events reporter factory is built from six root providers and
            // memoized, then wrapped by the b_2 factory and memoized again, so getAnalyticsTracker
            // returns one object per component instance.
            analyticsHelperProvider = DoubleCheck.provider(
                    analyticsHelperFactoryProvider = com.stripe.android.link.analytics.b_2.a(
                            linkEventsReporterProvider = DoubleCheck.provider(
                                    linkEventsReporterFactoryProvider = com.stripe.android.link.analytics.c_2.a(
                                            componentImpl.analyticsRequestExecutorProvider,
                                            componentImpl.paymentAnalyticsRequestFactoryProvider,
                                            componentImpl.errorReporterProvider, componentImpl.workContextProvider,
                                            componentImpl.loggerProvider, componentImpl.durationProvider))));
        }

        @Override
        public com.stripe.android.link.analytics.d_2 getAnalyticsTracker() {
            // The cast matches the declared return type, and repeated calls return the same
            // memoized instance.
            return (com.stripe.android.link.analytics.d_2) analyticsHelperProvider.get();
        }

        public LinkAnalyticsComponentImpl(ComponentImpl componentImpl) {
            this.componentImpl = componentImpl;
            initialize();
        }
    }

    /**
     * Per-session child created by LinkSessionComponentBuilder with one LinkConfiguration. Its
     * DoubleCheck providers are memoized per session, while root providers such as
     * linkAccountHolderProvider stay shared across sessions.
     */
    public static final class LinkSessionComponentImpl extends LinkSessionComponent {
        public Provider configurationProvider;
        public Provider apiServiceProvider;
        public Provider linkApiRepositoryFactoryProvider;
        public Provider linkApiRepositoryProvider;
        public Provider linkEventsReporterFactoryProvider;
        public Provider linkEventsReporterProvider;
        public Provider linkAccountManagerFactoryProvider;
        public Provider linkAccountManagerProvider;
        public Provider linkRepositoryFactoryProvider;
        public Provider linkRepositoryProvider;
        public Provider integrityRequestManagerProvider;
        public Provider applicationIdProvider;
        public Provider linkAuthFactoryProvider;
        public Provider linkAuthProvider;
        public Provider attestationCheckFactoryProvider;
        public Provider attestationCheckProvider;
        public com.stripe.android.link.ui.inline.f_2 inlineSignupViewModelFactory;
        public Provider inlineSignupViewModelProvider;
        public final LinkSessionComponentImpl linkSessionComponentImpl = this;
        public final ComponentImpl componentImpl;
        public final LinkConfiguration configuration;

        /**
         * The steps follow the data flow: configurationProvider and apiServiceProvider must exist
         * before the repositories that take them, and the account manager, repository, integrity
         * manager and application id must exist before the auth and attestation providers.
         */
        private void initialize(LinkConfiguration configuration) {
            // The same configuration is also kept in the configuration field, which
            // getConfiguration returns directly.
            configurationProvider = InstanceFactory.create(configuration);
            apiServiceProvider = DoubleCheck.provider(ApiServiceFactory.create(componentImpl.loggerProvider,
                    componentImpl.workContextProvider));
            linkApiRepositoryProvider = DoubleCheck.provider(
                    linkApiRepositoryFactoryProvider = com.stripe.android.link.repositories.a_2.a(
                            componentImpl.applicationProvider, componentImpl.publishableKeyProvider,
                            componentImpl.stripeAccountIdProvider, componentImpl.stripeRepositoryProvider,
                            apiServiceProvider, componentImpl.workContextProvider, componentImpl.localeProvider,
                            componentImpl.errorReporterProvider));
            linkEventsReporterProvider = DoubleCheck.provider(
                    linkEventsReporterFactoryProvider = com.stripe.android.link.analytics.c_2.a(
                            componentImpl.analyticsRequestExecutorProvider,
                            componentImpl.paymentAnalyticsRequestFactoryProvider,
                            componentImpl.errorReporterProvider, componentImpl.workContextProvider,
                            componentImpl.loggerProvider, componentImpl.durationProvider));
            linkAccountManagerProvider = DoubleCheck.provider(
                    linkAccountManagerFactoryProvider = com.stripe.android.link.account.a_2.a(
                            componentImpl.linkAccountHolderProvider, configurationProvider, linkApiRepositoryProvider,
                            linkEventsReporterProvider, componentImpl.errorReporterProvider));
            linkRepositoryProvider = DoubleCheck.provider(
                    linkRepositoryFactoryProvider = LinkRepositoryFactory.create(configurationProvider));
            integrityRequestManagerProvider = DoubleCheck.provider(
                    IntegrityRequestManagerFactory.create(componentImpl.applicationProvider));
            // Built again from the root application provider instead of reusing
            // componentImpl.applicationIdProvider, so this session holds its own provider object.
            applicationIdProvider = ApplicationIdFactory.create(componentImpl.applicationProvider);
            // linkAuthProvider combines the session repository, account manager and integrity
            // manager; the attestation provider below then depends on it.
            linkAuthProvider = DoubleCheck.provider(
                    linkAuthFactoryProvider = com.stripe.android.link.account.b_2.a(linkRepositoryProvider,
                            linkAccountManagerProvider, integrityRequestManagerProvider,
                            componentImpl.errorReporterProvider, applicationIdProvider));
            attestationCheckProvider = DoubleCheck.provider(
                    attestationCheckFactoryProvider = com.stripe.android.link.attestation.a_2.a(
                            linkRepositoryProvider, linkAuthProvider, integrityRequestManagerProvider,
                            linkAccountManagerProvider, configurationProvider, componentImpl.errorReporterProvider,
                            componentImpl.workContextProvider));
            // InlineSignupViewModelProvider is not wrapped in DoubleCheck, so nothing here caches
            // the InlineSignupViewModel that getInlineSignupViewModel returns.
            inlineSignupViewModelProvider = InlineSignupViewModelProvider.create(
                    inlineSignupViewModelFactory = com.stripe.android.link.ui.inline.f_2.a(configurationProvider,
                            linkAccountManagerProvider, linkEventsReporterProvider, componentImpl.loggerProvider));
        }

        @Override
        public LinkConfiguration getConfiguration() {
            return configuration;
        }

        @Override
        public InlineSignupViewModel getInlineSignupViewModel() {
            return (InlineSignupViewModel) inlineSignupViewModelProvider.get();
        }

        @Override
        public com.stripe.android.link.account.d_2 getAccountManager() {
            // Memoized per session, so this is the same account manager that the auth, attestation
            // and inline signup providers were given.
            return (com.stripe.android.link.account.d_2) linkAccountManagerProvider.get();
        }

        @Override
        public com.stripe.android.link.attestation.b_2 getAttestationManager() {
            return (com.stripe.android.link.attestation.b_2) attestationCheckProvider.get();
        }

        @Override
        public LinkRepository getLinkRepository() {
            return (LinkRepository) linkRepositoryProvider.get();
        }

        public LinkSessionComponentImpl(ComponentImpl componentImpl, LinkConfiguration configuration) {
            this.componentImpl = componentImpl;
            this.configuration = configuration;
            initialize(configuration);
        }
    }

    /**
     * Subcomponent built with one PaymentSheetViewModelModule. Its constructor creates five
     * launcher and handler providers, and its create methods build fresh confirmation pieces on
     * every call from those and from ComponentImpl.
     */
    public static final class PaymentSheetSubcomponentImpl implements PaymentSheetSubcomponent {
        public Provider intentCallbackProvider;
        public com.stripe.android.payments.paymentlauncher.q_2 paymentLauncherFactory;
        public Provider paymentLauncherFactoryProvider;
        public Provider externalHandlerProvider;
        public Provider customHandlerProvider;
        public com.stripe.android.googlepaylauncher.s_2 googlePayLauncherFactory;
        public Provider googlePayLauncherFactoryProvider;
        public final PaymentSheetSubcomponentImpl paymentSheetSubcomponentImpl = this;
        public final ComponentImpl componentImpl;
        public final PaymentSheetViewModelModule module;

        public final CustomerSessionConfirmationDefinition createCustomerSessionDefinition() {
            return new CustomerSessionConfirmationDefinition(CustomerSessionLauncherFactory.create());
        }

        /**
         * Each call rebuilds the whole definition set, so registries from separate calls share no
         * definition objects.
         */
        public final com.stripe.android.paymentelement.confirmation.d_2 createConfirmationRegistry() {
            return ConfirmationRegistryFactory.provideRegistry(createConfirmationDefinitions());
        }

        public final com.stripe.android.paymentelement.confirmation.cpms.a_2 createCpmsInterceptor() {
            // Takes the raw publishableKey field rather than the payment configuration, the custom
            // handler provider itself rather than its value, and a fresh error reporter.
            return new com.stripe.android.paymentelement.confirmation.cpms.a_2(componentImpl.publishableKey,
                    customHandlerProvider, componentImpl.errorReporter());
        }

        public final DefaultConfirmationHandler.b_2 createConfirmationHandler() {
            // Uses the SavedStateHandle from the root builder, plus a new registry and a new error
            // reporter on each call.
            return new DefaultConfirmationHandler.b_2(createConfirmationRegistry(), componentImpl.lifecycleOwner,
                    componentImpl.errorReporter(), (CoroutineContext) componentImpl.workContextProvider.get());
        }

        public final DefaultIntentConfirmationInterceptor createIntentConfirmationInterceptor() {
            // allowsManualConfirmationProvider is memoized, so every interceptor sees the same
            // flag; the publishable key and account id are passed as functions derived from the
            // payment configuration.
            return new DefaultIntentConfirmationInterceptor(componentImpl.stripeApiRepository(),
                    componentImpl.errorReporter(), intentCallbackProvider,
                    (Boolean) componentImpl.allowsManualConfirmationProvider.get(),
                    componentImpl.publishableKeyFunction(), componentImpl.stripeAccountIdFunction());
        }

        public final ExternalPaymentMethodDefinition createExternalPaymentMethodDefinition() {
            return new ExternalPaymentMethodDefinition(componentImpl.publishableKey, externalHandlerProvider,
                    componentImpl.errorReporter());
        }

        public final com.stripe.android.paymentelement.confirmation.gpay.a_2 createGooglePayInterceptor() {
            // googlePayLauncherFactoryProvider is not wrapped in DoubleCheck in this class, so
            // each interceptor receives the result of a fresh get().
            return new com.stripe.android.paymentelement.confirmation.gpay.a_2(
                    (GooglePayLauncherFactory) googlePayLauncherFactoryProvider.get(),
                    componentImpl.userFacingLogger());
        }

        @Override
        public PaymentSheetViewModel getViewModel() {
            return new PaymentSheetViewModel(ViewModelArgsFactory.provideArgs(module),
                    (EventReporter) componentImpl.eventReporterProvider.get(),
                    (PaymentElementLoader) componentImpl.paymentElementLoaderProvider.get(),
                    (com.stripe.android.paymentsheet.repositories.b_2) componentImpl.customerRepositoryProvider.get(),
                    createPaymentSheetLoader(), (SdkLogger) componentImpl.loggerProvider.get(),
                    (CoroutineContext) componentImpl.workContextProvider.get(), componentImpl.lifecycleOwner,
                    (LinkHandler) componentImpl.linkHandlerProvider.get(), createConfirmationHandler(),
                    componentImpl.cardAccountRangeRepositoryFactory(), componentImpl.errorReporter(),
                    (RecollectionHandler) componentImpl.recollectionHandlerProvider.get(),
                    RecollectionInteractorFactory.create());
        }

        /**
         * Must run before any create method or getViewModel, since those read these providers; the
         * constructor calls it right after storing the module.
         */
        public final void initialize(PaymentSheetViewModelModule module) {
            intentCallbackProvider = com.stripe.android.paymentelement.confirmation.intent.h_2.a(
                    componentImpl.publishableKeyInstanceProvider);
            // paymentLauncherFactory keeps the q_2 factory built from the root enable-logging and
            // product-usage providers, and the field provider wraps it through p_2.b.
            paymentLauncherFactoryProvider = com.stripe.android.payments.paymentlauncher.p_2.b(
                    paymentLauncherFactory = com.stripe.android.payments.paymentlauncher.q_2.a(
                            componentImpl.enableLoggingProvider, componentImpl.productUsageProvider));
            externalHandlerProvider = ExternalHandlerFactory.create(componentImpl.publishableKeyInstanceProvider);
            customHandlerProvider = CustomHandlerFactory.create(componentImpl.publishableKeyInstanceProvider);
            googlePayLauncherFactoryProvider = GooglePayLauncherFactoryImpl.create(
                    googlePayLauncherFactory = com.stripe.android.googlepaylauncher.s_2.a(
                            componentImpl.applicationProvider, componentImpl.googlePayRepositoryFactoryProvider,
                            componentImpl.paymentAnalyticsRequestFactoryProvider,
                            componentImpl.analyticsRequestExecutorProvider));
        }

        public final com.stripe.android.paymentelement.confirmation.link.a_2 createLinkInterceptor() {
            // Uses three memoized root Link providers, so every interceptor built here shares the
            // same launcher, store and account holder with the rest of the component.
            return new com.stripe.android.paymentelement.confirmation.link.a_2(
                    (com.stripe.android.link.m_2) componentImpl.linkPaymentLauncherProvider.get(),
                    (com.stripe.android.link.account.h_2) componentImpl.linkStoreProvider.get(),
                    (com.stripe.android.link.account.c_2) componentImpl.linkAccountHolderProvider.get());
        }

        public final k1_2 createPaymentSheetLoader() {
            // Creates a new state holder per call from the module, application and work context;
            // getViewModel calls it once per view model.
            return StateHolderFactory.provideStateHolder(module, componentImpl.application,
                    (CoroutineContext) componentImpl.workContextProvider.get());
        }

        public final ConfirmationDefinition createIntentConfirmationDefinition() {
            // statusBarColor is read from the module at the moment of each call, and the payment
            // configuration is passed as a provider rather than as a value.
            return com.stripe.android.paymentelement.confirmation.intent.i_2.c(createIntentConfirmationInterceptor(),
                    (com.stripe.android.payments.paymentlauncher.o_2) paymentLauncherFactoryProvider.get(),
                    module.statusBarColor(), componentImpl.paymentConfigurationProvider);
        }

        public final ConfirmationDefinition createLinkInlineDefinition() {
            return com.stripe.android.paymentelement.confirmation.linkinline.b_2.c(
                    (com.stripe.android.link.account.h_2) componentImpl.linkStoreProvider.get(),
                    (com.stripe.android.link.j_2) componentImpl.linkConfigurationCoordinatorProvider.get(),
                    new PaymentSheetAnalyticsComponentBuilder(componentImpl, paymentSheetSubcomponentImpl));
        }

        // The set's order is the order in which the definitions are registered.
        public final Set createConfirmationDefinitions() {
            // The size hint of 7 matches the seven add calls. Each call to this method invokes all
            // seven create methods, so every entry is a new object.
            return SetBuilder.newSetBuilder(7)
                    .add(createIntentConfirmationDefinition())
                    .add(createLinkInlineDefinition())
                    .add(createCustomerSessionDefinition())
                    .add(createExternalPaymentMethodDefinition())
                    .add(createCpmsInterceptor())
                    .add(createGooglePayInterceptor())
                    .add(createLinkInterceptor())
                    .build();
        }

        /**
         * Stores componentImpl and module before initialize, so the providers it builds can read
         * both.
         */
        public PaymentSheetSubcomponentImpl(ComponentImpl componentImpl, PaymentSheetViewModelModule module) {
            this.componentImpl = componentImpl;
            this.module = module;
            initialize(module);
        }
    }

    /**
     * Builds the same events reporter and tracker graph as LinkAnalyticsComponentImpl from the
     * same root providers, but is created through the subcomponent's
     * PaymentSheetAnalyticsComponentBuilder.
     */
    public static final class PaymentSheetAnalyticsComponentImpl implements LinkAnalyticsComponent {
        public Provider linkEventsReporterFactoryProvider;
        public Provider linkEventsReporterProvider;
        public Provider analyticsHelperFactoryProvider;
        public Provider analyticsHelperProvider;
        public final PaymentSheetAnalyticsComponentImpl paymentSheetAnalyticsComponentImpl = this;
        public final ComponentImpl componentImpl;
        public final PaymentSheetSubcomponentImpl paymentSheetSubcomponentImpl;

        private void initialize() {
            analyticsHelperProvider = DoubleCheck.provider(
                    analyticsHelperFactoryProvider = com.stripe.android.link.analytics.b_2.a(
                            linkEventsReporterProvider = DoubleCheck.provider(
                                    linkEventsReporterFactoryProvider = com.stripe.android.link.analytics.c_2.a(
                                            componentImpl.analyticsRequestExecutorProvider,
                                            componentImpl.paymentAnalyticsRequestFactoryProvider,
                                            componentImpl.errorReporterProvider, componentImpl.workContextProvider,
                                            componentImpl.loggerProvider, componentImpl.durationProvider))));
        }

        @Override
        public com.stripe.android.link.analytics.d_2 getAnalyticsTracker() {
            return (com.stripe.android.link.analytics.d_2) analyticsHelperProvider.get();
        }

        public PaymentSheetAnalyticsComponentImpl(ComponentImpl componentImpl,
                PaymentSheetSubcomponentImpl paymentSheetSubcomponentImpl) {
            this.componentImpl = componentImpl;
            this.paymentSheetSubcomponentImpl = paymentSheetSubcomponentImpl;
            initialize();
        }
    }

    /**
     * Returned by linkAnalyticsComponentBuilderProvider. build() needs no inputs, so it can be
     * called at once, and each call yields a separate component.
     */
    public static final class LinkAnalyticsComponentBuilder implements LinkAnalyticsComponent.Builder {
        public final ComponentImpl componentImpl;

        @Override
        public LinkAnalyticsComponent build() {
            return new LinkAnalyticsComponentImpl(componentImpl);
        }

        public LinkAnalyticsComponentBuilder(ComponentImpl componentImpl) {
            this.componentImpl = componentImpl;
        }
    }

    /**
     * configuration is required: the setter rejects null immediately and build() throws
     * IllegalStateException if it was never set. Each build() yields a new session that shares the
     * root component.
     */
    public static final class LinkSessionComponentBuilder implements LinkSessionComponent.Builder {
        public LinkConfiguration configuration;
        public final ComponentImpl componentImpl;

        @Override
        public LinkSessionComponentBuilder configuration(LinkConfiguration configuration) {
            this.configuration = Preconditions.checkNotNull(configuration);
            return this;
        }

        @Override
        public LinkSessionComponent build() {
            Preconditions.checkBuilderRequirement(configuration, LinkConfiguration.class);
            return new LinkSessionComponentImpl(componentImpl, configuration);
        }

        public LinkSessionComponentBuilder(ComponentImpl componentImpl) {
            this.componentImpl = componentImpl;
        }
    }

    /**
     * Handed to the Link inline definition; each build() yields a new analytics component tied to
     * this subcomponent and root.
     */
    public static final class PaymentSheetAnalyticsComponentBuilder implements LinkAnalyticsComponent.Builder {
        public final ComponentImpl componentImpl;
        public final PaymentSheetSubcomponentImpl paymentSheetSubcomponentImpl;

        @Override
        public LinkAnalyticsComponent build() {
            return new PaymentSheetAnalyticsComponentImpl(componentImpl, paymentSheetSubcomponentImpl);
        }

        public PaymentSheetAnalyticsComponentBuilder(ComponentImpl componentImpl,
                PaymentSheetSubcomponentImpl paymentSheetSubcomponentImpl) {
            this.componentImpl = componentImpl;
            this.paymentSheetSubcomponentImpl = paymentSheetSubcomponentImpl;
        }
    }

    /**
     * setModule rejects null and build() throws IllegalStateException when no module was set. Each
     * build() creates a new subcomponent with its own providers.
     */
    public static final class PaymentSheetComponentBuilder implements PaymentSheetSubcomponent.Builder {
        public PaymentSheetViewModelModule module;
        public final ComponentImpl componentImpl;

        @Override
        public PaymentSheetComponentBuilder setModule(PaymentSheetViewModelModule module) {
            this.module = Preconditions.checkNotNull(module);
            return this;
        }

        @Override
        public PaymentSheetSubcomponent build() {
            Preconditions.checkBuilderRequirement(module, PaymentSheetViewModelModule.class);
            return new PaymentSheetSubcomponentImpl(componentImpl, module);
        }

        public PaymentSheetComponentBuilder(ComponentImpl componentImpl) {
            this.componentImpl = componentImpl;
        }
    }
}
