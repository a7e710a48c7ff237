/*
 * Empty interface that declares no members.
 */
package device.signals;

public interface SharedComponent {
}
