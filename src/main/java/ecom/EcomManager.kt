package ecom

/**
 * The SDK manager that the service module provides (implemented by ecomimpl.EcomManagerImpl).
 */
interface EcomManager
