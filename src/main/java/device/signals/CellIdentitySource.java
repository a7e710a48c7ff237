/*
 * Supplies a raw, untyped list of cell identities.
 */
package device.signals;

import java.util.List;

public interface CellIdentitySource {
    List getCellIdentities();
}
