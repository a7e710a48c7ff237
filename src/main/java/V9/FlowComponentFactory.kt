/*
 * Wires the SDK's objects by hand. A Builder takes a Context and a SignalSourceComponent and
 * creates the SDK-wide component, whose fields are DoubleCheck providers: each one builds its
 * object on the first get(), fetching its own dependencies through other providers, and returns
 * that same object afterwards. EcomSdk is filled from these providers by inject. Each subcomponent
 * builder call creates a payment-flow subcomponent that reads the parent's providers, keeps a few
 * objects of its own, and fills the activity and fragments with a view-model factory whose map
 * builds a new view model on each request.
 */
package V9

import addcard.AddNewCardViewModel
import addcard.DismissViewModel
import addcard.EcomLoadingViewModel
import addcard.EcomStatusViewModel
import addcard.LogFileViewModel
import addcard.OrderStatusViewModel
import addcard.PaymentViewModel
import addcard.PlaybackViewModel
import addcard.WebViewModel
import addcard.WebViewViewModel
import android.content.Context
import androidx.lifecycle.ViewModel
import app.analytics.FeatureToggleStore
import app.analytics.MerchantMetricsReporter
import app.analytics.SdkInfoProviderImpl
import app.data.AppDataRepository
import app.data.AppDataRepositoryImpl
import app.di.ServiceModule
import app.di2.BaseUrlProvider
import app.di2.CardModule
import app.di2.EcomDataModule
import app.di2.EcomNetworkHolder
import app.di2.NetworkConfigModule
import app.di2.NetworkModule
import app.di2.PaymentModule
import app.di2.RepositoryModule
import app.di2.ThreeDSecureModule
import app.di2.UtilModule
import app.ecom.ui.CardEntryFragment
import app.ecom.ui.ErrorFragment
import app.ecom.ui.LoadingFragment
import app.ecom.ui.NoticeFragment
import app.ecom.ui.OrderSummaryFragment
import app.ecom.ui.PaymentFlowFragment
import app.ecom.ui.StatusFragment
import app.ecom.ui.WebViewFragment
import app.ecom.ui.ChallengeWebViewFragment
import app.log.AndroidLogWriter
import app.log.ExternalStorageDir
import app.log.LogFileManager
import app.network.IpAddressProvider
import app.payment.error.StateHandler
import app.request.ConfigRepository
import app.request.ConfigRepositoryImpl
import app.request.EcomApiRepository
import app.request.EcomSdkOptionsRepository
import app.request.MerchantAnalyticRepository
import app.request.UiPreferencesRepository
import app.resources.ImageLoaderHelper
import app.sdk.ClearSdkUtil
import app.spay.EcomNetworkApi
import app.ui.BaseBottomSheetDialog
import app.ui.BaseFragment
import card.CardDataManager
import dagger.internal.DoubleCheck
import dagger.internal.Preconditions
import device.signals.SignalSourceComponent
import di.ViewModelFactory
import errors.ErrorHandler
import fa.ExternalMetricsManager
import javax.inject.Provider
import media.MediaPlayer
import merchant.MerchantDataProvider
import metrics.EcomMetricUtil
import modern.payments.ecomAndroid.EcomActivity
import modern.payments.ecomAndroid.EcomSdk
import modern.payments.ecomAndroid.api.analytic.MerchantAnalyticManager
import modern.payments.ecomAndroid.api.analytic.MerchantAnalyticManagerImpl
import modern.payments.ecomAndroid.util.ssl.SslInteractor
import okhttp3.OkHttpClient
import payment.methods.PaymentMethodViewModel
import paymentmode.PaymentModeFragment
import persistence.Storage
import reducer.Reducer
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import sbp.bankpicker.BankSearchFragment
import sbp.bankpicker.SbpBankPickerViewModel
import spay.PaymentHelper
import tracking.Tracker
import ui.error.ErrorReportViewModel

