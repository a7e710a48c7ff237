/*
 * A single-value ViewEvent enum whose only event, Failure, reports failure.
 */
package analyticevent

import app.ecom.ui.ViewEvent

enum class EcomStatusAnalytic : ViewEvent {
    Failure,
}
