/*
 * Renders the new-card row: each bind wires a row tap to the constructor's callback with the bound
 * NewCardItem and restyles the title with the repository's BODY style.
 */
package app.mimetra

import app.request.UiPreferencesRepository
import app.ui.BaseBindingAdapter
import app.ui.binding.NewCardItemBinding
import app.util.applyTextStyle
import payment.methods.items.NewCardItem

internal class NewCardAdapter(
    val uiPreferencesRepository: UiPreferencesRepository,
    private val newCardItemClickActionListener: (NewCardItem) -> Unit,
) : BaseBindingAdapter<NewCardItem, NewCardItemBinding>(NewCardItemBinding::inflate) {
    override fun NewCardItem.itemIdOf(): Any = hashCode()

    override fun isForViewType(item: Any): Boolean = item is NewCardItem

    override fun NewCardItemBinding.bindItem(item: NewCardItem) {
        // Set on every bind so a reused row reports the item it now shows.
        root.setOnClickListener { newCardItemClickActionListener(item) }
        ecomEripmncActvModeTitle.applyTextStyle(uiPreferencesRepository.textStyle(UiPreferencesRepository.TextStyle.BODY))
    }
}