/**
 * Builds the SDK's component graph (the shape of a generated component factory): the component
 * creates the modules of app.di and app.di2 and calls their provide methods. One instance each is
 * kept where the code shares state (configuration, options, merchant data, analytics, the state
 * handler and reducer, the network holder); the flow steps and view models are created per use.
 */
internal class FlowComponentFactory private constructor() {

    /**
     * Collects the two inputs that build() needs. The setters may be called in any order, and a
     * later call replaces the earlier value.
     */
    class Builder internal constructor() {
        private var dependencies: SignalSourceComponent? = null
        private var context: Context? = null

        /**
         * Preconditions.checkNotNull throws NullPointerException on null, which only a Java caller
         * can pass here, and returns the value so the call can be chained.
         */
        fun dependencies(dependencies: SignalSourceComponent): Builder {
            this.dependencies = Preconditions.checkNotNull(dependencies)
            return this
        }

        fun context(context: Context): Builder {
            this.context = Preconditions.checkNotNull(context)
            return this
        }

        /**
         * Throws IllegalStateException naming the missing type when either setter was never
         * called, so the !! below cannot throw. Each call returns a new component with its own set
         * of single instances, so two builds give two Trackers, two Reducers and so on.
         */
        internal fun build(): EcomSdkFlowComponent {
            Preconditions.checkBuilderRequirement(dependencies, SignalSourceComponent::class.java)
            Preconditions.checkBuilderRequirement(context, Context::class.java)
            return EcomSdkFlowComponentImpl(context!!, dependencies!!)
        }
    }

