/*
 * Shows a Compose bottom sheet that explains a purchasable membership offer, with a description,
 * an optional minimum-amount subtitle, three FAQ entries and a terms link. newInstance packs the
 * membership's duration in days, its optional minimum amount and its terms URL into the fragment
 * arguments. onCreateView reads them back, formats the amount with the injected MoneyFormatter,
 * builds a promo-code message and passes everything to DeliveryBenefitWithFaqSectionBottomSheet.
 * Dismissing the sheet is routed to the activity's back handling.
 */
package com.renvalio.menu.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.stringResource
import bottomsheet.AppBottomSheet
import com.renvalio.widgets.composable.DeliveryBenefitWithFaqSectionBottomSheet
import com.renvalio.widgets.composable.FaqItem
import dagger.hilt.android.AndroidEntryPoint
import freedelivery.membership.FreeDeliveryPromoCodes
import javax.inject.Inject
import jetplus.R
import app.membership.state.MembershipState
import money.MoneyFormatter
import app.menu.ui.goToTermsAndConditions
import app.routing.IntentRouter
import text.resolveText
import windowsize.rememberWindowSize

@AndroidEntryPoint
class BasketJetPlusBottomSheetFragment : Hilt_BasketJetPlusBottomSheetFragment() {

    @Inject
    lateinit var navigator: IntentRouter

    @Inject
    lateinit var moneyFormatter: MoneyFormatter

    @Inject
    lateinit var freeDeliveryBrandPlusNameUseCase: FreeDeliveryPromoCodes

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Bundle.getInt returns 0 for a missing key, so this is null only when there are no
        // arguments at all.
        val duration = arguments?.getInt(DURATION_BUNDLE_KEY)
        // The stored amount is divided by 100 before formatting
        val minAmount = arguments?.takeIf { it.containsKey(MIN_AMOUNT_BUNDLE_KEY) }?.getInt(MIN_AMOUNT_BUNDLE_KEY)?.run {
            moneyFormatter.format(this.toDouble() / 100, true)
        }
        val termsUrl = arguments?.getString(TERMS_URL_BUNDLE_KEY)
        // Built once per view creation and reused both as the sheet's promo code and inside the
        // third FAQ question.
        val promoCode = freeDeliveryBrandPlusNameUseCase.buildMessage(false)
        return ComposeView(requireContext()).apply {
            // Disposes the composition when the view leaves the window, so it does not outlive the
            // fragment's view.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnDetachedFromWindowOrReleasedFromPool)
            setContent {
                AppBottomSheet(true, state = rememberWindowSize(requireActivity())) {
                    DeliveryBenefitWithFaqSectionBottomSheet(
                        subtitle = minAmount,
                        sectionTitle = "",
                        promoCode = promoCode,
                        items = listOf(
                            {
                                // Each FAQ entry is a composable lambda, so its string resources
                                // resolve inside composition.
                                FaqItem(
                                    question = stringResource(R.string.jet_plus_details_otp_modal_question_1),
                                    answer = stringResource(R.string.jet_plus_details_otp_modal_answer_1)
                                )
                            },
                            {
                                FaqItem(
                                    question = stringResource(R.string.jet_plus_details_otp_modal_question_2),
                                    answer = stringResource(R.string.jet_plus_details_otp_modal_answer_2)
                                )
                            },
                            {
                                // The third question embeds the promo-code text resolved from the
                                // message built above.
                                FaqItem(
                                    question = stringResource(
                                        id = R.string.jet_plus_details_otp_modal_question_3,
                                        resolveText(promoCode)
                                    ),
                                    answer = stringResource(R.string.jet_plus_details_otp_modal_answer_3)
                                )
                            }
                        ),
                        title = null,
                        description = stringResource(
                            id = R.string.checkout_details_otp_modal_description,
                            duration ?: ""
                        ),
                        onDismiss = ::onDialogDismissed,
                        formatFee = { moneyFormatter.formatPrice(it) },
                        termsAction = goToTermsAndConditions(
                            navigator,
                            termsUrl
                        )
                    )
                }
            }
        }
    }

    private fun onDialogDismissed() {
        // Does nothing if the fragment is no longer attached to an activity.
        activity?.onBackPressed()
    }

    companion object {

        private const val DURATION_BUNDLE_KEY = "jetPlusBottomSheetDuration"
        private const val MIN_AMOUNT_BUNDLE_KEY = "jetPlusBottomSheetMinAmount"
        private const val TERMS_URL_BUNDLE_KEY = "jetPlusBottomSheetTermsUrl"

        fun newInstance(jetPlusInfo: MembershipState.Purchasable) =
            BasketJetPlusBottomSheetFragment().apply {
                arguments = Bundle().apply {
                    // toDays truncates, so 36 hours is stored as 1.
                    putInt(DURATION_BUNDLE_KEY, jetPlusInfo.duration.toDays().toInt())
                }.also {
                    // Written only when present, which is what the containsKey check in
                    // onCreateView relies on.
                    jetPlusInfo.minimumAmount?.run {
                        it.putInt(MIN_AMOUNT_BUNDLE_KEY, this)
                    }
                    // A null terms URL is stored as null and read back as null.
                    it.putString(TERMS_URL_BUNDLE_KEY, jetPlusInfo.termsUrl)
                }
            }
    }
}
