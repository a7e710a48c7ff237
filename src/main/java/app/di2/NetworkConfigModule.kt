/*
 * Supplies the SSL and network pieces: a CustomSslInteractorImpl backed by the config repository,
 * and an EcomNetworkHolder that receives that interactor along with the OkHttp builder.
 */
package app.di2

import app.request.ConfigRepository
import app.request.EcomSdkOptionsRepository
import modern.payments.ecomAndroid.util.ssl.CustomSslInteractorImpl
import modern.payments.ecomAndroid.util.ssl.SslInteractor
import okhttp3.OkHttpClient
import tracking.Tracker

internal class NetworkConfigModule() {

    fun provideSslInteractor(configRepository: ConfigRepository): SslInteractor {
        return CustomSslInteractorImpl(configRepository)
    }

    fun provideEcomNetwork(
        optionsRepository: EcomSdkOptionsRepository,
        okHttpBuilder: OkHttpClient.Builder,
        sslInteractor: SslInteractor,
        tracker: Tracker
    ): EcomNetworkHolder {
        // The holder is returned before init() has run, so ecomApi and networkClientBuilder are
        // not yet set.
        return EcomNetworkHolder(optionsRepository, okHttpBuilder, sslInteractor, tracker)
    }

}
