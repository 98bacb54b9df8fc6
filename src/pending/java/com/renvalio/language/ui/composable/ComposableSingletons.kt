/*
 * Keeps composable lambdas for a language list screen as values on one object, so each is created
 * once and the same instance is reused. The padded entry point takes insets from its caller and
 * passes a matching modifier to LanguageListContent.
 */
package com.renvalio.language.ui.composable

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.renvalio.language.ui.LanguageItem
import com.renvalio.language.ui.LanguageListModel

internal object ComposableSingletons {
    // Sample list content with fixed languages, English selected.
    private val listContent: @Composable () -> Unit = {
        val listModel = LanguageListModel(
            list = listOf(
                LanguageItem.EnglishItem(enabled = true, langCode = "en"),
                LanguageItem.GermanItem(enabled = false, langCode = "de"),
                LanguageItem.ItalianItem(enabled = false, langCode = "it"),
                LanguageItem.SpanishItem(enabled = false, langCode = "es")
            )
        )
        LanguageList(
            listModel = listModel, onLanguageClicked = { },
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentSize()
        )
    }

    /**
     * fillMaxSize comes before padding, so the insets are applied inside the full area. For
     * example, a top inset of 56.dp starts the content 56.dp below the top edge while the full
     * width and remaining height are still filled.
     */
    val contentWithPadding: @Composable ((PaddingValues) -> Unit) =
        { innerPadding: PaddingValues ->
            LanguageListContent(modifier = Modifier.fillMaxSize().padding(innerPadding))
        }
}
