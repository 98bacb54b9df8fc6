/*
 * Provides the two header variants for the stamp card details bottom sheet, both driven by the
 * same BottomSheetState. The expanded header composes an app bar only while the sheet reports
 * isExpanded, and its navigation button animates the sheet to Hidden. The unexpanded header draws
 * a bar of height appBarHeight with a drag handle and a title. The title's font size, line height
 * and left indent are recomputed from state.progress on each recomposition.
 */
package com.privomex.tellenia.shared.info.composable

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.AppTheme
import app.ui.appbar.FlexibleAppBar as AppBar
import app.ui.appbar.AppBarIconButton as AppBarIcon
import app.ui.appbar.AppBarTitle
import com.renvalio.widgets.compose.ModifierProvider
import com.renvalio.widgets.compose.bottomsheet.DisplaySummary as BottomSheetPosition
import com.renvalio.widgets.compose.bottomsheet.BottomSheetModalState as BottomSheetState
import icon.DrawableResources
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import strings.StringResources

/**
 * Used for both the unexpanded header's Box height and its leading Spacer height, and is the base
 * for the progress-scaled indent.
 */
internal val appBarHeight: Dp = 64.dp

@Composable
internal fun StampCardDetailsExpandedHeader(
    state: BottomSheetState,
    coroutineScope: CoroutineScope,
) {
    // When the sheet is not expanded, this composable emits nothing.
    if (state.isExpanded) {
        // The close button's click starts animateTo inside the caller's coroutineScope, so the
        // animation runs after the click handler returns.
        AppBar(
            title = AppBarTitle.Text(stringResource(StringResources.stampcard_shared_info_modal_title)),
            modifier = Modifier.testTag("stamp_card_details_app_bar"),
            navigationIcon = {
                ModifierProvider { modifier ->
                    AppBarIcon(
                        icon = DrawableResources.ic_pie_arrow_arrow_left,
                        contentDescription = stringResource(androidx.compose.ui.R.string.close_sheet),
                        modifier = modifier,
                        onClick = {
                            coroutineScope.launch { state.animateTo(BottomSheetPosition.Hidden) }
                        },
                    )
                }
            },
        )
    }
}

@Composable
internal fun StampCardDetailsUnexpandedHeader(
    state: BottomSheetState,
) {
    // The modifier supplied by ModifierProvider is applied only to the title Text, not to the
    // surrounding Box.
    ModifierProvider { modifier ->
        Box(
            modifier = Modifier
                .height(appBarHeight)
                .fillMaxWidth(),
        ) {
            // The handle is drawn in every position except FullScreen.
            if (state.position != BottomSheetPosition.FullScreen) {
                BottomSheetHandle()
            }
            Row(
                modifier = Modifier.fillMaxSize(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // Title size and leading indent follow the sheet's progress.
                val fontSize: Float = AppTheme.typography.heading.fontSize.value - state.progress * 4
                val lineHeight: Float = AppTheme.typography.heading.lineHeight.value - 4 * state.progress
                // At progress 0.5 the indent is 64 × 0.5 × 0.625 = 20 dp and the font is 2 sp
                // under the heading size. At progress 1 the indent is 40 dp and the font is 4 sp
                // smaller.
                val padding: Dp = appBarHeight * state.progress * 0.625f
                val textStyle = AppTheme.typography.heading.copy(fontSize = fontSize.sp, lineHeight = lineHeight.sp)
                Spacer(modifier = Modifier.size(padding, appBarHeight))
                Text(
                    text = stringResource(StringResources.stampcard_shared_info_modal_title),
                    modifier = modifier,
                    color = AppTheme.colors.textPrimary,
                    style = textStyle,
                )
            }
        }
    }
}
