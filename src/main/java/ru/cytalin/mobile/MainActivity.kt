/*
 * Hosts the Flutter UI, sets up the map library's locale and key while MapKitInitState reports it
 * uninitialized, and serves a "pay" method channel backed by EcomSdk. A Dart "pay" call with five
 * string arguments sets up the SDK and starts a payment. The SDK's callback later turns the
 * outcome into a boolean reply, while missing arguments get a WRONG_ARGS error.
 */
package ru.cytalin.mobile

import com.yandex.mapkit.MapKitFactory

import io.flutter.embedding.android.FlutterActivity
import io.flutter.embedding.android.FlutterActivityLaunchConfigs
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

import mapkit.MapKitInitState

import modern.payments.ecomAndroid.EcomSdk
import modern.payments.ecomAndroid.api.EcomSdkFeature
import modern.payments.ecomAndroid.api.EcomSdkMerchantOptionsConfig
import modern.payments.ecomAndroid.api.EcomSdkMerchantOptionsConfig.EcomSdkResult
import modern.payments.ecomAndroid.api.EcomSdkSetupConfig
import stage.ErrorStage

class MainActivity: FlutterActivity() {

    companion object {}

    override fun getBackgroundMode(): FlutterActivityLaunchConfigs.BackgroundMode {
        return FlutterActivityLaunchConfigs.BackgroundMode.transparent
    }

    /**
     * Success answers true, while Error and Cancel answer false. Waiting sends nothing and leaves
     * the reply open, since a MethodChannel.Result may be answered only once.
     */
    private fun replyWithResult(result: EcomSdkResult, reply: MethodChannel.Result) {
        when (result) {
            is EcomSdkResult.Success -> {
                reply.success(true)
            }
            is EcomSdkResult.Error -> {
                reply.success(false)
            }
            is EcomSdkResult.Waiting -> {}
            is EcomSdkResult.Cancel -> {
                reply.success(false)
            }
        }
    }

    override fun configureFlutterEngine(flutterEngine: FlutterEngine) {
        // The shared flag keeps the locale and key from being set again if configureFlutterEngine
        // runs for another engine.
        if (!MapKitInitState.isInitialized())
        {
            MapKitFactory.setLocale("ru_RU")
            MapKitFactory.setApiKey("YOUR_MAPKIT_API_KEY")
            MapKitInitState.setInitialized(true)
        }

        // The channel name must match the one used on the Dart side. Method names other than "pay"
        // fall through without any reply.
        MethodChannel(flutterEngine.dartExecutor.binaryMessenger, "ru.cytalin.mobile/sber_pay").setMethodCallHandler { call: MethodCall, reply: MethodChannel.Result ->
            if (call.method == "pay") {
                val apiKey = call.argument<String>("api_key")
                val merchantLogin = call.argument<String>("merchant_login")
                val bankInvoiceId = call.argument<String>("bank_invoice_id")
                val language = call.argument<String>("language")
                val orderNumber = call.argument<String>("order_number")

                // All five arguments must be present strings, so any missing one takes the error
                // branch.
                if (apiKey != null && merchantLogin != null && bankInvoiceId != null && language != null && orderNumber != null) {
                    // Initialize SberPay through a call to the EcomSdk library.
                    val setupConfig = EcomSdkSetupConfig(
                        context = context,
                        stage = ErrorStage.PROD,
                        disabledFeatures = EcomSdkFeature.entries - EcomSdkFeature.PAY_BY_SBP,
                        enableLogging = true,
                        callback = ::logSetupResult
                    )
                    // Setup runs before startPayment on every call. disabledFeatures is every
                    // feature minus PAY_BY_SBP, so only that one stays enabled.
                    EcomSdk.getInstance().setupSdk(setupConfig)

                    // The callback captures this call's reply, so the asynchronous outcome answers
                    // the Dart future that asked for it.
                    val merchantOptions = EcomSdkMerchantOptionsConfig(
                        context,
                        bankInvoiceId,
                        apiKey,
                        merchantLogin,
                        orderNumber,
                        appPackageName = "ru.cytalin.mobile",
                        callback = { result ->
                            onPaymentFinished(reply, result)
                        }
                    )

                    EcomSdk.getInstance().startPayment(merchantOptions)
                } else {
                    reply.error("WRONG_ARGS",
                        "At least one of the arguments (apiKey, merchantLogin, bankInvoiceId, language, orderNumber) is null",
                        null)
                }
            }
        }
        // The handler is registered before the superclass configures the engine.
        super.configureFlutterEngine(flutterEngine)
    }

    private fun logSetupResult(isSetupSucceed: Boolean) {
        println("SBERPAY: isSetupSucceed: $isSetupSucceed")
    }

    /**
     * Only reorders the arguments, so the SDK callback can reuse replyWithResult.
     */
    private fun onPaymentFinished(reply: MethodChannel.Result, result: EcomSdkResult) = replyWithResult(result, reply)
}
