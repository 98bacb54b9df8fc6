package com.privomex.tellenia.shared.info.composable

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import com.renvalio.widgets.compose.bottomsheet.BottomSheetModalState
import com.renvalio.widgets.compose.bottomsheet.DisplaySummary

/**
 * The "how it works" sheet on its own: the stamp card details without a timeline, so the
 * explanation is always open. [onClick] opens the terms; [onDismiss] runs once the sheet is hidden.
 */
@Composable
internal fun TelleNiaInfoModal(
    sheetState: BottomSheetModalState,
    data: StampCardShowcaseData,
    onDismiss: () -> Unit,
    onClick: (Context) -> Unit,
    modifier: Modifier = Modifier,
) {
    StampCardDetails(
        bottomSheetModalState = sheetState,
        showcaseData = data,
        onViewMoreClicked = {},
        onTermsAndConditionsClicked = onClick,
        modifier = modifier,
    )
    LaunchedEffect(sheetState.currentValue) {
        if (sheetState.currentValue == DisplaySummary.Hidden) onDismiss()
    }
}
