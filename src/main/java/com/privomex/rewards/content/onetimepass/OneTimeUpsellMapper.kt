package com.privomex.rewards.content.onetimepass

import app.membership.state.MembershipState
import com.privomex.rewards.R
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle
import sections.RewardsSection
import staticcards.StaticCardModel
import text.LocalizedText

/**
 * The free-delivery pass card: for a customer who can buy the pass it sells it, for one who holds it
 * it leads to its management, and a signed-out or guest customer is told what it brings. Premium
 * customers already have free delivery and see no card, nor does anyone while the feature is off or
 * the membership could not be read.
 */
internal class OneTimeUpsellMapper {

    fun map(
        isLoggedOutOrGuest: Boolean,
        isEnabled: Boolean,
        isPremiumUser: Boolean,
        freeDeliveryMembershipStatus: MembershipState,
    ): RewardsSection.StaticCard {
        val card = when {
            isLoggedOutOrGuest -> card(
                LocalizedText.of(R.string.rewards_otp_upsell_title),
                LocalizedText.of(R.string.rewards_otp_upsell_logged_out_subtitle),
                LocalizedText.of(R.string.rewards_otp_upsell_body),
            )
            freeDeliveryMembershipStatus is MembershipState.Active -> card(
                LocalizedText.of(R.string.rewards_otp_management_title),
                LocalizedText.of(
                    R.string.rewards_otp_management_subtitle,
                    freeDeliveryMembershipStatus.endDate.format(DateTimeFormatter.ofLocalizedDate(FormatStyle.MEDIUM)),
                ),
                LocalizedText.of(R.string.rewards_otp_management_body),
                isMember = true,
            )
            freeDeliveryMembershipStatus is MembershipState.Purchasable -> card(
                LocalizedText.of(R.string.rewards_otp_upsell_title),
                LocalizedText.of(R.string.rewards_otp_upsell_subtitle, freeDeliveryMembershipStatus.duration.toDays()),
                LocalizedText.of(R.string.rewards_otp_upsell_body),
            )
            else -> null
        }
        return RewardsSection.StaticCard(
            key = KEY,
            position = POSITION,
            card = card ?: card(LocalizedText.of(""), LocalizedText.of(""), LocalizedText.of("")),
            isVisible = isEnabled && !isPremiumUser && card != null,
        )
    }

    /** A held pass's card is the member's, not the featured offer. */
    private fun card(title: LocalizedText, subtitle: LocalizedText, body: LocalizedText, isMember: Boolean = false) =
        StaticCardModel(title, subtitle, R.drawable.rewards_otp_card_image, isFeatured = !isMember, extra = body)

    private companion object {
        const val KEY = "one-time-pass"
        const val POSITION = 2
    }
}
