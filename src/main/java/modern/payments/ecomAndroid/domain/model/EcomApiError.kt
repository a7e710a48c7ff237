/*
 * Makes an API error Parcelable so it can be passed between Android components. writeToParcel
 * writes the four strings in a fixed order, and Creator must read them back in that same order.
 * CREATOR publishes the Creator to the Android framework, which looks it up by that field name.
 */
package modern.payments.ecomAndroid.domain.model

import android.os.Parcel
import android.os.Parcelable

data class EcomApiError(
    val httpCode: String,
    val errorCode: String,
    val description: String?,
    val info: String?
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(httpCode)
        dest.writeString(errorCode)
        dest.writeString(description)
        dest.writeString(info)
    }

    class Creator : Parcelable.Creator<EcomApiError> {
        override fun createFromParcel(source: Parcel): EcomApiError =
            EcomApiError(
                source.readString()!!,
                source.readString()!!,
                source.readString(),
                source.readString()
            )

        override fun newArray(size: Int): Array<EcomApiError?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<EcomApiError> = Creator()
    }
}
