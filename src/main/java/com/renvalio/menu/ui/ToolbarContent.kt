/*
 * Draws the top area of the item selector in Compose: an app bar with an up icon and a live title,
 * or a spacer that reserves the status bar height. Two flows from the selector drive it: the view
 * model's toolbar state, which shows or hides the selector's toolbar view, and the title state
 * shown in the bar. Both are collected with collectAsStateWithLifecycle, so collection pauses
 * while the lifecycle is below started.
 */
package com.renvalio.menu.ui

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.only
import androidx.compose.foundation.layout.statusBars
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.invisibleToUser
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.privomex.pie2.components.TopBarContent
import com.privomex.pie2.components.TopBarNavigation
import com.privomex.pie2.components.PieTopBar as pieAppBar
import com.privomex.pie2.utils.PieAction as Action
import resources.R
import viewext.hide
import viewext.show

/**
 * Holds only the selector and reads its state afresh on every invoke, caching nothing between
 * recompositions.
 */
internal class ToolbarContent(
    private val selector: ItemSelector
) {
    @Composable
    operator fun invoke() {
        // A true toolbar state shows the toolbar view and keeps the bar visible to accessibility;
        // false hides both.
        val toolbarState by selector.itemSelectorViewModel.getToolbarState().collectAsStateWithLifecycle()
        // Each new title emission recomposes the bar text.
        val title by selector.titleState.collectAsStateWithLifecycle()
        // Keyed on toolbarState, so the effect reruns only when the state changes, keeping view
        // show and hide out of the composition body.
        LaunchedEffect(toolbarState) {
            if (toolbarState) {
                selector.toolbar.show()
            } else {
                selector.toolbar.hide()
            }
        }
        // Only when isComplexOrProductDetails returns true is the bar with an up icon drawn; every
        // other case gets the spacer.
        if (selector.isComplexOrProductDetails()) {
            // Resolved inside composition because stringResource is composable; it labels the up
            // icon for screen readers.
            val contentDescription = stringResource(R.string.up_content_description)
            pieAppBar(
                TopBarNavigation.Icon(
                    Action(contentDescription, {
                        // The tap first hands dismissFromSource the listener tag, then calls
                        // dismiss, so the source is given before the selector is dismissed.
                        selector.dismissFromSource("navigationOnClickListener")
                        selector.dismiss()
                    })
                ),
                TopBarContent.Title.Text(title),
                // A hidden toolbar is kept out of the accessibility tree
                Modifier.then(
                    if (toolbarState) Modifier
                    else Modifier.clearAndSetSemantics { invisibleToUser() }
                )
            )
        } else {
            // Without navigation only the status bar height is reserved
            Spacer(
                Modifier
                    .height(WindowInsets.statusBars.only(WindowInsetsSides.Top).asPaddingValues().calculateTopPadding())
                    .fillMaxWidth()
            )
        }
    }

}
