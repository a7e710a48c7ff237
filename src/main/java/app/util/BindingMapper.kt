/*
 * Copies a saved binding's ID, masked PAN and card logo URL into a SavedCardItem, field for field.
 */
package app.util

import modern.payments.ecomAndroid.domain.model.EcomBindingInfo
import payment.methods.items.SavedCardItem

object BindingMapper {

    fun toSavedCardItem(binding: EcomBindingInfo): SavedCardItem =
        SavedCardItem(
            bindingId = binding.bindingId,
            maskedPan = binding.maskedPan,
            cardLogoUrl = binding.cardLogoUrl,
        )
}
