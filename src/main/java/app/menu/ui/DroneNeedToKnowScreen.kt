/*
 * Renders a scrollable information screen with a top bar carrying a back action, a full-width
 * illustration, a header, three icon-and-text rows and two stacked buttons. The screen keeps no
 * state of its own and reports only through two callbacks: the back action and the secondary
 * button both lead to onCancel, and the primary button leads to onAddItemsToOrder. All text comes
 * from string resources, so wording changes belong in resources rather than here. The Scaffold's
 * inner padding is applied before the scroll modifier, so the scrolling content starts below the
 * top bar instead of under it.
 */
package app.menu.ui

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Scaffold
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.privomex.pie.components.ButtonVariant2
import com.privomex.pie.components.PieButton
import com.privomex.pie.components.TopBarContent.TitleContent.RegularTitle
import com.privomex.pie.components.TopBarNavigation.BackNavigation
import com.privomex.pie.components.WidthMode
import com.privomex.pie.components.PieTopAppBar as pieAppBar
import com.privomex.pie.utils.Action
import app.pie.PieDrawableIds
import pieillustrations.PieIllustrationIds
import app.theme.AppTheme
import resources2.MenuStrings

/**
 * Lays out one row with the icon pinned to the top-left and the title above the subtitle. The
 * caller's modifier comes first and the row padding is appended to it, so anything the caller
 * passes is applied outside that padding.
 */
@Composable
private fun DroneNeedToKnowListItem(
    title: String,
    subtitle: String,
    @DrawableRes icon: Int,
    modifier: Modifier = Modifier,
) {
    Row(
        modifier = modifier.padding(
            horizontal = AppTheme.spacing.medium.value,
            vertical = AppTheme.spacing.small.value,
        ),
        verticalAlignment = Alignment.Top,
    ) {
        // The icon uses the secondary text colour while both lines of text use the default colour,
        // which sets the icon apart from the text.
        Icon(
            painter = painterResource(icon),
            contentDescription = "",
            tint = AppTheme.colors.textSecondary,
        )
        // Horizontal padding here makes the gap between icon and text and also leaves matching
        // space after the text.
        Column(
            modifier = Modifier.padding(horizontal = AppTheme.spacing.medium.value),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Text(
                text = title,
                style = AppTheme.typography.subtitle,
                color = AppTheme.colors.textDefault,
            )
            Text(
                text = subtitle,
                style = AppTheme.typography.body,
                color = AppTheme.colors.textDefault,
            )
        }
    }
}

@Composable
public fun DroneNeedToKnowScreen(
    /// Called when the user clicks the positive button
    onAddItemsToOrder: () -> Unit,
    /// Called when the user clicks the top bar's back navigation or the negative button
    onCancel: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The test tag is chained onto the caller's modifier, so UI tests can find the screen root
    // whatever modifier is passed in.
    Scaffold(
        modifier = modifier.testTag("DRONE_NEED_TO_KNOW_TEST_TAG"),
        topBar = {
            pieAppBar(
                navigation = BackNavigation(
                    action = Action(
                        label = stringResource(MenuStrings.up_content_description),
                        onClick = { onCancel() },
                    ),
                ),
                content = RegularTitle(
                    title = stringResource(MenuStrings.drone_need_to_know_title),
                ),
                modifier = Modifier,
            )
        },
        content = { paddingValues ->
            Column(
                modifier = Modifier
                    .padding(paddingValues)
                    .verticalScroll(rememberScrollState()),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // FillWidth together with fillMaxWidth scales the illustration to the screen width
                // and lets its height follow the aspect ratio.
                Image(
                    painter = painterResource(PieIllustrationIds.img_pie_drone_stay_inside_small),
                    contentScale = ContentScale.FillWidth,
                    modifier = Modifier.fillMaxWidth(),
                    contentDescription = "",
                )

                Text(
                    text = stringResource(MenuStrings.drone_need_to_know_header),
                    color = AppTheme.colors.textDefault,
                    modifier = Modifier.padding(AppTheme.spacing.medium.value),
                    style = AppTheme.typography.title,
                )

                // The three rows always appear in this order; each pairs a title and subtitle
                // resource with a drawable icon.
                DroneNeedToKnowListItem(
                    title = stringResource(MenuStrings.drone_need_to_know_houses_text),
                    subtitle = stringResource(MenuStrings.drone_need_to_know_houses_subtext),
                    icon = PieDrawableIds.ic_pie_home_house,
                )

                DroneNeedToKnowListItem(
                    title = stringResource(MenuStrings.drone_need_to_know_space_text),
                    subtitle = stringResource(MenuStrings.drone_need_to_know_space_subtext),
                    icon = PieDrawableIds.ic_pie_location_route_pin,
                )

                DroneNeedToKnowListItem(
                    title = stringResource(MenuStrings.drone_need_to_know_garden_text),
                    subtitle = stringResource(MenuStrings.drone_need_to_know_garden_subtext),
                    icon = PieDrawableIds.ic_pie_location_location_target,
                )

                // Fluid width lets the button stretch across the column, and padding on every side
                // separates it from the rows above and from the secondary button below.
                PieButton(
                    label = stringResource(MenuStrings.drone_need_to_know_button_positive),
                    variant = ButtonVariant2.Primary,
                    modifier = Modifier.padding(AppTheme.spacing.medium.value),
                    widthMode = WidthMode.Fluid,
                    onClick = onAddItemsToOrder,
                )

                // Only horizontal padding is set here, so the gap above comes from the primary
                // button's bottom padding, and nothing is added below the last button.
                PieButton(
                    label = stringResource(MenuStrings.drone_need_to_know_button_negative),
                    variant = ButtonVariant2.Secondary,
                    modifier = Modifier.padding(
                        horizontal = AppTheme.spacing.medium.value,
                    ),
                    widthMode = WidthMode.Fluid,
                    onClick = onCancel,
                )
            }
        }
    )
}
