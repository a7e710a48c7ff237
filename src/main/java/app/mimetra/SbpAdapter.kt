/*
 * Renders the row for an SbpPayModeItem: a tap passes the bound item to the constructor's
 * callback, and each bind applies the repository's BODY style to the name and CAPTION style to the
 * description.
 */
package app.mimetra

import app.request.UiPreferencesRepository
import app.ui.BaseBindingAdapter
import app.ui.binding.SbpItemBinding
import app.util.applyTextStyle
import payment.methods.items.SbpPayModeItem

/**
 * Адаптер для отображения сектора СБП.
 */
internal class SbpAdapter(
    val uiPreferencesRepository: UiPreferencesRepository,
    private val payModeItemClickActionListener: (SbpPayModeItem) -> Unit,
) : BaseBindingAdapter<SbpPayModeItem, SbpItemBinding>(SbpItemBinding::inflate) {

    /**
     * The item's hashCode serves as its id, so items with equal hashCodes share an id.
     */
    override fun SbpPayModeItem.itemIdOf(): Any = hashCode()

    override fun isForViewType(item: Any): Boolean = item is SbpPayModeItem

    override fun SbpItemBinding.bindItem(item: SbpPayModeItem) {
        root.setOnClickListener {
            payModeItemClickActionListener(item)
        }
        ecomEripmTvSbpModeName.applyTextStyle(uiPreferencesRepository.textStyle(UiPreferencesRepository.TextStyle.BODY))
        ecomEripmTvSbpModeDescription.applyTextStyle(uiPreferencesRepository.textStyle(UiPreferencesRepository.TextStyle.CAPTION))
    }
}
