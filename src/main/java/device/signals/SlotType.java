package device.signals;

import com.google.gson.annotations.SerializedName;

/**
 * Each constant carries its own name as its SerializedName value.
 */
public enum SlotType {
    @SerializedName("Primary")
    Primary,
    @SerializedName("Secondary")
    Secondary,
    @SerializedName("None")
    None,
}
