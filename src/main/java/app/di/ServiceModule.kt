/*
 * Creates the object graph by hand: each provider maps its parameters onto one concrete
 * implementation and returns it as an interface type. The module keeps no state, so every call
 * builds a new instance. Sharing an object between providers is up to the caller, for example
 * passing the same ConfigRepository to both provideReducer and provideEcomManager.
 */
package app.di

import tracking.Tracker
import android.content.Context
import app.data.AppDataRepository
import app.sdk.ClearSdkUtil
import ecom.EcomManager
import ecomimpl.EcomManagerImpl
import app.payment.handler.PaymentActionHandler
import reducer.Reducer
import app.request.ConfigRepository
import app.request.EcomSdkOptionsRepository
import app.request.MerchantAnalyticRepository
import state.DefaultStateHandler
import app.payment.error.StateHandler
import persistence.Storage
import storageimpl.StorageImpl

class ServiceModule {
    fun provideStorage(
        context: Context,
    ): Storage = StorageImpl(context)

    fun provideReducer(
        stateHandler: StateHandler,
        appDataRepository: AppDataRepository,
        clearSdkUtil: ClearSdkUtil,
        configRepository: ConfigRepository,
        sdkOptionsRepository: EcomSdkOptionsRepository,
        merchantAnalyticRepository: MerchantAnalyticRepository
    ): Reducer = PaymentActionHandler(
        stateHandler = stateHandler,
        appDataRepository = appDataRepository,
        clearSdkUtil = clearSdkUtil,
        configRepository = configRepository,
        sdkOptionsRepository = sdkOptionsRepository,
        merchantAnalyticRepository = merchantAnalyticRepository
    )

    fun provideEcomManager(
        configRepository: ConfigRepository,
        tracker: Tracker,
        ecomSdkOptionsRepository: EcomSdkOptionsRepository
    ): EcomManager = EcomManagerImpl(
        configRepository = configRepository,
        tracker = tracker,
        ecomSdkOptionsRepository = ecomSdkOptionsRepository
    )

    /**
     * Takes no dependencies, so its result can be built first and then passed in as the
     * stateHandler of provideReducer.
     */
    fun provideStateHandler(): StateHandler = DefaultStateHandler()

}
