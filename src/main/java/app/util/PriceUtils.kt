package app.util

import java.math.BigDecimal
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols

object PriceUtils {

    /**
     * An amount in minor units (kopecks) as a decimal in major units: 123456 gives 1234.56.
     */
    fun toDecimal(amount: Long?): BigDecimal? = amount?.let { BigDecimal.valueOf(it, 2) }

    /**
     * Groups thousands with a space and keeps two decimals after a comma: "1 234,56". A missing
     * amount gives an empty text.
     */
    fun format(amount: BigDecimal?): String {
        if (amount == null) return ""
        val symbols = DecimalFormatSymbols().apply {
            groupingSeparator = ' '
            decimalSeparator = ','
        }
        return DecimalFormat("#,##0.00", symbols).format(amount)
    }
}
