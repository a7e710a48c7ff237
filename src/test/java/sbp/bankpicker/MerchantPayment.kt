/*
 * Plays the merchant in tests. start clears the EcomSdk singleton, runs setupSdk in MOCK stage,
 * and calls startPayment from a plain Activity with a callback that appends to results. It then
 * builds the EcomActivity from the intent the SDK started. After start, callers use await and
 * screen to poll for the sheet's screens. The companion's helpers find views and bind RecyclerView
 * rows directly. Every wait is bounded by WAIT_STEPS rounds of idle.
 */
package sbp.bankpicker

import android.app.Activity
import android.content.Context
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.ecom.ui.PaymentFlowFragment
import modern.payments.ecomAndroid.EcomActivity
import modern.payments.ecomAndroid.EcomSdk
import modern.payments.ecomAndroid.api.EcomSdkMerchantOptionsConfig
import modern.payments.ecomAndroid.api.EcomSdkMerchantOptionsConfig.EcomSdkResult
import modern.payments.ecomAndroid.api.EcomSdkSetupConfig
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import stage.ErrorStage
import java.time.Duration

/**
 * Starts a payment as a merchant does (setupSdk, then startPayment, MOCK stage) and drives the
 * sheet the SDK opens, with bounded waits only.
 */
class MerchantPayment {
    /**
     * Every result the merchant callback receives, in order; tests read its size to check that
     * only one arrived.
     */
    val results = mutableListOf<EcomSdkResult>()
    /**
     * Set by start; reading it before start throws UninitializedPropertyAccessException.
     */
    lateinit var activity: EcomActivity

    fun start(): MerchantPayment {
        // The SDK is a singleton: forget the previous test's components.
        listOf("instance", "paymentFlowSubcomponent", "ecomSdkFlowComponent").forEach {
            EcomSdk::class.java.getDeclaredField(it).apply { isAccessible = true }.set(null, null)
        }
        // Paused frames keep the sheet's animations from making the main looper endlessly busy.
        ShadowChoreographer.setPaused(true)
        val context: Context = RuntimeEnvironment.getApplication()
        val merchant = Robolectric.buildActivity(Activity::class.java).setup().get()
        var ready: Boolean? = null
        EcomSdk.getInstance().setupSdk(EcomSdkSetupConfig(context = context, stage = ErrorStage.MOCK, callback = { ready = it }))
        // The message includes the answer, which is null if the callback never ran.
        assertTrue("setupSdk answered $ready", ready == true)
        EcomSdk.getInstance().startPayment(
            EcomSdkMerchantOptionsConfig(merchant, "inv-1", "key", "shop", "order-1", context.packageName) { results += it }
        )
        // Robolectric records the startActivity that startPayment makes on the application's
        // shadow, and that intent builds the payment activity.
        val started = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertNotNull("startPayment opened no activity; results $results", started)
        activity = Robolectric.buildActivity(EcomActivity::class.java, started).setup().get()
        return this
    }

    fun idle() {
        // Each round is 50 ms of looper time plus 50 ms of real sleep, so 100 rounds add up to
        // about 5 s of sleep at most.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(STEP_MILLIS))
        Thread.sleep(STEP_MILLIS)
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * done is checked before each idle, so a condition that already holds costs no waiting. After
     * 100 failed checks it throws with the results so far.
     */
    fun await(what: String, done: () -> Boolean) {
        repeat(WAIT_STEPS) {
            if (done()) return
            idle()
        }
        throw AssertionError("timed out waiting for $what; results $results")
    }

    /**
     * Null until the sheet fragment is attached to the activity.
     */
    internal val sheet: PaymentFlowFragment?
        get() = activity.supportFragmentManager.fragments.firstOrNull { it is PaymentFlowFragment } as PaymentFlowFragment?

    /** The screen of class [type] on the sheet, once it is shown. */
    fun <T : Fragment> screen(type: Class<T>): T {
        var found: T? = null
        await("screen ${type.simpleName}") {
            // A screen counts as found only once its view exists, so callers can safely call
            // requireView on the result.
            found = sheet?.childFragmentManager?.fragments?.firstOrNull { type.isInstance(it) && it.view != null }?.let(type::cast)
            found != null
        }
        // Cannot be null here, because await returns normally only after done has seen a value.
        return found!!
    }

    companion object {
        const val WAIT_STEPS = 100
        const val STEP_MILLIS = 50L

        /**
         * Throws NullPointerException when no RecyclerView is under root.
         */
        fun list(root: View): RecyclerView = find(root, RecyclerView::class.java)!!

        /**
         * Searches depth-first: the root itself, then each child in index order, returning the
         * first match.
         */
        fun <T : View> find(root: View, type: Class<T>): T? {
            if (type.isInstance(root)) return type.cast(root)
            if (root is ViewGroup) for (i in 0 until root.childCount) find(root.getChildAt(i), type)?.let { return it }
            return null
        }

        /** Binds row [position] of [list] as the adapter draws it, without waiting for layout. */
        @Suppress("UNCHECKED_CAST")
        fun row(list: RecyclerView, position: Int): View {
            // The returned view belongs to a freshly created and bound holder, not to any row the
            // list currently displays.
            val adapter = list.adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>
            val holder = adapter.createViewHolder(list, adapter.getItemViewType(position))
            adapter.bindViewHolder(holder, position)
            return holder.itemView
        }

        /** The position of the first row drawn by delegate [viewType]. */
        fun positionOf(list: RecyclerView, viewType: Int): Int =
            (0 until list.adapter!!.itemCount).first { list.adapter!!.getItemViewType(it) == viewType }
    }
}
