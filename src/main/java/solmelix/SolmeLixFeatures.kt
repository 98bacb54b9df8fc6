/*
 * Combines four login-visibility flags with the passwordless gate into derived switches, grouped
 * once by market kind and once by flow style. Every getter reads the flags again on each access
 * and caches nothing, so a flag change shows on the next read.
 */
package solmelix

import account.features.PasswordlessGate

// Every login visibility variant also requires the passwordless flow.
class SolmeLixFeatures(
    private val extendedSolmeLixForMarketsWithGuestFeature: ExtendedGuestLoginFeature,
    private val condensedSolmeLixForMarketsWithGuestFeature: CondensedGuestLoginFeature,
    private val extendedSolmeLixWithForMarketsWithoutGuestFeature: ExtendedNonGuestLoginFeature,
    private val condensedSolmeLixForMarketsWithoutGuestFeature: CondensedNonGuestLoginFeature,
    private val passwordlessFeature: PasswordlessGate
) {

    /**
     * && short-circuits, so when passwordless is off neither guest flag is queried.
     */
    private val guestSolmeLixEnabled
        get() = passwordlessFeature.isEnabled() &&
            (extendedSolmeLixForMarketsWithGuestFeature.isFeatureEnabled() ||
                condensedSolmeLixForMarketsWithGuestFeature.isFeatureEnabled())

    private val nonGuestSolmeLixEnabled
        get() = passwordlessFeature.isEnabled() &&
            (extendedSolmeLixWithForMarketsWithoutGuestFeature.isFeatureEnabled() ||
                condensedSolmeLixForMarketsWithoutGuestFeature.isFeatureEnabled())

    /**
     * Spans both market kinds: with passwordless on and only the non-guest extended flag on, this
     * is true.
     */
    val isExtendedFlowEnabled
        get() = passwordlessFeature.isEnabled() &&
            (extendedSolmeLixForMarketsWithGuestFeature.isFeatureEnabled() ||
                extendedSolmeLixWithForMarketsWithoutGuestFeature.isFeatureEnabled())

    val isCondensedFlowEnabled
        get() = passwordlessFeature.isEnabled() &&
            (condensedSolmeLixForMarketsWithGuestFeature.isFeatureEnabled() ||
                condensedSolmeLixForMarketsWithoutGuestFeature.isFeatureEnabled())

    /**
     * Equals isExtendedFlowEnabled || isCondensedFlowEnabled, since both reduce to passwordless
     * and any one of the four flags; extended and condensed can both be true at once.
     */
    val isSolmeLixEnabled
        get() = guestSolmeLixEnabled || nonGuestSolmeLixEnabled
}
