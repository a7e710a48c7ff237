/*
 * Shows a merchant logo in a frame that holds an avatar view and a shimmer view. bindLogo passes
 * the URL, both views and a placeholder drawable to loadImage from ImageLoadable.
 */
package modern.payments.ecomAndroid.presentation.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.core.content.res.ResourcesCompat
import app.ui.binding.ShimmerAvatarBinding
import app.resources.ImageLoaderHelper
import modern.payments.ecomAndroid.EcomSdk
import app.R

class MerchantLogoCompositeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
): FrameLayout(context, attrs, defStyleAttr), ImageLoadable {

    /**
     * Taken from the SDK's payment-flow subcomponent, so it is null whenever that subcomponent is
     * null.
     */
    override val coilImpl: ImageLoaderHelper? = EcomSdk.paymentFlowSubcomponent?.imageLoaderHelper()

    private val binding = ShimmerAvatarBinding.inflate(
        LayoutInflater.from(context),
        this,
        true
    )

    /**
     * Loaded once when the view is created and reused on every bindLogo call.
     */
    private val placeholder = ResourcesCompat.getDrawable(
        resources,
        R.drawable.ecom_merchant_logo_placeholder,
        null
    )

    fun bindLogo(
        merchantLogoUrl: String?
    ) {
        loadImage(
            merchantLogoUrl,
            binding.avatarView,
            binding.avatarShimmer,
            placeholder
        )
    }
}
