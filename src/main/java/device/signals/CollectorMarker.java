/*
 * Declares no members, so implementing it only tags a type.
 */
package device.signals;

public interface CollectorMarker { }
