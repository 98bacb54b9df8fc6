/*
 * Carries one offer's description and whether it is exclusive.
 */
package carousel

data class CarouselOffer(val description: String,
                         val isExclusiveOffer: Boolean)
