/*
 * Renders the expanded "how it works" content for stamp cards: two explanatory paragraphs, an
 * example label with a StampCardShowcase, a payment note and an underlined terms-and-conditions
 * link. The showcase data supplies both the percentage shown in the first paragraph and the
 * example card. The link click goes through invokeTermsAndConditions, which hands the current
 * Activity to the caller's callback as its Context.
 */
package com.privomex.tellenia.shared.info.composable

import android.app.Activity
import android.content.Context
import androidx.activity.compose.LocalActivity
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import richtext.RichText
import shared.StampCardsSharedStringIds
import app.theme.AppTheme

/**
 * Displays a stamp card info (how it works) content
 *
 * @param showcaseData The stamp card showcase content to render
 * @param onTermsAndConditionsClicked Triggered when the T&C is selected
 * @param modifier Modifier for the root element
 */
@Composable
fun TelleNiaHowItWorksInfo(
    showcaseData: StampCardShowcaseData,
    onTermsAndConditionsClicked: (Context) -> Unit,
    modifier: Modifier = Modifier,
) {
    // LocalActivity.current is nullable. It is read here, during composition, so the click lambda
    // below can use it later without reading the composition local.
    val activity = LocalActivity.current
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // showcaseData.percentage is passed as the format argument of the how-it-works string.
        // Whatever value the data holds appears in the text exactly as the resource formats it.
        RichText(
            text = stringResource(
                StampCardsSharedStringIds.stampcard_shared_info_modal_how_it_works,
                showcaseData.percentage,
            ),
            modifier = Modifier
                .padding(bottom = 8.dp),
            style = AppTheme.typography.body1,
            color = AppTheme.colors.onBackground,
        )
        RichText(
            text = stringResource(StampCardsSharedStringIds.stampcard_shared_info_modal_6th_order_note),
            modifier = Modifier
                .padding(bottom = 16.dp),
            style = AppTheme.typography.body1,
            color = AppTheme.colors.onBackground,
        )
        Text(
            text = stringResource(StampCardsSharedStringIds.stampcard_shared_info_modal_example_label),
            modifier = Modifier
                .padding(bottom = 8.dp),
            style = AppTheme.typography.subtitle1,
            color = AppTheme.colors.onBackground,
        )
        // The same showcaseData drives the example card, so the percentage in the text above and
        // the card stay consistent.
        StampCardShowcase(showcaseData)
        Text(
            text = stringResource(StampCardsSharedStringIds.stampcard_shared_info_modal_payment_note),
            modifier = Modifier
                .padding(vertical = 16.dp),
            style = AppTheme.typography.body2,
            color = AppTheme.colors.onBackground,
        )
        // fillMaxWidth makes the whole row clickable, not just the glyphs, and centers the text.
        // The test tag identifies this link in UI tests.
        Text(
            text = stringResource(StampCardsSharedStringIds.stampcard_shared_info_modal_terms_and_conditions),
            textAlign = TextAlign.Center,
            textDecoration = TextDecoration.Underline,
            style = AppTheme.typography.button,
            color = AppTheme.colors.onBackground,
            modifier = Modifier
                .fillMaxWidth()
                .clickable { invokeTermsAndConditions(activity, onTermsAndConditionsClicked) }
                .testTag("jet:tellenia:how_it_works_t&c"),
        )
    }
}

/**
 * Passes the Activity to the callback as its Context. When no Activity is available, the click
 * does nothing and the callback is never called.
 */
private fun invokeTermsAndConditions(
    activity: Activity?,
    onTermsAndConditionsClicked: (Context) -> Unit,
) {
    activity?.let {
        onTermsAndConditionsClicked(it)
    }
}
