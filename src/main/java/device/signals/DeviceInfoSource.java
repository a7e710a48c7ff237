package device.signals;

import java.io.Serializable;

/**
 * Provides a very raw source for device data.
 */
public interface DeviceInfoSource extends Serializable {

    /**
     * Extends Serializable, so implementations must hold only serializable state.
     */
    long totalMemory();

    int playServicesVersion();

    String osName();

    int apiLevel();

    int slotCount();

    SlotType dataSlot();

    String connectionState();

    long reservedMemory();

    String userAgent();

    String getType();

    String getCellId();

    String getLac();

    String getMcc();

    String getMnc();

    Long getTime();

    boolean isServing();

    Integer getLevel();

    Integer getSignalStrength();

}
