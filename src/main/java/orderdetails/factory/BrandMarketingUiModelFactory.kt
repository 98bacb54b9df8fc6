/*
 * Builds the brand marketing card for an order's restaurant, or null unless the menu has a brand
 * key and a restaurant name and the key maps to a known Brand. Signed-up users get the variant
 * with an already-signed-up string, and everyone else gets a sign-up button that passes the brand
 * back to the caller. Both variants share the brand background, the policy text with its tagged
 * link, a read-more button and a link handler that logs a signup before opening the URL.
 */
package orderdetails.factory

import analytics.SignupEventLogger
import android.content.Context
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withStyle
import app.review.ui.Brand
import app.review.ui.BrandMarketingUiModel
import com.renvalio.experiment.fullstack.BrandMarketingInfo
import com.renvalio.orders.ui.orderdetails.OrderDetailsNavigator
import model.DisplayMenu
import ordersui.R
import javax.inject.Inject

// A web link inside a brand's policy text.
private val policyRegex = Regex("https?://\\S+")

class BrandMarketingUiModelFactory @Inject constructor(
    private val navigator: OrderDetailsNavigator,
    private val signupEventLogger: SignupEventLogger
) {
    fun createBrandMarketingModel(
        restaurantInfo: DisplayMenu,
        brandMarketingInfo: BrandMarketingInfo,
        isSignedUpUser: Boolean,
        onReadMore: () -> Unit,
        onSignup: (Brand) -> Unit
    ): BrandMarketingUiModel? {
        // Any of these three early returns drops the whole card.
        val brandKey = restaurantInfo.brandKey ?: return null
        val restaurantName = restaurantInfo.restaurantName ?: return null
        val brand = Brand.fromKey(brandKey) ?: return null

        return with(restaurantInfo) {
            if (isSignedUpUser) {
                BrandMarketingUiModel.AlreadySignedUp(
                    getBrandBackground(brand),
                    brandMarketingInfo.title,
                    restaurantName,
                    brandMarketingInfo.description,
                    getPolicyText(brandMarketingInfo.policy),
                    handleLinkClick(displayName, restaurantId),
                    createReadMoreAction(onReadMore),
                    R.string.orders_brand_already_signup
                )
            } else {
                BrandMarketingUiModel.SignUp(
                    getBrandBackground(brand),
                    brandMarketingInfo.title,
                    restaurantName,
                    brandMarketingInfo.description,
                    getPolicyText(brandMarketingInfo.policy),
                    handleLinkClick(displayName, restaurantId),
                    createReadMoreAction(onReadMore),
                    createSignupAction(brand, onSignup)
                )
            }
        }
    }

    // The when has no else branch, so a new Brand value needs its own background here.
    private fun getBrandBackground(brand: Brand): Int {
        return when (brand) {
            Brand.KFC -> R.drawable.background_brand_kfc
            Brand.GREGGS -> R.drawable.background_brand_greggs_lightning
        }
    }

    // Splits the policy text around the matched link and marks the link with a "policy" annotation
    private fun getPolicyText(policy: String): AnnotatedString? {
        // With no link in the policy this returns null, and the card then gets no policy text;
        // groups.first() is the whole match.
        val policyUrlMatch =
            policyRegex.find(policy)?.groups?.first()?.value ?: return null
        // A period caught at the end of the match is removed from the link. That period is
        // appended back after the link below.
        val finalPolicyUrl = if (policyUrlMatch.last() == '.') {
            policyUrlMatch.dropLast(1)
        } else {
            policyUrlMatch
        }
        // Splitting on the same pattern gives the text around the link. For example, with "Read
        // <link>. Thanks", where the match ends in a period, the pieces are "Read " and " Thanks".
        // The link loses its period, and the period comes back after the underlined link.
        val policyTextSplit =
            policy.split(policyRegex)

        return buildAnnotatedString {
            append(policyTextSplit.first())
            // The "policy" tag, with the URL as its value, lets the UI map a tapped range to its
            // link. pop ends the annotation, so the period and the trailing text are not tagged.
            pushStringAnnotation(tag = "policy", annotation = finalPolicyUrl)
            withStyle(
                SpanStyle(
                    textDecoration = TextDecoration.Underline
                )
            ) {
                append(finalPolicyUrl)
            }
            pop()
            if (finalPolicyUrl != policyUrlMatch) append('.')
            append(policyTextSplit.last())
        }
    }

    // Returns a lambda for the UI to call with a Context and the tapped URL. Each tap logs a
    // signup with the restaurant's display name and id, then opens that URL.
    private fun handleLinkClick(displayName: String, restaurantId: String) = { context: Context, linkUrl: String ->
        signupEventLogger.logSignup(displayName, restaurantId)
        navigator.openUrl(context, linkUrl)
    }

    private fun createReadMoreAction(action: () -> Unit): BrandMarketingUiModel.ActionButton {
        return BrandMarketingUiModel.ActionButton(
            label = R.string.orders_brand_signup_read_more_label,
            action = { action() },
        )
    }

    private fun createSignupAction(
        brand: Brand,
        action: (Brand) -> Unit
    ): BrandMarketingUiModel.ActionButton {
        return BrandMarketingUiModel.ActionButton(
            label = R.string.orders_brand_signup,
            action = { action(brand) },
        )
    }
}
