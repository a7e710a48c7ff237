/*
 * An ApiException that carries only a message, with "-1" and -1 as its other two arguments.
 */
package device.signals;

public class ErrorResponse extends ApiException {
    public ErrorResponse(String message) {
        super(message, "-1", -1);
    }
}
