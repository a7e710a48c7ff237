/*
 * Closed set of card validation failures, each with one fixed user-facing message string.
 */
package addcard

sealed class CardValidationError(val message: String) {
    data object IncorrectYear : CardValidationError("Неверный год")
    data object IncorrectMonth : CardValidationError("Неверный месяц")
    data object ShortNumber : CardValidationError("Неверный номер карты")
    data object ShortCvv : CardValidationError("Введите CVV код")
    data object ShortDate : CardValidationError("Введите срок действия карты")
}
