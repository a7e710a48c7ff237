/*
 * Wires PredictiveBackHandler to the dispatcher at overlay priority.
 */
package app.back

import android.window.OnBackInvokedDispatcher

class DefaultBackHandler(dispatcher: OnBackInvokedDispatcher) :
    PredictiveBackHandler(dispatcher, OnBackInvokedDispatcher.PRIORITY_OVERLAY)
