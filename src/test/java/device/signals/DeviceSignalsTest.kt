/*
 * Exercises the device-signal collectors. Most tests run the SDK's setup in MOCK stage and then
 * read the map that the registered provider's signal source collects. Others build a single
 * controller, reader or composite collector directly. Setup state lives in static fields of
 * EcomSdk and in DependencyHolder's registry, so the @Before method clears both before every test.
 * Robolectric's shadows supply the device model, display, audio focus, location providers,
 * permissions and installed packages that the collectors read.
 */
package device.signals

import android.app.Application
import android.content.pm.PackageInfo
import android.location.Location
import android.media.AudioManager
import android.location.LocationManager
import android.os.Looper
import mb.DependencyHolder
import modern.payments.ecomAndroid.EcomSdk
import modern.payments.ecomAndroid.api.EcomSdkSetupConfig
import device.info.DeviceInfoKey
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stage.ErrorStage
import java.time.Duration

/** Device signals as SDK setup registers them: the provider's collectors read the Robolectric device. */
@RunWith(RobolectricTestRunner::class)
class DeviceSignalsTest {

    @Before
    fun resetSdk() {
        // Nulls the singleton and both component fields through reflection, so the next
        // getInstance and setupSdk start from nothing instead of reusing the previous test's
        // objects.
        listOf("instance", "paymentFlowSubcomponent", "ecomSdkFlowComponent").forEach { name ->
            EcomSdk::class.java.getDeclaredField(name).apply { isAccessible = true }.set(null, null)
        }
        // The registry's service context and provider are reset as well, since setup fills them
        // and the tests read the provider back from the registry.
        DependencyHolder.registry().serviceContext = null
        DependencyHolder.registry().provider = null
    }

    private fun setup(): Application {
        val app = RuntimeEnvironment.getApplication()
        // Stays null until the callback runs, so asserting true right after setupSdk returns
        // requires MOCK-stage setup to call back synchronously.
        var ok: Boolean? = null
        EcomSdk.getInstance().setupSdk(EcomSdkSetupConfig(context = app, stage = ErrorStage.MOCK, callback = { ok = it }))
        assertEquals(true, ok)
        return app
    }

    @Test
    fun setupRegistersCollectorsThatReadTheDevice() {
        setup()

        val values = DependencyHolder.provider().signalSource().collect()
        // The brand is expected to be the model with its first letter upper-cased; for example, a
        // model "pixel" gives "Pixel".
        assertEquals(android.os.Build.MODEL.replaceFirstChar { it.uppercase() }, values["AgentBrand"])
        // DisplayMetrics is a nested map, and its DensityDpi must equal the application's own
        // display density.
        val display = values["DisplayMetrics"] as Map<*, *>
        assertEquals(app().resources.displayMetrics.densityDpi, display["DensityDpi"])
    }

    private fun app() = RuntimeEnvironment.getApplication()

    @Test
    fun aFailedFocusRequestIsNotRetriedOnceTheLastListenerHasGone() {
        val audio = app().getSystemService(AudioManager::class.java)
        // The scheduler's methods do nothing, so any work the controller hands to it never runs;
        // only main-looper work can change the flag afterwards.
        val focus = AudioFocusController(audio, object : Scheduler {
            override fun cancel() = Unit
            override fun postDelayed(runnable: Runnable, delay: Long, interval: Long) = Unit
            override fun schedule(runnable: Runnable, delay: Long, interval: Long, completion: Runnable) = Unit
        })
        val listener = object : AudioModeSource.AudioModeListener {
            override fun onModeChanged(mode: AudioModeSource.AudioMode) = Unit
            override fun onVolumeChanged(volume: Int) = Unit
        }
        // The first request fails, so adding the listener leaves focus not held. Any later request
        // is set to be granted, so a retry after the listener is removed would show up as
        // focusHeld being true.
        shadowOf(audio).setNextFocusRequestResponse(AudioManager.AUDIOFOCUS_REQUEST_FAILED)
        focus.addListener(listener)
        shadowOf(audio).setNextFocusRequestResponse(AudioManager.AUDIOFOCUS_REQUEST_GRANTED)
        focus.removeListener(listener)
        // Eleven seconds of main-looper time pass, so delayed main-thread work due in that span
        // runs before the flag is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11))
        assertFalse(focus.focusHeld)
    }

    @Test
    fun withoutAKnownLocationTheRequestWaitsForAFixAndIsLetGoOnIt() {
        val app = setup()
        shadowOf(app).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION,
            android.Manifest.permission.ACCESS_COARSE_LOCATION)
        val locations = shadowOf(app.getSystemService(LocationManager::class.java))
        locations.setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        // With GPS enabled and no last known fix, two collections, each followed by idling the
        // main looper, must leave a GPS update listener registered.
        repeat(2) {
            DependencyHolder.provider().signalSource().collect()
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertTrue(locations.getLocationUpdateListeners(LocationManager.GPS_PROVIDER).isNotEmpty())
        // Delivering one fix must end with every location update listener removed.
        locations.simulateLocation(Location(LocationManager.GPS_PROVIDER).apply { latitude = 55.75; longitude = 37.62; time = System.currentTimeMillis() })
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(emptyList<Any>(), locations.getLocationUpdateListeners())
    }

    @Test
    fun aPackageWithoutServicesOrPermissionsGivesEmptyLists() {
        // The PackageInfo has no services or requestedPermissions, and the reader must turn both
        // into empty lists rather than null.
        shadowOf(app().packageManager).installPackage(PackageInfo().apply { packageName = "test.bare" })
        assertEquals(emptyList<Any>(), PackageInfoReader.getServices(app().packageManager, "test.bare"))
        assertEquals(emptyList<Any>(), PackageInfoReader.getRequestedPermissions(app().packageManager, "test.bare"))
    }

    @Test
    fun networkInfoHoldsTheScreenSizeOnlyWhenItsFlagIsSet() {
        // The composite adds the screen size only when its key set holds ScreenSize. With SSID as
        // the only key, the entry is absent even though a ScreenSizeCollector is passed.
        fun networkInfo(flag: DeviceInfoKey) =
            CompositeCollector(setOf(flag), IpCollector(), UserAgentCollector(), LocaleCollector(), ScreenSizeCollector(app())).collect()
        assertTrue(networkInfo(DeviceInfoKey.ScreenSize).containsKey("ScreenSize"))
        assertFalse(networkInfo(DeviceInfoKey.SSID).containsKey("ScreenSize"))
    }

    @Test
    fun missingLocationPermissionAnswersWithTheCollectorsMessage() {
        val app = setup()
        shadowOf(app).denyPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION,
            android.Manifest.permission.ACCESS_COARSE_LOCATION)
        val values = DependencyHolder.provider().signalSource().collect()
        // Location is a list whose first element is a map. With both permissions denied, its
        // LocationProvider holds the message naming the coarse permission, while CellIdentities
        // holds the message naming the fine one.
        val location = (values["Location"] as List<*>)[0] as Map<*, *>
        assertEquals("permission ACCESS_COARSE_LOCATION was not granted", location["LocationProvider"])
        assertEquals("permission ACCESS_FINE_LOCATION was not granted", values["CellIdentities"])

        shadowOf(app).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION,
            android.Manifest.permission.ACCESS_COARSE_LOCATION)
        val granted = DependencyHolder.provider().signalSource().collect()
        val grantedLocation = (granted["Location"] as List<*>)[0] as Map<*, *>
        // After granting, a fresh collection must give a different LocationProvider value, so the
        // denial message is not carried over between collections.
        assertTrue(grantedLocation["LocationProvider"] != location["LocationProvider"])
    }
}
