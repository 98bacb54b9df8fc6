/*
 * Two small composables for the assistant's app bar: a title text, and a logo image shown while
 * the assistant starts. Both read the same chat-title string resource.
 */
package com.privomex.assistant.sdk.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.rememberVectorPainter
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.unit.dp
import com.renvalio.app.R
import theme.ThemeValues

/** The title of the assistant's app bar. */
@Composable
fun AppBarTitle() {
    Text(
        text = stringResource(R.string.assistant_chat_appbar_title),
        style = ThemeValues.typography.title,
        color = ThemeValues.colors.contentDefault,
    )
}

/** The assistant's logo, shown while the assistant starts. */
@Composable
fun AppLanguageLogo() {
    // The logo is a fixed 100 dp square. Its content description reuses the chat title, so screen
    // readers announce it by that title.
    Image(
        painter = rememberVectorPainter(ImageVector.vectorResource(R.drawable.ic_assistant_chat_sparkling)),
        contentDescription = stringResource(R.string.assistant_chat_appbar_title),
        modifier = Modifier.size(100.dp),
    )
}
