package device.signals;

import java.io.Serializable;

import device.info.DeviceInfoKey;

/**
 * A failed collection; its code (or, without one, its message) stands in the payload for the value.
 */
public class ApiException extends RuntimeException {
    public final String code;
    public final int status;

    public ApiException(String message, String code, int status) {
        super(message);
        this.code = code;
        this.status = status;
    }

    public ApiException(String message, Throwable cause, String code, int status) {
        super(message, cause);
        this.code = code;
        this.status = status;
    }

    public Serializable fallbackValue(DeviceInfoKey key) {
        return code.isEmpty() ? getMessage() : code;
    }
}
