/*
 * Immutable pair of a master package name and an isFromArbiter flag, with data-class equality.
 */
package master.host

internal data class MasterHostRequest(
  val masterPackageName: String,
  val isFromArbiter: Boolean
)
