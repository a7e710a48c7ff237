package cardform

/**
 * The payment system of a card number, told by its first digits; [value] is the name shown on the
 * form (empty while the system is not known).
 */
enum class CardNumberInfo(val value: String) {
    MIR("МИР"),
    VISA("VISA"),
    MASTERCARD("Mastercard"),
    UNKNOWN("");

    companion object {
        fun of(cardNumber: String): CardNumberInfo {
            val prefix = cardNumber.take(4).padEnd(4, '0').toIntOrNull() ?: return UNKNOWN
            return when {
                cardNumber.isEmpty() -> UNKNOWN
                cardNumber.length >= 4 && prefix in 2200..2204 -> MIR
                cardNumber.startsWith("4") -> VISA
                cardNumber.length >= 2 && prefix in 5100..5599 -> MASTERCARD
                cardNumber.length >= 4 && prefix in 2221..2720 -> MASTERCARD
                else -> UNKNOWN
            }
        }

        /**
         * The payment system whose shown name is [value]; UNKNOWN for any other text.
         */
        fun fromValue(value: String): CardNumberInfo =
            entries.firstOrNull { it.value == value } ?: UNKNOWN
    }
}
