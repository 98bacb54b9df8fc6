package com.renvalio.menu.valvivan.composable

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.privomex.pie.components.AppBarContent
import com.privomex.pie.components.TopBarNavigation
import com.privomex.pie.components.pieAppBar
import com.privomex.pie.utils.Action
import resources2.MenuStrings

private class TopBarContent(
    private val onBack: () -> Unit,
) : @Composable () -> Unit {
    @Composable
    fun renderTopBar() {
        // The back action carries a content description for accessibility and calls onBack on
        // click. Both strings are resolved during composition, so they follow configuration
        // changes.
        pieAppBar(
            navigation = TopBarNavigation.BackNavigation(
                action = Action(
                    label = stringResource(MenuStrings.group_ordering_create_group_back_button_content_description),
                    onClick = onBack,
                ),
            ),
            title = AppBarContent.TitleContent.RegularTitle(
                title = stringResource(MenuStrings.group_ordering_basket_title)
            )
        )
    }

    @Composable
    override fun invoke() {
        renderTopBar()
    }
}
