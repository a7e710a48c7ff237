/*
 * Wraps a message as an ApiException, filling the other two constructor arguments with an empty
 * string and -1.
 */
package device.signals;

public class SignalException extends ApiException {
    public SignalException(String message) {
        super(message, "", -1);
    }
}
