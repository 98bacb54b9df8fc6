/*
 * Memberless sealed marker type; its implementers must share this package and module.
 */
package app.partnerlist.state

sealed interface Destination
