/*
 * Holds composable FAQ snippets as lambda values. The public ones render FAQ text from string
 * resources through faqText. The private ones call the FAQ screen and banner composables with a
 * fixed plan name and empty callbacks.
 */
package freedelivery.management.compose

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import freedelivery.R

internal object FreeDeliveryFaqComposables {

    // #region textLimit
    val textLimit: @Composable () -> Unit = @Composable {
        faqText(stringResource(R.string.unlimited_free_delivery_faq_text_limit))
    }

    // #endregion

    // #region textLimitAlt
    val textLimitAlt: @Composable () -> Unit = @Composable {
        // Renders the same string resource as textLimit, so both lambdas produce identical text.
        faqText(stringResource(R.string.unlimited_free_delivery_faq_text_limit))
    }

    // #endregion

    // #region renewalText
    val renewalText: @Composable () -> Unit = @Composable {
        faqText(stringResource(R.string.unlimited_free_delivery_faq_text_renewal))
    }

    // #endregion

    // Sample FAQ variants below use no-op callbacks.

    // #region simpleScreen
    private val simpleScreen: @Composable () -> Unit = @Composable {
        // The last two arguments are positional and follow named ones. Kotlin accepts this only
        // while every named argument sits at its declared position. Both are empty lambdas.
        activeExtensibleFaq(
            planName = "Example+",
            activeFaqState = FiltersEvent.FiltersState({}, {}),
            formatRenewalDate = true,
            onGetDetailsClicked = {},
            {},
            {}
        )
    }

    // #endregion

    // #region detailedScreen
    private val detailedScreen: @Composable () -> Unit = @Composable {
        activeExtensibleFaq(
            planName = "Example+",
            activeFaqState = FiltersEvent.Simple({}),
            formatRenewalDate = true,
            onGetDetailsClicked = {},
            {},
            {}
        )
    }

    // #endregion

    // #region detailedBanner
    private val detailedBanner: @Composable () -> Unit = @Composable {
        // Passes FiltersEvent.Detailed where the other samples use Simple or FiltersState, and
        // leaves onGetDetailsClicked as a no-op.
        activeFaq(
            planName = "Example+",
            activeFaqState = FiltersEvent.Detailed({}),
            formatRenewalDate = true,
            onGetDetailsClicked = {}
        )
    }

    // #endregion

    // #region simpleBanner
    private val simpleBanner: @Composable () -> Unit = @Composable {
        // Sets prioritiseWidthAsBenefitKey, where the other samples set formatRenewalDate.
        inactiveFaq(
            planName = "Example+",
            activeFaqState = FiltersEvent.Simple({}),
            prioritiseWidthAsBenefitKey = true,
            onGetDetailsClicked = {}
        )
    }

    // #endregion
}
