/*
 * Exposes the SDK as a lazily created, process-wide singleton. setupSdk builds the dependency
 * component once, injects the repositories and managers into the instance, stores the setup config
 * and starts metric collection. It reports the outcome to the caller's callback and to analytics.
 * startPayment relies on that setup: it builds the payment flow subcomponent once, saves the
 * merchant options, launches EcomActivity and stores the merchant data, turning any exception into
 * an error result on the options' callback. Both components live in companion fields so
 * EcomActivity can inject itself from the subcomponent.
 */
package modern.payments.ecomAndroid

import android.content.Context
import android.content.Intent
import fa.ExternalMetricsManager
import merchant.MerchantDataProvider
import app.environment.EnvironmentChecker
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import app.request.ConfigRepository
import app.request.MerchantAnalyticRepository
import mb.DependencyHolder
import modern.payments.ecomAndroid.api.EcomSdkMerchantOptionsConfig
import modern.payments.ecomAndroid.api.EcomSdkSetupConfig
import modern.payments.ecomAndroid.api.analytic.MerchantAnalyticManager
import modern.payments.ecomAndroid.domain.model.toMerchantData
import V9.EcomSdkFlowComponent
import V9.FlowComponentFactory
import V9.PaymentFlowSubcomponent
import W5.ContextInitializer

class EcomSdk private constructor() {

    @Inject
    internal lateinit var configRepository: ConfigRepository

    @Inject
    internal lateinit var merchantDataProvider: MerchantDataProvider

    @Inject
    internal lateinit var merchantAnalyticRepository: MerchantAnalyticRepository

    @Inject
    internal lateinit var merchantAnalyticManager: MerchantAnalyticManager

    @Inject
    internal lateinit var externalMetricsManager: ExternalMetricsManager

    /**
     * A supervisor job keeps one failed background report or metric collection from cancelling the
     * other coroutines in this scope.
     */
    private val scope = CoroutineScope(SupervisorJob(null))

    private fun ensureSubcomponent() {
        synchronized(this) {
            if (paymentFlowSubcomponent == null) {
                // If setupSdk has not built the flow component yet, the subcomponent stays null
                // and EcomActivity skips its injection.
                paymentFlowSubcomponent = ecomSdkFlowComponent?.getSubcomponentBuilder()?.build()
            }
        }
    }

    private fun initFlowComponent(ecomSdkSetupConfig: EcomSdkSetupConfig) {
        synchronized(this) {
            if (ecomSdkFlowComponent == null) {
                // The registry is initialised with the context before its provider is handed to
                // the component builder.
                DependencyHolder.registry().init(ecomSdkSetupConfig.context)
                ecomSdkFlowComponent = FlowComponentFactory.builder()
                    .dependencies(DependencyHolder.provider())
                    .context(ecomSdkSetupConfig.context)
                    .build()
            }
        }
    }

    private fun launchActivity(context: Context) {
        val intent = Intent(context, EcomActivity::class.java)
        context.startActivity(intent)
    }

    fun startPayment(ecomSdkMerchantOptionsConfig: EcomSdkMerchantOptionsConfig) {
        // If setupSdk never ran, reading the uninitialised externalMetricsManager throws
        // UninitializedPropertyAccessException here, and runCatching turns that into an Error
        // result instead of a crash.
        runCatching {
            ensureSubcomponent()
            externalMetricsManager.start()
            configRepository.saveMerchantOptions(ecomSdkMerchantOptionsConfig)
            val merchantOptions = configRepository.getMerchantOptions()
            launchActivity(merchantOptions.context)
            val merchantData = ecomSdkMerchantOptionsConfig.toMerchantData()
            merchantDataProvider.setMerchantData(merchantData)
        }.onFailure {
            // The throwable's toString is embedded, so the description reads like "Error when
            // starting payment : kotlin.UninitializedPropertyAccessException: ...".
            ecomSdkMerchantOptionsConfig.callback.invoke(
                EcomSdkMerchantOptionsConfig.EcomSdkResult.Error(
                    description = "Error when starting payment : $it"
                )
            )
        }

    }

    fun setupSdk(ecomSdkSetupConfig: EcomSdkSetupConfig): Result<Unit> {
        return runCatching {
            initFlowComponent(ecomSdkSetupConfig)
            // Because the component is built only once, a repeated setupSdk call re-injects this
            // instance from the same component.
            ecomSdkFlowComponent?.inject(this)
            ContextInitializer.init(ecomSdkSetupConfig.context)
            EnvironmentChecker.track(ecomSdkSetupConfig.stage)
            configRepository.saveSetupConfig(ecomSdkSetupConfig)
            // This runs last because its coroutine reads the setup config that was saved just
            // above.
            startMetricsCollection()
        }.onSuccess {
            ecomSdkSetupConfig.callback.invoke(true)
            // The analytics report runs on the IO dispatcher after the callback, and its outcome
            // does not change the returned Result.
            scope.launch(Dispatchers.IO) {
                merchantAnalyticRepository.reportInitialization("Success")
            }
        }.onFailure {
            ecomSdkSetupConfig.callback.invoke(false)
            scope.launch(Dispatchers.IO) {
                merchantAnalyticRepository.reportInitialization("Failed ${it.message}")
            }
        }
    }

    private fun startMetricsCollection() {
        scope.launch(Dispatchers.IO) {
            merchantAnalyticManager.collectMetrics(configRepository.getSetupConfig().metricCallback)
        }
    }

    companion object {

        @Synchronized
        fun getInstance(): EcomSdk {
            if (instance == null) {
                instance = EcomSdk()
            }

            return instance!!
        }

        @Volatile
        private var instance: EcomSdk? = null

        /**
         * Marked volatile so EcomActivity sees the subcomponent written under the instance lock in
         * ensureSubcomponent.
         */
        @Volatile
        internal var paymentFlowSubcomponent: PaymentFlowSubcomponent? = null

        @Volatile
        internal var ecomSdkFlowComponent: EcomSdkFlowComponent? = null
    }
}
