package dimens

import androidx.compose.ui.unit.dp

/**
 * The height of the brand logo on the onboarding screens.
 */
val onboardingLogoHeight = 64.dp
