package app.ecom.ui

/**
 * A screen event that is reported to the merchant's analytics.
 */
interface ViewEvent
