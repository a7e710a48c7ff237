package device.signals;

/**
 * Each constant carries its own name as its R5.c_2 value.
 */
public enum SlotType {
    @R5.c_2("Primary")
    Primary,
    @R5.c_2("Secondary")
    Secondary,
    @R5.c_2("None")
    None,
}
