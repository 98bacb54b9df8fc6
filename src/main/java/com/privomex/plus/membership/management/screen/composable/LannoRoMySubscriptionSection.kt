/*
 * Draws the subscription block: a heading, a benefits carousel and the payment details, stacked
 * with medium spacing on the theme background. Each child reads LocalShowSkeleton, so one flag
 * switches the heading to a text skeleton, the carousel to placeholder mode and the payment
 * details to their own skeleton composable.
 */
package com.privomex.plus.membership.management.screen.composable

import androidx.annotation.DrawableRes
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import benefits.Benefit
import benefits.PlusBenefitsCarousel
import com.privomex.pie2.components.SkeletonShape
import com.privomex.pie2.components.skeleton
import theme.ThemeValues

/**
 * The two nullable values are forwarded unchanged, and LannoRoManagementPaymentInfo decides how
 * null is shown.
 */
@Composable
fun LannoRoMySubscriptionSection(
    heading: String,
    benefits: List<Benefit>,
    @DrawableRes icon: Int,
    scheduledPaymentText: String,
    scheduledPaymentStatus: String,
    scheduledPaymentDate: String?,
    cardType: String,
    cardNumber: String,
    cardExpiry: String?,
) {
    // Padding comes after background, so the top gap is also filled with the background colour.
    Column(
        modifier = Modifier
            .background(color = ThemeValues.colors.background)
            .padding(top = ThemeValues.spacing.large)
            .fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(ThemeValues.spacing.medium),
    ) {
        Text(
            text = heading,
            modifier = Modifier
                .padding(horizontal = ThemeValues.spacing.small)
                .skeleton(
                    shape = SkeletonShape.Text,
                    showSkeleton = LocalShowSkeleton.current
                ),
            color = ThemeValues.colors.onSurface,
            style = ThemeValues.typography.heading,
        )
        PlusBenefitsCarousel(benefits, isPlaceholder = LocalShowSkeleton.current)
        // In skeleton mode the payment arguments are not read at all, so placeholder card values
        // never reach LannoRoManagementPaymentInfo.
        if (LocalShowSkeleton.current) {
            LannoRoManagementPaymentSkeleton()
        } else {
            LannoRoManagementPaymentInfo(
                icon = icon,
                scheduledPaymentText = scheduledPaymentText,
                scheduledPaymentStatus = scheduledPaymentStatus,
                warningText = scheduledPaymentDate,
                cardType = cardType,
                cardNumberMasked = cardNumber,
                cardImageUrl = cardExpiry
            )
        }
    }
}
