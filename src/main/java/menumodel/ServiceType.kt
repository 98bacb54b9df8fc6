/*
 * Lets the menu code refer to the basket's service type by a local name.
 */
package menumodel

typealias ServiceType = basket.ServiceType2
