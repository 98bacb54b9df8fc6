package com.privomex.tellenia.ui.composable

import android.os.SystemClock
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import app.theme.AppTheme
import com.privomex.pie.components.ButtonVariant2
import brirelin.BrireLinLayout
import com.privomex.pie.utils.Action
import flexbuttons.FlexButtonsModel
import com.privomex.tellenia.TelleNiaStringIds
import icon.DrawableResources

/** True where the list's items are loading placeholders: they draw as skeletons and take no clicks. */
val LocalItemModifier = staticCompositionLocalOf { false }

/** True where the customer asked for less motion; the stamp-card list hands it to its cards. */
val LocalReduceMotion = staticCompositionLocalOf { false }

/** Fills a section's last grid row with empty cells, so the cards keep their column widths. */
internal fun LazyGridScope.ItemModifier(count: Int, columns: Int) {
    val empty = (columns - count % columns) % columns
    repeat(empty) { item { Spacer(Modifier) } }
}

/** A click that ignores repeated taps within half a second, so one tap opens one screen. */
internal fun Modifier.singleClickable(onClick: () -> Unit): Modifier = composed {
    var lastClick by remember { mutableLongStateOf(0L) }
    clickable {
        val now = SystemClock.elapsedRealtime()
        if (lastClick == 0L || now - lastClick >= SINGLE_CLICK_INTERVAL_MS) {
            lastClick = now
            onClick()
        }
    }
}

private const val SINGLE_CLICK_INTERVAL_MS = 500L

/** The rows of the stamp-card list around the cards: section headers and the footer links. */
internal object CheckoutVouchersFeature {
    @Composable
    fun SectionHeader(title: String) {
        Text(
            text = title,
            modifier = Modifier.fillMaxWidth(),
            color = AppTheme.colors.textPrimary,
            style = AppTheme.typography.title,
        )
    }

    /** Opens the search for restaurants that give stamps. */
    @Composable
    fun OpenSerpItem(onClick: () -> Unit) {
        ScreenButton(stringResource(TelleNiaStringIds.stamp_card_see_all_restaurants), ButtonVariant2.Outline, onClick)
    }

    @Composable
    fun TermsAndConditionsItem(onClick: () -> Unit) {
        Text(
            text = stringResource(TelleNiaStringIds.stamp_card_terms_and_conditions),
            modifier = Modifier.fillMaxWidth().singleClickable(onClick),
            color = AppTheme.colors.textPrimary,
            textAlign = TextAlign.Center,
            textDecoration = TextDecoration.Underline,
            style = AppTheme.typography.body,
        )
    }
}

/** A full-screen message: an image, a title, a text and the [content] below them (its buttons). */
@Composable
internal fun ScreenLayout(
    image: Int,
    title: Int,
    text: Int,
    testTag: String,
    modifier: Modifier = Modifier,
    content: @Composable () -> Unit,
) {
    Column(
        modifier = modifier.padding(24.dp).testTag(testTag),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(16.dp),
    ) {
        Image(painter = painterResource(image), contentDescription = null, modifier = Modifier.size(120.dp))
        Text(
            text = stringResource(title),
            color = AppTheme.colors.textPrimary,
            textAlign = TextAlign.Center,
            style = AppTheme.typography.title,
        )
        Text(
            text = stringResource(text),
            color = AppTheme.colors.textPrimary,
            textAlign = TextAlign.Center,
            style = AppTheme.typography.body,
        )
        content()
    }
}

/** One full-width button, laid out as the login view's buttons are. */
@Composable
private fun ScreenButton(label: String, variant: ButtonVariant2, onClick: () -> Unit) =
    BrireLinLayout(buttons = FlexButtonsModel(FlexButtonsModel.Button(Action(label, onClick), variant)), modifier = Modifier.fillMaxWidth())

@Composable
internal fun LoadingContent() = TelleNiaLoadingView()

@Composable
internal fun LoggedOutContent(modifier: Modifier, onLogin: () -> Unit, onCreateAccount: () -> Unit) =
    TelleNiaLoginView(modifier = modifier, onLogin = onLogin, onCreateAccount = onCreateAccount)

/** The stamp cards could not be loaded: the customer may try again. */
@Composable
internal fun ErrorContent(modifier: Modifier, onRetry: () -> Unit) = ScreenLayout(
    image = DrawableResources.ic_pie_alert_info_alert_triangle,
    title = TelleNiaStringIds.stamp_help_error_title,
    text = TelleNiaStringIds.stamp_help_error_description,
    testTag = "jet:tellenia:error",
    modifier = modifier,
) {
    ScreenButton(stringResource(TelleNiaStringIds.stamp_help_error_retry), ButtonVariant2.Primary, onRetry)
}

/** The customer has no stamp cards yet: they are sent to the restaurants that give stamps. */
@Composable
internal fun EmptyContent(modifier: Modifier, onOpenSerp: () -> Unit) = ScreenLayout(
    image = DrawableResources.img_pie_announcement_1_small,
    title = TelleNiaStringIds.stamp_no_cards_title,
    text = TelleNiaStringIds.stamp_no_cards_body,
    testTag = "jet:tellenia:empty",
    modifier = modifier,
) {
    ScreenButton(stringResource(TelleNiaStringIds.stamp_no_cards_button), ButtonVariant2.Primary, onOpenSerp)
}
