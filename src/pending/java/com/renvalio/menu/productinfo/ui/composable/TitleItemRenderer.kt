/*
 * Item content that combines two title strings through TextFormatter and shows the result as
 * title-styled text in the theme's text colour.
 */
package com.renvalio.menu.productinfo.ui.composable

import B.c_2
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.theme.AppTheme
import text.TextFormatter

/**
 * Top gap above the title, larger than the 16 dp side insets.
 */
private val TITLE_PADDING_TOP = 40.dp

internal class TitleItemRenderer(
    private val titleFirst: String,
    private val titleSecond: String,
) : @Composable (c_2) -> Unit {

    @Composable
    override operator fun invoke(
        items: c_2,
    ) {
        // The formatter's output is recomputed on every recomposition, since it is not remembered.
        val format =
            TextFormatter.format(first = titleFirst, second = titleSecond)

        Text(
            text = format,
            modifier = Modifier
                .padding(
                    start = 16.dp,
                    top = TITLE_PADDING_TOP,
                    end = 16.dp,
                ),
            color = AppTheme.colors.text,
            style = AppTheme.typography.title
        )
    }
}
