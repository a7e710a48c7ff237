/*
 * Creates two kinds of PaymentDataSource: a PaymentApiImpl built from context, tracker and
 * options, and a PaymentApiDelegate that works through an EcomNetworkHolder.
 */
package app.di2

import android.content.Context
import app.request.EcomSdkOptionsRepository
import datasource.PaymentDataSource
import payment.PaymentApiDelegate
import payment.PaymentApiImpl
import tracking.Tracker

internal class EcomDataModule() {

    fun provideMockDataSource(
        context: Context,
        tracker: Tracker,
        ecomSdkOptionsRepository: EcomSdkOptionsRepository
    ): PaymentDataSource {
        return PaymentApiImpl(context, tracker, ecomSdkOptionsRepository)
    }

    /**
     * EcomNetworkHolder sets its lateinit ecomApi only in init(), and this method does not call
     * init().
     */
    fun provideLazyDataSource(ecomNetworkHolder: EcomNetworkHolder): PaymentDataSource {
        return PaymentApiDelegate(ecomNetworkHolder)
    }
}
