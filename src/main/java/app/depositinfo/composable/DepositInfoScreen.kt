/*
 * Renders the deposit information screen. It collects the view model's deposit state, wraps it in
 * a scaffold with a back-navigation top bar, and picks a layout by country once the state is
 * loaded. Ireland gets a single sentence with an inline link, and other countries get the title
 * text followed by a separate "learn more" row. Link taps never open anything here: they always
 * come back to the view model as an OpenLink event carrying the state's link.
 */
package app.depositinfo.composable

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextLinkStyles
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import com.privomex.pie.components.TopBarContent
import com.privomex.pie.components.TopBarNavigation
import com.privomex.pie.components.PieTopAppBar
import com.privomex.pie.utils.Action
import com.renvalio.menu.ui.depositinfo.DepositInfoViewModel
import app.brand.CountryCode
import app.depositinfo.model.DepositInfoState
import app.depositinfo.model.DepositInfoUiEvent
import uitext.resolve
import app.theme.AppTheme
import icon.DrawableResources
import pieresources.ToolbarStrings as Resource
import resources2.MenuStrings

@Composable
fun DepositInfoScreen(viewModel: DepositInfoViewModel, onCloseScreen: () -> Unit, modifier: Modifier = Modifier) {
    // Delegating through collectAsState makes the screen recompose whenever displayDepositInfo
    // emits a new state.
    val depositInfo by viewModel.displayDepositInfo.collectAsState()

    // The scaffold hands its inner padding to the content lambda as it, and that padding is
    // applied to the body so it starts below the top bar.
    Scaffold(
        modifier = modifier,
        backgroundColor = AppTheme.colors.surface,
        topBar = {
            PieTopAppBar(
                navigation = TopBarNavigation.BackNavigation(
                    Action(
                        label = stringResource(id = Resource.jet_toolbar_navigation_back_description),
                        onClick = { onCloseScreen() },
                    )
                ),
                content = TopBarContent.TitleContent.RegularTitle(stringResource(id = MenuStrings.menu_product_details_deposit_screen_title)),
            )
        },
        content = {
            DepositInfoContent(
                state = depositInfo,
                modifier = Modifier.padding(it),
                onLinkClick = { viewModel.dispatchUiEvent(DepositInfoUiEvent.OpenLink(it)) },
            )
        }
    )
}

@Composable
private fun DepositInfoContent(
    state: DepositInfoState,
    onLinkClick: (String) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Only a Loaded state draws a body. Any other state leaves the body empty while the top bar
    // and its back action still show.
    when (state) {
        is DepositInfoState.Loaded -> when (state.country) {
            // The callbacks passed down take no arguments and always forward state.link, so the
            // child layouts never see the URL themselves.
            CountryCode.IE -> DepositInfoIe(
                state,
                onLinkClick = {
                    onLinkClick(state.link)
                },
                modifier = modifier,
            )
            else -> DepositInfoDefault(
                state,
                onLearnMoreClick = {
                    onLinkClick(state.link)
                },
                modifier = modifier,
            )
        }
        else -> {
            // Other states show nothing
        }
    }
}

/**
 * Shows the resolved title as plain body text, with an optional tappable "learn more" row beneath
 * it.
 */
@Composable
private fun DepositInfoDefault(
    state: DepositInfoState.Loaded,
    onLearnMoreClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier.padding(AppTheme.spacing.content.size),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = resolve(state.title),
            color = AppTheme.colors.onSurface,
            style = AppTheme.typography.body1,
        )
        // An empty link hides the row entirely, so this layout never dispatches an OpenLink event
        // with an empty string.
        if (state.link.isNotEmpty()) {
            LearnMore(
                onClick = onLearnMoreClick,
                state = state,
            )
        }
    }
}

/**
 * Shows the title and the link text as one annotated sentence, with the link span built by
 * buildAnnotatedStringWithLink.
 */
@Composable
private fun DepositInfoIe(
    state: DepositInfoState.Loaded,
    onLinkClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier.padding(AppTheme.spacing.content.size),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            text = buildAnnotatedStringWithLink(state, onLinkClick),
            color = AppTheme.colors.onSurface,
            style = AppTheme.typography.body1,
        )
    }
}

@Composable
private fun LearnMore(
    onClick: () -> Unit,
    state: DepositInfoState.Loaded,
    modifier: Modifier = Modifier,
) {
    // The clickable modifier sits on the whole row, so both the text and the icon respond to a
    // tap.
    Row(
        modifier = modifier
            .padding(top = AppTheme.spacing.content.size)
            .clickable(onClick = onClick),
        horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = resolve(state.learnMoreText),
            color = AppTheme.colors.primary,
            style = AppTheme.typography.body1.copy(textDecoration = TextDecoration.Underline),
        )
        // The icon has no content description because the underlined text beside it already states
        // the action, and it is tinted with the same primary colour as that text.
        Image(
            painter = painterResource(DrawableResources.ic_pie_link_link_external),
            contentDescription = null,
            modifier = Modifier
                .padding(AppTheme.spacing.iconGap.size)
                .size(14.dp),
            colorFilter = ColorFilter.tint(AppTheme.colors.primary)
        )
    }
}

@Composable
private fun buildAnnotatedStringWithLink(
    state: DepositInfoState.Loaded,
    onClick: () -> Unit,
): AnnotatedString {
    return buildAnnotatedString {
        // The trailing space keeps the title apart from the link text. For example, a title of 22
        // characters gives normalPart a length of 23, so the link starts at index 23.
        val normalPart = "${resolve(state.title)} "
        val clickablePart = resolve(state.learnMoreText)
        val endPunctuation = "."

        // Continuing that example, a link text of 10 characters plus the period gives fullText a
        // length of 34, so the link spans indices 23 to 34.
        val fullText = "$normalPart$clickablePart$endPunctuation"
        append(fullText)
        // The link runs from the clickable part to the end of the text, including the period
        addLink(
            LinkAnnotation.Clickable(
                tag = clickablePart,
                styles = TextLinkStyles(style = SpanStyle(textDecoration = TextDecoration.Underline)),
                linkInteractionListener = {
                    onClick()
                },
            ),
            start = normalPart.length,
            end = fullText.length,
        )
    }
}
