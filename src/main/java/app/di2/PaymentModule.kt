/*
 * Constructs the payment-flow components: the binding deactivation step, the two Finish3ds
 * interactors, the IP address initializer, the session ID generator and use case, and the order
 * and token processors. Each provider builds a new instance from its arguments. Any sharing of the
 * reducer, state handler or repositories therefore depends on the caller passing the same objects.
 * Several providers build concrete classes but return interface types, so callers stay tied to
 * OrderProcessor, TokenProcessor, SessionIdUseCase and DeactivateBindingFlowStep.
 */
package app.di2

import app.ecom.flow.DeactivateBindingInteractor
import app.ecom.flow.Finish3dsMethodInteractor
import app.ecom.flow.Finish3dsPaymentInteractor
import app.ecom.flow.IpAddressInitializer
import app.ecom.flow.PaymentOrderProcessor
import app.ecom.flow.OrderProcessor
import app.ecom.flow.PaymentTokenProcessor
import app.ecom.flow.TokenProcessor
import app.ecom.flow.DeactivateBindingFlowStep
import app.encryption.EncryptedDataHandler
import app.payment.error.StateHandler
import app.data.AppDataRepository
import app.request.ConfigRepository
import app.request.EcomApiRepository
import app.request.EcomSdkOptionsRepository
import app.request.MerchantAnalyticRepository
import app.request.UnsafeEcomApiRepository
import app.network.IpAddressProvider
import app.request.ThreeDSecureHelper
import session.id.MerchantSessionInteractor
import session.id.SessionIdGenerator
import session.id.SessionIdUseCase
import merchant.MerchantDataProvider
import metrics.EcomMetricUtil
import modern.payments.ecomAndroid.domain.model.request.DeactivateBindingRequestBody
import modern.payments.ecomAndroid.domain.model.request.SessionIdRequestBody
import reducer.Reducer
import tracking.Tracker

internal class PaymentModule() {

    /**
     * Returns a DeactivateBindingInteractor typed as DeactivateBindingFlowStep, so callers depend only on
     * that interface.
     */
    fun provideDeactivateBindingStep(
        appDataRepository: AppDataRepository,
        ecomApiRepository: EcomApiRepository,
        stateHandler: StateHandler,
        tracker: Tracker,
        reducer: Reducer,
        optionsRepository: EcomSdkOptionsRepository,
    ): DeactivateBindingFlowStep<DeactivateBindingRequestBody> {
        // Arguments are passed by position and must follow DeactivateBindingInteractor's
        // constructor order, which here matches the parameter order.
        return DeactivateBindingInteractor(
            appDataRepository,
            ecomApiRepository,
            stateHandler,
            tracker,
            reducer,
            optionsRepository
        )
    }

    /**
     * Takes the same five dependencies, in the same order, as provideFinish3dsPaymentInteractor.
     */
    fun provideFinish3dsMethodInteractor(
        ecomApiRepository: EcomApiRepository,
        reducer: Reducer,
        stateHandler: StateHandler,
        tracker: Tracker,
        optionsRepository: EcomSdkOptionsRepository
    ): Finish3dsMethodInteractor {
        return Finish3dsMethodInteractor(
            ecomApiRepository,
            reducer,
            stateHandler,
            tracker,
            optionsRepository
        )
    }

    /**
     * Returns the concrete Finish3dsPaymentInteractor class, not an interface, so its callers
     * depend on that class directly.
     */
    fun provideFinish3dsPaymentInteractor(
        ecomApiRepository: EcomApiRepository,
        reducer: Reducer,
        stateHandler: StateHandler,
        tracker: Tracker,
        optionsRepository: EcomSdkOptionsRepository
    ): Finish3dsPaymentInteractor {
        return Finish3dsPaymentInteractor(
            ecomApiRepository,
            reducer,
            stateHandler,
            tracker,
            optionsRepository
        )
    }

    /**
     * The initializer receives the UnsafeEcomApiRepository, not the EcomApiRepository that the
     * order and token processors get.
     */
    fun provideIpAddressInitializer(
        unsafeEcomApiRepository: UnsafeEcomApiRepository,
        ipAddressProvider: IpAddressProvider
    ): IpAddressInitializer {
        return IpAddressInitializer(unsafeEcomApiRepository, ipAddressProvider)
    }


    /**
     * The generator depends only on AppDataRepository and is built apart from the SessionIdUseCase
     * provided below.
     */
    fun provideSessionIdGenerator(appDataRepository: AppDataRepository): SessionIdGenerator {
        return SessionIdGenerator(appDataRepository)
    }

    /**
     * Of all the providers here, this is the only one that takes a ThreeDSecureHelper, the type
     * ThreeDSecureModule.provideThreeDSecureHelper returns.
     */
    fun provideOrderProcessor(
        ecomApiRepository: EcomApiRepository,
        reducer: Reducer,
        merchantDataProvider: MerchantDataProvider,
        threeDSecureHelper: ThreeDSecureHelper,
        stateHandler: StateHandler
    ): OrderProcessor {
        // Unlike provideTokenProcessor, no tracker or options repository is passed here.
        return PaymentOrderProcessor(
            ecomApiRepository,
            reducer,
            merchantDataProvider,
            threeDSecureHelper,
            stateHandler
        )
    }

    /**
     * The EncryptedDataHandler parameter has the type that CardModule.provideCardProcessor
     * returns. This provider takes the most dependencies in the module.
     */
    fun provideTokenProcessor(
        ecomApiRepository: EcomApiRepository,
        reducer: Reducer,
        merchantDataProvider: MerchantDataProvider,
        stateHandler: StateHandler,
        tracker: Tracker,
        appDataRepository: AppDataRepository,
        encryptedDataHandler: EncryptedDataHandler,
        merchantAnalyticRepository: MerchantAnalyticRepository,
        optionsRepository: EcomSdkOptionsRepository,
    ): TokenProcessor {
        // All nine arguments are forwarded in the same order as this method's parameters.
        return PaymentTokenProcessor(
            ecomApiRepository,
            reducer,
            merchantDataProvider,
            stateHandler,
            tracker,
            appDataRepository,
            encryptedDataHandler,
            merchantAnalyticRepository,
            optionsRepository
        )
    }

    /**
     * Builds a MerchantSessionInteractor and returns it as SessionIdUseCase with
     * SessionIdRequestBody as the type argument.
     */
    fun provideSessionIdUseCase(
        unsafeEcomApiRepository: UnsafeEcomApiRepository,
        ecomApiRepository: EcomApiRepository,
        reducer: Reducer,
        merchantDataProvider: MerchantDataProvider,
        stateHandler: StateHandler,
        appDataRepository: AppDataRepository,
        ecomMetricUtil: EcomMetricUtil,
        configRepository: ConfigRepository
    ): SessionIdUseCase<SessionIdRequestBody> {
        return MerchantSessionInteractor(
            ecomApiRepository,
            reducer,
            merchantDataProvider,
            stateHandler,
            appDataRepository,
            ecomMetricUtil,
            configRepository
        )
    }
}
