/*
 * Draws the second OTP modal entry as a single FaqItem, with question 2 as the header and answer 2
 * as the expandable text, both from string resources.
 */
package com.renvalio.menu.ui

import res.stringResource
import strings.R
import androidx.compose.runtime.Composable
import com.renvalio.widgets.composable.FaqItem

object JetPlusOtpModalContentTwo {
    @Composable
    fun composeContent() {
        FaqItem(
            headerText = stringResource(R.string.jet_plus_details_otp_modal_question_2),
            expandedText = stringResource(R.string.jet_plus_details_otp_modal_answer_2)
        )
    }
}
