/*
 * Renders the row for a SpayPayModeItem: a tap passes the bound item to the constructor's
 * callback, and each bind resets the title text, then styles title and caption from the UI
 * preferences repository.
 */
package app.mimetra

import app.request.UiPreferencesRepository
import app.ui.BaseBindingAdapter
import app.ui.binding.SpayItemBinding
import app.util.applyTextStyle
import app.util.styledText
import payment.methods.items.SpayPayModeItem

/**
 * Адаптер для отображения сектора СПАЙ.
 */
internal class SpayAdapter(
    val uiPreferencesRepository: UiPreferencesRepository,
    private val payModeItemClickActionListener: (SpayPayModeItem) -> Unit,
) : BaseBindingAdapter<SpayPayModeItem, SpayItemBinding>(SpayItemBinding::inflate) {

    override fun SpayPayModeItem.itemIdOf(): Any = hashCode()

    override fun isForViewType(item: Any): Boolean = item is SpayPayModeItem

    override fun SpayItemBinding.bindItem(item: SpayPayModeItem) {
        // The listener is replaced on every bind, so a reused row reports the item it now shows.
        root.setOnClickListener {
            payModeItemClickActionListener(item)
        }
        modeTitle.text = styledText("")
        modeTitle.applyTextStyle(uiPreferencesRepository.textStyle(UiPreferencesRepository.TextStyle.BODY))
        modeCaption.applyTextStyle(uiPreferencesRepository.textStyle(UiPreferencesRepository.TextStyle.CAPTION))
    }
}
