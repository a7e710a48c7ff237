package app.sbp

import app.request.UiPreferencesRepository
import app.ui.AdapterDelegate
import app.ui.binding.EcomRvItemSbpBankBinding
import app.util.ImageLoaderUtils
import app.util.ViewUtils
import modern.payments.ecomAndroid.EcomSdk
import modern.payments.ecomAndroid.domain.model.response.EcomSbpConfig.SbpBankInfo

internal class SbpBankItemDelegate(
    private val uiPreferencesRepository: UiPreferencesRepository,
    private val itemClickAction: (SbpBankInfo) -> Unit,

    ) : AdapterDelegate<SbpBankInfo, EcomRvItemSbpBankBinding>(
    { inflater, parent, attach ->
        EcomRvItemSbpBankBinding.inflate(inflater, parent, attach)
    }
) {

    // Read once at construction; null when no payment flow subcomponent exists.
    private val imageLoader =
        EcomSdk.getPaymentFlowSubcomponent()?.getImageLoader()

    // Keyed by bank name, so two entries with the same name share a key even if their other fields
    // differ.
    override fun getItemKey(item: SbpBankInfo): Any {
        return item.bankName
    }

    override fun getItemId(item: SbpBankInfo): Any {
        return item.getInfoHash()
    }

    override fun isBankItem(item: Any): Boolean {
        return item is SbpBankInfo
    }

    override fun bindViewHolder(holder: EcomRvItemSbpBankBinding, item: SbpBankInfo) {
        holder.bindBankInfo(item)
    }

    private fun SbpBankInfo.getInfoHash(): Int = hashCode()

    private fun EcomRvItemSbpBankBinding.bindBankInfo(item: SbpBankInfo) {
        bankName.apply {
            text = item.bankName
            ViewUtils.applyTextStyle(
                this,
                uiPreferencesRepository.textStyleFor(UiPreferencesRepository.TextStyle.BODY)
            )
        }
        ImageLoaderUtils.loadImage(ecomSbpBankIcon, imageLoader, item.logoURL)

        // Set on every bind so a recycled view reports the item it currently shows.
        root.setOnClickListener { itemClickAction(item) }
    }

}
