/*
 * Returns the color preferences' merchant icon, or the given default when preferences or icon is
 * null; the object forwards here.
 */
package app.util

import app.request.UiPreferencesRepository

fun UiPreferencesRepository.merchantIconOrDefault(
    default: String?
): String? =
    colorPreferences?.merchantIcon ?: default

object MerchantIconUtils {
    fun merchantIconOrDefault(uiPreferencesRepository: UiPreferencesRepository, iconUrl: String?): String? =
        uiPreferencesRepository.merchantIconOrDefault(iconUrl)
}
