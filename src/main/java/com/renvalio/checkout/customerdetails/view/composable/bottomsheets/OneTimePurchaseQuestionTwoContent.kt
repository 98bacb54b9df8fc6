/*
 * Renders the second one-time-purchase FAQ entry as an FaqItem: a header question that expands to
 * its answer, both looked up from string resources each time it composes.
 */
package com.renvalio.checkout.customerdetails.view.composable.bottomsheets

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.renvalio.widgets.composable.FaqItem
import jetplus.R

internal val OneTimePurchaseQuestionTwoContent: @Composable () -> Unit = {
    FaqItem(
        headerText = stringResource(id = R.string.jet_plus_details_otp_modal_question_2),
        expandedText = stringResource(id = R.string.jet_plus_details_otp_modal_answer_2),
    )
}
