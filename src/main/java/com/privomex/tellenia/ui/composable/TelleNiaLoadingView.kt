/*
 * Shows a placeholder stamp card list while the real list loads. It reuses StampCardList with
 * fixed lorem ipsum headers and items, no-op callbacks and constant formatters. It also replaces
 * the list's semantics with a single loading description for screen readers.
 */
package com.privomex.tellenia.ui.composable

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import com.privomex.tellenia.TelleNiaStringIds
import stampcardwidget.StampCardWidgetModels
import java.time.Instant

/**
 * The content to display when the stamp card list is being loaded
 */
@Composable
public fun TelleNiaLoadingView() {
    val description = stringResource(TelleNiaStringIds.stamp_card_loading_cd)
    // Every composable inside this block reads LocalItemModifier as true instead of its default.
    CompositionLocalProvider(LocalItemModifier provides true) {
        // The header and item lists each hold two entries of fixed text. They fill the reward and
        // in-progress sections of the list.
        val headers = listOf(
            StampCardWidgetModels.header("Lorem ipsum"),
            StampCardWidgetModels.header("Lorem ipsum dolor"),
        )
        val items = listOf(
            StampCardWidgetModels.item("Lorem ipsum dolor sit amet"),
            StampCardWidgetModels.item("Lorem ipsum dolor"),
        )
        // The click and scroll callbacks ignore their input. The money and date formatters always
        // return fixed text, and now always returns 0, so the placeholder never depends on real
        // data or the clock.
        StampCardList(
            reward = headers,
            inProgress = items,
            onStampCardClick = { _, _ -> },
            onTermsAndConditionsClick = {},
            onOpenSerpClick = {},
            onListScrolled = {},
            moneyFormatter = ::loremDouble,
            dateFormatter = ::loremTimestamp,
            now = ::zeroLong,
            modifier = Modifier.clearAndSetSemantics {
                // clearAndSetSemantics discards the semantics of every child. A screen reader
                // hears only the loading description, never the lorem ipsum text.
                clearAndSetText(description, this)
            },
        )
    }
}

private fun clearAndSetText(text: String, semantics: SemanticsPropertyReceiver) {
    semantics.contentDescription = text
}

private fun zeroLong(): Long = 0

private fun loremTimestamp(ignored: Instant): String = "Lorem ipsum dolor"

private fun loremDouble(ignored: Double): String = "Lorem ipsum"
