/*
 * Holds the two click callbacks for terms and privacy policy links.
 */
package com.renvalio.widgets.composable

private data class ClickableTextAction(
    val onTermsAndConditions: () -> Unit,
    val onPrivacyPolicy: () -> Unit
)
