/*
 * Holds the bank dictionary and its version, turns them into the domain model through toModel, and
 * writes and reads itself to a Parcel by hand. The outer writer puts the bank count first, then
 * each bank, then the version, and createFromParcel must read them back in exactly that order.
 * Each bank writes its three required strings, then its two nullable strings, then each nullable
 * Boolean or Int as a presence flag followed by the value only when it is present.
 */
package modern.payments.ecomAndroid.data.dto

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable
import modern.payments.ecomAndroid.data.dto.base.DataDtoInterface
import modern.payments.ecomAndroid.domain.model.response.EcomSbpConfig
import modern.payments.ecomAndroid.domain.model.response.EcomSbpConfig.SbpBankInfo

data class EcomSbpConfigDto(
    val dictionary: List<BankSbpDto> = emptyList(),
    val version: String = "1.0"
) : DataDtoInterface<EcomSbpConfig>, Parcelable {

    override fun toModel() = EcomSbpConfig(
        dictionary = dictionary.map { it.toModel() },
        version = version
    )
    data class BankSbpDto(
        val bankName: String,
        val logoURL: String,
        val schema: String,
        @SerializedName("package_name") val packageName: String? = null,
        val webClientUrl: String? = null,
        val isWebClientActive: Boolean? = null,
        @SerializedName("show_main") val showMain: Boolean? = null,
        val position: Int? = null
    ) : DataDtoInterface<SbpBankInfo>, Parcelable {
        // Carries every field across unchanged and adds nameAliases as the only derived field.
        override fun toModel() = SbpBankInfo(
            bankName = bankName,
            logoURL = logoURL,
            schema = schema,
            packageName = packageName,
            webClientUrl = webClientUrl,
            isWebClientActive = isWebClientActive,
            showMain = showMain,
            position = position,
            nameAliases = bankName.split(" ", "-") // Разбиваем название на части
        )

        override fun describeContents(): Int = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(bankName)
            parcel.writeString(logoURL)
            parcel.writeString(schema)
            parcel.writeString(packageName)
            parcel.writeString(webClientUrl)
            // A null field writes one int, 0; a present field writes 1 and then its value, so
            // isWebClientActive = true writes 1, 1 and false writes 1, 0.
            parcel.writeInt(if (isWebClientActive == null) 0 else 1)
            if (isWebClientActive != null) parcel.writeInt(if (isWebClientActive) 1 else 0)
            parcel.writeInt(if (showMain == null) 0 else 1)
            if (showMain != null) parcel.writeInt(if (showMain) 1 else 0)
            parcel.writeInt(if (position == null) 0 else 1)
            if (position != null) parcel.writeInt(position)
        }

        companion object CREATOR : Parcelable.Creator<BankSbpDto> {
            /**
             * Reads fields in the order writeToParcel wrote them. When a flag is 0 the value int
             * is not read, which matches the writer skipping it. The !! on the first three strings
             * throws if the parcel holds null there.
             */
            override fun createFromParcel(parcel: Parcel) = BankSbpDto(
                bankName = parcel.readString()!!,
                logoURL = parcel.readString()!!,
                schema = parcel.readString()!!,
                packageName = parcel.readString(),
                webClientUrl = parcel.readString(),
                isWebClientActive = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                showMain = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                position = if (parcel.readInt() == 0) null else parcel.readInt()
            )

            override fun newArray(size: Int): Array<BankSbpDto?> = arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int = 0
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The count comes first so that createFromParcel knows how many banks to read before it
        // reaches the version string.
        parcel.writeInt(dictionary.size)
        dictionary.forEach { it.writeToParcel(parcel, flags) }
        parcel.writeString(version)
    }
    companion object CREATOR : Parcelable.Creator<EcomSbpConfigDto> {
        override fun createFromParcel(parcel: Parcel): EcomSbpConfigDto {
            val size = parcel.readInt()
            val dictionary = mutableListOf<BankSbpDto>()
            // Each bank is read from the parcel's current position, so the banks come back in the
            // order they were written.
            repeat(size) {
                dictionary.add(BankSbpDto.createFromParcel(parcel))
            }
            return EcomSbpConfigDto(
                dictionary = dictionary,
                version = parcel.readString()!!
            )
        }
        override fun newArray(size: Int) = arrayOfNulls<EcomSbpConfigDto>(size)
    }
}
