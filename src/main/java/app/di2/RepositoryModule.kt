/*
 * Builds the EcomApiRepository as an app.analytics.PaymentApiImpl that receives two ErrorHandlers
 * and two PaymentDataSources, plus tracking, metrics, analytics and options.
 */
package app.di2

import app.analytics.PaymentApiImpl
import datasource.PaymentDataSource
import errors.ErrorHandler
import tracking.Tracker
import app.request.EcomApiRepository
import metrics.EcomMetricUtil
import app.request.EcomSdkOptionsRepository
import app.request.MerchantAnalyticRepository

internal class RepositoryModule() {

    fun provideEcomApiRepository(
        okHttpErrorHandlerImpl: ErrorHandler,
        apiErrorHandlerImpl: ErrorHandler,
        tracker: Tracker,
        safeEcomMockDataSource: PaymentDataSource,
        safeEcomNetworkDataSource: PaymentDataSource,
        ecomMetricUtil: EcomMetricUtil,
        merchantAnalyticRepository: MerchantAnalyticRepository,
        optionsRepository: EcomSdkOptionsRepository,
    ): EcomApiRepository {

        // ecomMetricUtil goes before the two data sources here, unlike the parameter order. Each
        // pair shares a type, so swapping the handlers or the mock and network sources would still
        // compile.
        return PaymentApiImpl(
            okHttpErrorHandlerImpl,
            apiErrorHandlerImpl,
            tracker,
            ecomMetricUtil,
            safeEcomMockDataSource,
            safeEcomNetworkDataSource,
            merchantAnalyticRepository,
            optionsRepository
        )
    }
}
