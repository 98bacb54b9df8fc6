/*
 * Fetches membership upsell benefits for the place the modal was opened from, passing that
 * location's remoteQuery to the repository and mapping either outcome, error or success, into a
 * BenefitsType.
 */
package app.checkout.paypal

import app.checkout.errors.FindOutMoreUpsellMapper
import app.checkout.state.BenefitsType
import functional.Either
import membership.data.MembershipRepository

class FindOutMoreUpsellModalUseCase(
    private val membershipRepository: MembershipRepository,
    private val findOutMoreUpsellMapper: FindOutMoreUpsellMapper,
) {
    suspend operator fun invoke(callingLocation: CallingLocation): BenefitsType {
        return when (val result = membershipRepository.fetchMemberships(callingLocation.remoteQuery)) {
            is Either.MembershipsError -> findOutMoreUpsellMapper.mapError(result.value)
            is Either.MembershipsSuccess -> findOutMoreUpsellMapper.map(result.value)
        }
    }
}
