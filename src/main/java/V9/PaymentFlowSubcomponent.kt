/*
 * Declares what the payment-flow graph supplies: field injection for the payment activity and its
 * flow screens, the flow's image loader helper, and a way back to the SDK-wide component.
 */
package V9

import app.ecom.ui.CardEntryFragment
import app.ecom.ui.ErrorFragment
import app.ecom.ui.LoadingFragment
import app.ecom.ui.NoticeFragment
import app.ecom.ui.OrderSummaryFragment
import app.ecom.ui.PaymentFlowFragment
import app.ecom.ui.StatusFragment
import app.ecom.ui.WebViewFragment
import app.ecom.ui.ChallengeWebViewFragment
import app.resources.ImageLoaderHelper
import modern.payments.ecomAndroid.EcomActivity
import paymentmode.PaymentModeFragment
import sbp.bankpicker.BankSearchFragment

/**
 * The payment flow's component: injects the payment activity and its screens.
 */
internal interface PaymentFlowSubcomponent {

    fun inject(activity: EcomActivity)

    fun inject(fragment: PaymentFlowFragment)

    fun inject(fragment: PaymentModeFragment)

    fun inject(fragment: CardEntryFragment)

    fun inject(fragment: WebViewFragment)

    fun inject(fragment: ChallengeWebViewFragment)

    fun inject(fragment: BankSearchFragment)

    fun inject(fragment: LoadingFragment)

    fun inject(fragment: ErrorFragment)

    fun inject(fragment: StatusFragment)

    fun inject(fragment: NoticeFragment)

    fun inject(fragment: OrderSummaryFragment)

    fun imageLoaderHelper(): ImageLoaderHelper

    /**
     * Returns the SDK-wide component this flow was built from.
     */
    fun ecomSdkFlowComponent(): EcomSdkFlowComponent

    /**
     * Obtained from EcomSdkFlowComponent.getSubcomponentBuilder(). Its build() takes no inputs.
     */
    interface Builder {
        fun build(): PaymentFlowSubcomponent
    }
}
