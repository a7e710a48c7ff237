package app.di2

/**
 * The 3DS store that the 3DS module provides; nothing reads from it yet.
 */
internal class ThreeDSecureStore
