package app.review.ui

import android.content.Context
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.ui.text.AnnotatedString

/**
 * A brand's newsletter card on an order's details: its background, title, the restaurant's name,
 * description and policy (with its link), a read-more button, and the signup button or, once
 * signed up, a label saying so.
 */
sealed class BrandMarketingUiModel {
    abstract val painter: Int
    abstract val title: String
    abstract val signupText: String
    abstract val description: String
    abstract val policyText: AnnotatedString?
    abstract val onPolicyClick: (Context, String) -> Unit
    abstract val readMore: ActionButton

    data class AlreadySignedUp(
        @DrawableRes override val painter: Int,
        override val title: String,
        override val signupText: String,
        override val description: String,
        override val policyText: AnnotatedString?,
        override val onPolicyClick: (Context, String) -> Unit,
        override val readMore: ActionButton,
        @StringRes val label: Int,
    ) : BrandMarketingUiModel()

    data class SignUp(
        @DrawableRes override val painter: Int,
        override val title: String,
        override val signupText: String,
        override val description: String,
        override val policyText: AnnotatedString?,
        override val onPolicyClick: (Context, String) -> Unit,
        override val readMore: ActionButton,
        val action: ActionButton,
    ) : BrandMarketingUiModel()

    data class ActionButton(@StringRes val label: Int, val action: () -> Unit)
}
