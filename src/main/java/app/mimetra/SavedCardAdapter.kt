/*
 * Renders a saved-card row: a row tap and a delete-button tap each pass the bound SavedCardItem to
 * their own constructor callback, the title shows the masked number and the icon goes through an
 * image loader taken once from the SDK.
 */
package app.mimetra

import app.request.UiPreferencesRepository
import app.resources.StringResources
import app.ui.BaseBindingAdapter
import app.ui.binding.CardItemBinding
import app.util.applyTextStyle
import modern.payments.ecomAndroid.EcomSdk
import payment.methods.items.SavedCardItem

internal class SavedCardAdapter(
    val uiPreferencesRepository: UiPreferencesRepository,
    private val itemClickAction: (SavedCardItem) -> Unit,
    private val deleteAction: (SavedCardItem) -> Unit,
) : BaseBindingAdapter<SavedCardItem, CardItemBinding>(CardItemBinding::inflate) {

    /**
     * Read once when the adapter is built; if the payment-flow subcomponent is null then, no icon
     * is loaded for this adapter's lifetime.
     */
    private val imageLoader = run {
        EcomSdk.paymentFlowSubcomponent?.imageLoaderHelper()
    }

    override fun SavedCardItem.itemIdOf(): Any = hashCode()

    override fun isForViewType(item: Any): Boolean = item is SavedCardItem

    override fun CardItemBinding.bindItem(item: SavedCardItem) {
        root.setOnClickListener { itemClickAction(item) }
        deleteButton.setOnClickListener { deleteAction(item) }

        // The masked number fills the string resource's format argument.
        ecomEripmbcActvModeTitle.text =
            root.context.getString(StringResources.savedCardTitle, item.maskedNumber())
        ecomEripmbcActvModeTitle.applyTextStyle(uiPreferencesRepository.textStyle(UiPreferencesRepository.TextStyle.BODY))
        // The card icon is only loaded when the payment flow provides an image loader
        imageLoader?.loadImage(
            data = item.imageUrl(),
            targetView = ecomEripmbcAcivModeHint
        )
    }
}
