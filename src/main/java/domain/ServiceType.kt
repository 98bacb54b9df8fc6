/*
 * Names the basket's ServiceType2 as ServiceType in the domain package.
 */
package domain

typealias ServiceType = basket.ServiceType2
