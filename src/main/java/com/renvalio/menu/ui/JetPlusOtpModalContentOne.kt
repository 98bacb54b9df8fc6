/*
 * Draws the first OTP modal entry as a single FaqItem, with question 1 as the header and answer 1
 * as the expandable text, both from string resources.
 */
package com.renvalio.menu.ui

import res.stringResource
import strings.R
import androidx.compose.runtime.Composable
import com.renvalio.widgets.composable.FaqItem

object JetPlusOtpModalContentOne {
    @Composable
    fun composeContent(){
        FaqItem(
            headerText = stringResource(R.string.jet_plus_details_otp_modal_question_1),
            expandedText = stringResource(R.string.jet_plus_details_otp_modal_answer_1)
        )
    }
}
