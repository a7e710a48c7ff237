/*
 * Checked exception that carries the refused AndroidPermission. Its message uses the constant's
 * name, as in "permission ACCESS_FINE_LOCATION was not granted".
 */
package device.signals;

public class PermissionDeniedException extends Exception {
    public final AndroidPermission permission;

    public PermissionDeniedException(AndroidPermission permission) {
        super("permission " + permission.name() + " was not granted");
        this.permission = permission;
    }
}