    /**
     * Holds the SDK-wide providers. Fields are initialised top to bottom, yet a provider may name
     * a field declared further down (the tracker names the log file manager), because a lambda
     * runs only on get(). No get() may therefore run while this constructor is still setting
     * fields.
     */
    private class EcomSdkFlowComponentImpl(
        val context: Context,
        @Suppress("unused") private val dependencies: SignalSourceComponent,
    ) : EcomSdkFlowComponent {

        /**
         * The modules are created together with the component and are used only through the
         * provide methods called inside the provider lambdas below.
         */
        private val serviceModule = ServiceModule()
        private val utilModule = UtilModule()
        private val networkConfigModule = NetworkConfigModule()
        private val ecomDataModule = EcomDataModule()
        private val repositoryModule = RepositoryModule()

        val uiPreferencesRepositoryProvider: Provider<UiPreferencesRepository> =
            DoubleCheck.provider(Provider { UiPreferencesRepository(context) })

        /**
         * The options repository is a FeatureToggleStore built on the UI preferences repository,
         * so the first request for options also creates the UI preferences repository.
         */
        val optionsRepositoryProvider: Provider<EcomSdkOptionsRepository> =
            DoubleCheck.provider(Provider { FeatureToggleStore(uiPreferencesRepositoryProvider.get()) })

        /** The SDK log goes to logcat and to the log file that the log upload sends. */
        val trackerProvider: Provider<Tracker> = DoubleCheck.provider(Provider {
            // This works only because the lambda first runs on get(), after every field is set.
            // Creating the tracker also creates the log file manager and, through it, builds the
            // shared OkHttpClient.
            Tracker(listOf(AndroidLogWriter(), logFileManagerProvider.get()))
        })

        val configRepositoryProvider: Provider<ConfigRepository> = DoubleCheck.provider(Provider {
            // The config repository needs the tracker, so its first get() also pulls in the log
            // file manager and the shared client.
            ConfigRepositoryImpl(context, optionsRepositoryProvider.get(), trackerProvider.get())
        })

        val merchantDataProvider: Provider<MerchantDataProvider> =
            DoubleCheck.provider(Provider { MerchantDataProvider() })

        val merchantAnalyticManagerProvider: Provider<MerchantAnalyticManager> =
            DoubleCheck.provider(Provider { MerchantAnalyticManagerImpl(configRepositoryProvider.get()) })

        /**
         * Merchant analytics come in layers: the manager wraps the config repository, and this
         * reporter wraps the manager. inject below hands EcomSdk both the manager and the reporter
         * built on it.
         */
        val merchantAnalyticRepositoryProvider: Provider<MerchantAnalyticRepository> =
            DoubleCheck.provider(Provider { MerchantMetricsReporter(merchantAnalyticManagerProvider.get()) })

        val externalMetricsManagerProvider: Provider<ExternalMetricsManager> =
            DoubleCheck.provider(Provider { ExternalMetricsManager() })

        /**
         * Storage comes from UtilModule and is shared by SdkInfoProviderImpl, the card data
         * manager and the card processor below.
         */
        val storageProvider: Provider<Storage> = DoubleCheck.provider(Provider { utilModule.provideStorage(context) })

        val appDataRepositoryProvider: Provider<AppDataRepository> =
            DoubleCheck.provider(Provider { AppDataRepositoryImpl() })

        val stateHandlerProvider: Provider<StateHandler> =
            DoubleCheck.provider(Provider { serviceModule.provideStateHandler() })

        val clearSdkUtilProvider: Provider<ClearSdkUtil> = DoubleCheck.provider(Provider { ClearSdkUtil() })

        /**
         * The reducer is built from six of the shared objects, and its first get() creates any of
         * them that do not exist yet. Every view model and flow step below receives this same
         * Reducer together with the same StateHandler.
         */
        val reducerProvider: Provider<Reducer> = DoubleCheck.provider(Provider {
            serviceModule.provideReducer(
                stateHandlerProvider.get(),
                appDataRepositoryProvider.get(),
                clearSdkUtilProvider.get(),
                configRepositoryProvider.get(),
                optionsRepositoryProvider.get(),
                merchantAnalyticRepositoryProvider.get()
            )
        })

        val ecomMetricUtilProvider: Provider<EcomMetricUtil> = DoubleCheck.provider(Provider { EcomMetricUtil(optionsRepositoryProvider.get()) })

        /** Shared: the network holder writes its SSL setup into this builder. */
        val okHttpBuilderProvider: Provider<OkHttpClient.Builder> =
            DoubleCheck.provider(Provider { OkHttpClient.Builder() })

        /**
         * OkHttpClient.Builder.build() copies the builder's settings at that moment, so the shared
         * client keeps whatever the shared builder held on its first get(). The image loader, the
         * Retrofit API and the log upload all use this one client.
         */
        val okHttpClientProvider: Provider<OkHttpClient> =
            DoubleCheck.provider(Provider { okHttpBuilderProvider.get().build() })

        val sslInteractorProvider: Provider<SslInteractor> = DoubleCheck.provider(Provider {
            // The SSL interactor reads the config repository and is handed both to the network
            // holder and to PaymentViewModel.
            networkConfigModule.provideSslInteractor(configRepositoryProvider.get())
        })

        val ecomNetworkHolderProvider: Provider<EcomNetworkHolder> = DoubleCheck.provider(Provider {
            // The network holder receives the shared builder itself, not the built client.
            networkConfigModule.provideEcomNetwork(
                optionsRepositoryProvider.get(),
                okHttpBuilderProvider.get(),
                sslInteractorProvider.get(),
                trackerProvider.get()
            )
        })

        val ecomApiRepositoryProvider: Provider<EcomApiRepository> = DoubleCheck.provider(Provider {
            // Each ErrorHandler() here is a new instance and is not shared with the ones given to
            // SdkInfoProviderImpl. The mock and lazy data sources are made only inside this
            // lambda, so they are created when the repository is first requested and belong to it
            // alone.
            repositoryModule.provideEcomApiRepository(
                ErrorHandler(),
                ErrorHandler(),
                trackerProvider.get(),
                ecomDataModule.provideMockDataSource(context, trackerProvider.get(), optionsRepositoryProvider.get()),
                ecomDataModule.provideLazyDataSource(ecomNetworkHolderProvider.get()),
                ecomMetricUtilProvider.get(),
                merchantAnalyticRepositoryProvider.get(),
                optionsRepositoryProvider.get()
            )
        })

        val ecomNetworkApiProvider: Provider<EcomNetworkApi> = DoubleCheck.provider(Provider {
            // Retrofit generates the API over the shared client and uses Gson for bodies. Retrofit
            // rejects a base URL whose path does not end in "/", and this get() then throws
            // IllegalArgumentException.
            Retrofit.Builder()
                .baseUrl(BaseUrlProvider.getBaseUrl())
                .client(okHttpClientProvider.get())
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(EcomNetworkApi::class.java)
        })

        /** One object answers both SdkInfoProvider and UnsafeEcomApiRepository. */
        val sdkInfoProviderImplProvider: Provider<SdkInfoProviderImpl> = DoubleCheck.provider(Provider {
            // Its calls go through the Retrofit API above, not through the network holder that
            // EcomApiRepository uses. It receives its own two new ErrorHandlers.
            SdkInfoProviderImpl(
                storageProvider.get(),
                ecomNetworkApiProvider.get(),
                trackerProvider.get(),
                ErrorHandler(),
                ErrorHandler(),
                ecomMetricUtilProvider.get(),
                optionsRepositoryProvider.get(),
                context
            )
        })

        val ipAddressProviderProvider: Provider<IpAddressProvider> =
            DoubleCheck.provider(Provider { IpAddressProvider() })

        val logFileManagerProvider: Provider<LogFileManager> = DoubleCheck.provider(Provider {
            // The upload URL is the base URL with LOG_UPLOAD_PATH appended and no separator added,
            // so a base of B/ gives B/sdk/logs. The file location comes from an ExternalStorageDir
            // built from the context.
            LogFileManager(ExternalStorageDir(context), okHttpClientProvider.get(), BaseUrlProvider.getBaseUrl() + LOG_UPLOAD_PATH)
        })

        /**
         * Sets five EcomSdk fields from single instances, so calling it again, or calling it
         * through a subcomponent's ecomSdkFlowComponent(), hands over the same objects. Getting
         * the config repository first also builds the tracker and the log file chain.
         */
        override fun inject(ecomSdk: EcomSdk) {
            ecomSdk.configRepository = configRepositoryProvider.get()
            ecomSdk.merchantDataProvider = merchantDataProvider.get()
            ecomSdk.merchantAnalyticRepository = merchantAnalyticRepositoryProvider.get()
            ecomSdk.merchantAnalyticManager = merchantAnalyticManagerProvider.get()
            ecomSdk.externalMetricsManager = externalMetricsManagerProvider.get()
        }

        /**
         * Each build() makes a new subcomponent. Its own objects (image loader helper, media
         * player, card data manager, view-model factory) are therefore not shared between flows,
         * while everything it reads from the parent is shared.
         */
        override fun getSubcomponentBuilder(): PaymentFlowSubcomponent.Builder =
            object : PaymentFlowSubcomponent.Builder {
                override fun build(): PaymentFlowSubcomponent = PaymentFlowSubcomponentImpl(this@EcomSdkFlowComponentImpl)
            }
    }

