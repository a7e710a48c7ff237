/*
 * Holds the networking objects for the payment API: a Retrofit-built PaymentApi, and a
 * NetworkClientBuilder whose senders POST JSON and return the HTTP status code. Both properties
 * are lateinit and are set only by init(), so reading either one earlier throws
 * UninitializedPropertyAccessException. Every OkHttpClient here is built from the shared
 * okHttpBuilder. It gets the custom SSL socket factory, trust manager and hostname verifier only
 * when custom SSL is supported and the SSL feature is enabled by the system.
 */
package app.di2

import app.environment.EnvironmentChecker
import app.model.FeatureName
import app.request.EcomSdkOptionsRepository
import app.spay.PaymentApi
import modern.payments.ecomAndroid.domain.model.feature.EcomFeatureParam
import modern.payments.ecomAndroid.util.ssl.SslInteractor
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import tracking.Tracker

class EcomNetworkHolder(
    private val optionsRepository: EcomSdkOptionsRepository,
    private val okHttpBuilder: OkHttpClient.Builder,
    private val sslInteractor: SslInteractor,
    private val tracker: Tracker,
) {

    lateinit var networkClientBuilder: NetworkClientBuilder
    lateinit var ecomApi: PaymentApi

    /**
     * createEcomApi builds its OkHttpClient now, so the Retrofit API fixes its SSL choice at init
     * time, while postRequest makes that choice again on each call.
     */
    fun init() {
        this.ecomApi = createEcomApi()
        this.networkClientBuilder = createNetworkClientBuilder()
    }

    private fun createEcomApi(): PaymentApi {
        return buildRetrofit().create(PaymentApi::class.java)
    }

    private fun createNetworkClientBuilder(): NetworkClientBuilder {
        return object : NetworkClientBuilder {
            override fun build(): RequestSender {
                return object : RequestSender {
                    override fun postRequest(url: String, requestBody: String): Int {
                        val mediaType = "application/json".toMediaType();
                        val body = requestBody.toRequestBody(mediaType);

                        val request = Request.Builder()
                            .url(url)
                            .post(body)
                            .build()

                        // Stays -1 if execute throws, for example on a connection failure. Any
                        // HTTP response, including 4xx or 5xx, returns its own status code
                        // instead.
                        var result: Int = -1;
                        try {
                            // A new OkHttpClient is built for every request, and use closes the
                            // response once its code has been read.
                            createOkHttpClient()
                                .newCall(request)
                                .execute()
                                .use { response ->
                                    result = response.code
                                }
                        } catch (e: Exception) {
                            tracker.track(
                                "Obtain NetworkClientBuilder",
                                Tracker.ErrorType.EXCEPTION,
                                Tracker.Severity.DEBUG,
                                e,
                                optionsRepository
                            )
                        }
                        return result;
                    }

                }
            }
        }
    }

    private fun createOkHttpClient(): OkHttpClient {
        // Custom SSL setup only when supported and enabled by the system
        if (EnvironmentChecker.isCustomSslSupported() && optionsRepository.isFeatureEnabledBy(
                FeatureName.SSL,
                EcomFeatureParam.ENABLED_BY_SYSTEM
            )
        ) {
            // OkHttpClient.Builder methods change and return the same builder, so these settings
            // stay on okHttpBuilder for any later build() call.
            return okHttpBuilder
                .sslSocketFactory(sslInteractor.getSslContext().getSocketFactory(), sslInteractor.getTrustManager())
                .hostnameVerifier(sslInteractor.getHostnameVerifier())
                .build();
        } else {
            return okHttpBuilder.build();
        }
    }

    private fun buildRetrofit(): Retrofit {
        // The base URL is read once, when the API is created, and Retrofit rejects a base URL
        // whose path does not end in '/'.
        return Retrofit.Builder()
            .baseUrl(BaseUrlProvider.getBaseUrl())
            .client(createOkHttpClient())
            .addConverterFactory(GsonConverterFactory.create())
            .build()
    }
}
