/*
 * A single-value ViewEvent enum whose only event is Start.
 */
package analyticevent

import app.ecom.ui.ViewEvent

enum class EcomLoadingAnalytic : ViewEvent {
    Start,
}