    /**
     * The per-flow graph. Every parent object is fetched through the parent's providers at the
     * moment a view model or an injection needs it.
     */
    private class PaymentFlowSubcomponentImpl(
        private val parent: EcomSdkFlowComponentImpl,
    ) : PaymentFlowSubcomponent {

        private val paymentModule = PaymentModule()
        private val cardModule = CardModule()
        private val threeDSecureModule = ThreeDSecureModule()
        private val networkModule = NetworkModule()

        /**
         * Read through the parent on each access rather than stored here.
         */
        private val context: Context get() = parent.context

        private val imageLoaderHelperProvider: Provider<ImageLoaderHelper> = DoubleCheck.provider(Provider {
            // Image loading reuses the parent's shared OkHttpClient.
            networkModule.provideImageLoaderHelper(context, parent.okHttpClientProvider.get())
        })

        /**
         * One MediaPlayer per subcomponent: the order status, playback and status view models of
         * the same flow all receive this object.
         */
        private val mediaPlayerProvider: Provider<MediaPlayer> = DoubleCheck.provider(Provider { MediaPlayer() })

        /**
         * One card data manager per subcomponent, backed by the parent's shared Storage.
         */
        private val cardDataManagerProvider: Provider<CardDataManager> =
            DoubleCheck.provider(Provider { CardDataManager(parent.storageProvider.get()) })

        /**
         * Builds a new PaymentViewModel on each call and calls the payment, card and 3DS module
         * provide methods again for its use cases and processors. Only the parent objects passed
         * in are shared.
         */
        private fun paymentViewModel() = PaymentViewModel(
            parent.stateHandlerProvider.get(),
            parent.reducerProvider.get(),
            parent.configRepositoryProvider.get(),
            parent.merchantDataProvider.get(),
            paymentModule.provideSessionIdUseCase(
                parent.sdkInfoProviderImplProvider.get(),
                parent.ecomApiRepositoryProvider.get(),
                parent.reducerProvider.get(),
                parent.merchantDataProvider.get(),
                parent.stateHandlerProvider.get(),
                parent.appDataRepositoryProvider.get(),
                parent.ecomMetricUtilProvider.get(),
                parent.configRepositoryProvider.get()
            ),
            paymentModule.provideTokenProcessor(
                parent.ecomApiRepositoryProvider.get(),
                parent.reducerProvider.get(),
                parent.merchantDataProvider.get(),
                parent.stateHandlerProvider.get(),
                parent.trackerProvider.get(),
                parent.appDataRepositoryProvider.get(),
                cardModule.provideCardProcessor(
                    parent.storageProvider.get(),
                    parent.trackerProvider.get(),
                    parent.optionsRepositoryProvider.get()
                ),
                parent.merchantAnalyticRepositoryProvider.get(),
                parent.optionsRepositoryProvider.get()
            ),
            paymentModule.provideOrderProcessor(
                parent.ecomApiRepositoryProvider.get(),
                parent.reducerProvider.get(),
                parent.merchantDataProvider.get(),
                threeDSecureModule.provideThreeDSecureHelper(parent.sdkInfoProviderImplProvider.get()),
                parent.stateHandlerProvider.get()
            ),
            paymentModule.provideFinish3dsPaymentInteractor(
                parent.ecomApiRepositoryProvider.get(),
                parent.reducerProvider.get(),
                parent.stateHandlerProvider.get(),
                parent.trackerProvider.get(),
                parent.optionsRepositoryProvider.get()
            ),
            paymentModule.provideFinish3dsMethodInteractor(
                parent.ecomApiRepositoryProvider.get(),
                parent.reducerProvider.get(),
                parent.stateHandlerProvider.get(),
                parent.trackerProvider.get(),
                parent.optionsRepositoryProvider.get()
            ),
            paymentModule.provideSessionIdGenerator(parent.appDataRepositoryProvider.get()),
            parent.appDataRepositoryProvider.get(),
            paymentModule.provideIpAddressInitializer(
                parent.sdkInfoProviderImplProvider.get(),
                parent.ipAddressProviderProvider.get()
            ),
            parent.ecomMetricUtilProvider.get(),
            paymentModule.provideDeactivateBindingStep(
                parent.appDataRepositoryProvider.get(),
                parent.ecomApiRepositoryProvider.get(),
                parent.stateHandlerProvider.get(),
                parent.trackerProvider.get(),
                parent.reducerProvider.get(),
                parent.optionsRepositoryProvider.get()
            ),
            parent.ecomNetworkHolderProvider.get(),
            parent.merchantAnalyticRepositoryProvider.get(),
            parent.sslInteractorProvider.get(),
            parent.optionsRepositoryProvider.get(),
            parent.logFileManagerProvider.get()
        )

        /**
         * Keyed by view-model class, 13 entries. These Providers are plain, not DoubleCheck, so
         * every get() builds a new view model. The parent objects, the media player and the card
         * data manager inside them are shared.
         */
        private val viewModelCreators: Map<Class<out ViewModel>, Provider<ViewModel>> = mapOf(
            PaymentViewModel::class.java to Provider { paymentViewModel() },
            PaymentMethodViewModel::class.java to Provider {
                PaymentMethodViewModel(
                    parent.reducerProvider.get(),
                    parent.configRepositoryProvider.get(),
                    parent.appDataRepositoryProvider.get(),
                    parent.optionsRepositoryProvider.get(),
                    parent.ecomMetricUtilProvider.get(),
                    parent.merchantAnalyticRepositoryProvider.get(),
                    parent.uiPreferencesRepositoryProvider.get()
                )
            },
            AddNewCardViewModel::class.java to Provider {
                AddNewCardViewModel(
                    parent.reducerProvider.get(),
                    parent.appDataRepositoryProvider.get(),
                    cardDataManagerProvider.get(),
                    parent.configRepositoryProvider.get(),
                    parent.ecomMetricUtilProvider.get(),
                    parent.merchantAnalyticRepositoryProvider.get(),
                    parent.uiPreferencesRepositoryProvider.get()
                )
            },
            SbpBankPickerViewModel::class.java to Provider {
                SbpBankPickerViewModel(
                    parent.configRepositoryProvider.get(),
                    parent.reducerProvider.get(),
                    parent.appDataRepositoryProvider.get(),
                    context,
                    parent.ecomMetricUtilProvider.get(),
                    parent.merchantAnalyticRepositoryProvider.get()
                )
            },
            OrderStatusViewModel::class.java to Provider {
                OrderStatusViewModel(
                    parent.appDataRepositoryProvider.get(),
                    parent.reducerProvider.get(),
                    parent.configRepositoryProvider.get(),
                    parent.ecomMetricUtilProvider.get(),
                    parent.merchantAnalyticRepositoryProvider.get(),
                    mediaPlayerProvider.get()
                )
            },
            PlaybackViewModel::class.java to Provider {
                PlaybackViewModel(
                    parent.stateHandlerProvider.get(),
                    parent.reducerProvider.get(),
                    parent.configRepositoryProvider.get(),
                    mediaPlayerProvider.get()
                )
            },
            DismissViewModel::class.java to Provider {
                DismissViewModel(parent.reducerProvider.get(), parent.configRepositoryProvider.get())
            },
            EcomLoadingViewModel::class.java to Provider {
                EcomLoadingViewModel(
                    parent.stateHandlerProvider.get(),
                    parent.appDataRepositoryProvider.get(),
                    parent.configRepositoryProvider.get(),
                    parent.reducerProvider.get(),
                    parent.merchantAnalyticRepositoryProvider.get()
                )
            },
            EcomStatusViewModel::class.java to Provider {
                EcomStatusViewModel(
                    parent.reducerProvider.get(),
                    parent.stateHandlerProvider.get(),
                    parent.configRepositoryProvider.get(),
                    parent.appDataRepositoryProvider.get(),
                    parent.ecomMetricUtilProvider.get(),
                    parent.merchantAnalyticRepositoryProvider.get(),
                    mediaPlayerProvider.get()
                )
            },
            ErrorReportViewModel::class.java to Provider {
                ErrorReportViewModel(parent.reducerProvider.get(), parent.ecomMetricUtilProvider.get())
            },
            LogFileViewModel::class.java to Provider {
                LogFileViewModel(
                    parent.configRepositoryProvider.get(),
                    parent.reducerProvider.get(),
                    parent.logFileManagerProvider.get(),
                    parent.stateHandlerProvider.get()
                )
            },
            WebViewModel::class.java to Provider {
                // WebViewModel and WebViewViewModel read the StateHandler's current state in their
                // constructors. Each must therefore be created while the flow is in its matching
                // 3DS state; one made at any other time finds no order and posts nothing.
                WebViewModel(
                    parent.configRepositoryProvider.get(),
                    parent.reducerProvider.get(),
                    parent.stateHandlerProvider.get()
                )
            },
            WebViewViewModel::class.java to Provider {
                WebViewViewModel(
                    parent.configRepositoryProvider.get(),
                    parent.reducerProvider.get(),
                    parent.stateHandlerProvider.get()
                )
            },
        )

        /**
         * One factory per subcomponent, handed to the activity and to every fragment this
         * subcomponent injects. It receives the creator map, not built view models.
         */
        private val viewModelFactoryProvider: Provider<ViewModelFactory> =
            DoubleCheck.provider(Provider { ViewModelFactory(viewModelCreators) })

        /**
         * Every fragment inject below goes through here, so each fragment gets the shared factory
         * and the parent's UI preferences repository.
         */
        private fun injectBase(fragment: BaseFragment<*, *, *>) {
            fragment.viewModelFactory = viewModelFactoryProvider.get()
            fragment.uiPreferences = parent.uiPreferencesRepositoryProvider.get()
        }

        /**
         * Sets the same two fields for bottom-sheet dialogs. Kotlin picks between the two
         * overloads by the argument's static type.
         */
        private fun injectBase(dialog: BaseBottomSheetDialog<*, *, *>) {
            dialog.viewModelFactory = viewModelFactoryProvider.get()
            dialog.uiPreferences = parent.uiPreferencesRepositoryProvider.get()
        }

        /**
         * The activity gets only the factory and no UI preferences.
         */
        override fun inject(activity: EcomActivity) {
            activity.viewModelFactory = viewModelFactoryProvider.get()
        }

        override fun inject(fragment: PaymentFlowFragment) {
            injectBase(fragment)
            // PaymentHelper and AndroidLogWriter are created new on each injection, and this
            // writer is separate from the Tracker's writer list.
            fragment.sPayFlowHelper = PaymentHelper()
            fragment.logger = AndroidLogWriter()
        }

        override fun inject(fragment: PaymentModeFragment) = injectBase(fragment)

        override fun inject(fragment: CardEntryFragment) = injectBase(fragment)

        /**
         * Besides the base fields, both 3DS web-view fragments get the shared options repository
         * and the shared tracker.
         */
        override fun inject(fragment: WebViewFragment) {
            injectBase(fragment)
            fragment.optionsRepository = parent.optionsRepositoryProvider.get()
            fragment.tracker = parent.trackerProvider.get()
        }

        override fun inject(fragment: ChallengeWebViewFragment) {
            injectBase(fragment)
            fragment.tracker = parent.trackerProvider.get()
            fragment.optionsRepository = parent.optionsRepositoryProvider.get()
        }

        override fun inject(fragment: BankSearchFragment) = injectBase(fragment)

        override fun inject(fragment: LoadingFragment) = injectBase(fragment)

        override fun inject(fragment: ErrorFragment) = injectBase(fragment)

        override fun inject(fragment: StatusFragment) = injectBase(fragment)

        override fun inject(fragment: NoticeFragment) = injectBase(fragment)

        override fun inject(fragment: OrderSummaryFragment) = injectBase(fragment)

        /**
         * Created on the first call and reused for the rest of this subcomponent.
         */
        override fun imageLoaderHelper(): ImageLoaderHelper = imageLoaderHelperProvider.get()

        /**
         * Returns the parent itself, so injecting EcomSdk through it hands over the same shared
         * objects.
         */
        override fun ecomSdkFlowComponent(): EcomSdkFlowComponent = parent
    }

    companion object {
        /**
         * Appended to the base URL to form the log upload endpoint. It has no leading slash.
         */
        private const val LOG_UPLOAD_PATH = "sdk/logs"

        /**
         * Each call starts a new, empty Builder.
         */
        @JvmStatic
        fun builder(): Builder = Builder()
    }
}
