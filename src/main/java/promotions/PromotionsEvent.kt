/*
 * Sealed root type for the actions the promotions state machine reacts to.
 */
package promotions

internal sealed interface PromotionsEvent
