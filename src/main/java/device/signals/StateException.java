/*
 * An ApiException with a message and an optional cause; both constructors pass -1 as the number.
 */
package device.signals;

public class StateException extends ApiException {
    public StateException(String message) {
        super(message, "", -1);
    }

    public StateException(String message, Throwable cause) {
        super(message, cause, "", -1);
    }
}
