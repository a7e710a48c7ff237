package app.ecom.ui

import android.content.Context
import app.R
import app.ui.text.UiTextFactory
import app.util.PriceUtils
import app.util.StringUtils
import modern.payments.ecomAndroid.domain.model.OrderInfo

/**
 * Formats the given amount together with its currency symbol into a displayable string.
 * A missing currency is rendered as an empty symbol.
 */
fun formatAmount(
    amount: OrderInfo.OrderAmount?,
    context: Context,
) = UiTextFactory.resolve(
    UiTextFactory.create(
        R.string.amount_with_currency,
        PriceUtils.format(PriceUtils.toDecimal(amount?.amount)),
        amount?.currency?.let { StringUtils.currencySymbol(it) } ?: "",
    ),
    context,
)
