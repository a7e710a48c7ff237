package app.util

import app.request.UiPreferencesRepository

fun UiPreferencesRepository.merchantIconOrDefault(
    default: String?
): String? =
    colorPreferences?.merchantIcon ?: default
