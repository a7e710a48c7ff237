/*
 * Renders bank entries as list rows: each row shows the bank name in the BODY text style and the
 * bank logo, and a tap on the row passes that bank to the supplied callback.
 */
package app.sbp

import app.request.UiPreferencesRepository
import app.ui.BaseBindingAdapter
import app.ui.binding.EcomRvItemSbpBankBinding
import app.util.ViewUtils
import modern.payments.ecomAndroid.EcomSdk
import modern.payments.ecomAndroid.domain.model.response.EcomSbpConfig.SbpBankInfo

internal class SbpBankItemDelegate(
    private val uiPreferencesRepository: UiPreferencesRepository,
    private val itemClickAction: (SbpBankInfo) -> Unit,

    ) : BaseBindingAdapter<SbpBankInfo, EcomRvItemSbpBankBinding>(
    { inflater, parent, attach ->
        EcomRvItemSbpBankBinding.inflate(inflater, parent, attach)
    }
) {

    // Read once when the delegate is built; if the payment-flow subcomponent is null at that
    // point, logos are never loaded by this delegate.
    private val imageLoader =
        EcomSdk.paymentFlowSubcomponent?.imageLoaderHelper()

    // Rows are keyed by bank name, so two banks with the same name share one id.
    override fun SbpBankInfo.itemIdOf(): Any {
        return bankName
    }

    override fun isForViewType(item: Any): Boolean {
        return item is SbpBankInfo
    }

    override fun EcomRvItemSbpBankBinding.bindItem(item: SbpBankInfo) {
        bindBankInfo(item)
    }

    private fun EcomRvItemSbpBankBinding.bindBankInfo(item: SbpBankInfo) {
        bankName.apply {
            text = item.bankName
            ViewUtils.applyTextStyle(
                this,
                uiPreferencesRepository.textStyle(UiPreferencesRepository.TextStyle.BODY)
            )
        }
        imageLoader?.loadImage(item.logoURL, ecomSbpBankIcon)

        // Set again on every bind, which replaces the old listener, so a recycled row reports the
        // item it currently shows.
        root.setOnClickListener { itemClickAction(item) }
    }

}
