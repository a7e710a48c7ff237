package app.resources

import android.os.Parcel
import android.os.Parcelable

/**
 * Parcelable action wrapper.
 *
 * @property action Action to be invoked.
 * @constructor Creates an action.
 */
internal class ParcelableAction(private val action: (suspend () -> Unit)? = null) : Parcelable {

    /**
     * Invoke action if it's not null.
     */
    suspend fun invokeAction(): Unit? = action?.invoke()

    /*
    region Parcelable
     */
    override fun describeContents(): Int = 0

    /**
     * Nothing is written, so the action never survives parceling.
     */
    override fun writeToParcel(out: Parcel, flags: Int) = Unit

    /**
     * Action creator.
     */
    class ParcelableActionCreator : Parcelable.Creator<ParcelableAction> {
        /**
         * A recreated instance always holds a null action, so its invokeAction returns null.
         */
        override fun createFromParcel(parcel: Parcel): ParcelableAction = ParcelableAction()
        override fun newArray(size: Int): Array<ParcelableAction?> = arrayOfNulls(size)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<ParcelableAction> = ParcelableActionCreator()
    }
    /*
    endregion
     */
}
