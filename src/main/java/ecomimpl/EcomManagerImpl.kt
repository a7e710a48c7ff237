/*
 * Implements EcomManager over the config, tracker and SDK-options repositories, adding no members
 * of its own.
 */
package ecomimpl

import app.request.ConfigRepository
import app.request.EcomSdkOptionsRepository
import ecom.EcomManager
import tracking.Tracker

class EcomManagerImpl(
    private val configRepository: ConfigRepository,
    private val tracker: Tracker,
    private val ecomSdkOptionsRepository: EcomSdkOptionsRepository,
) : EcomManager
