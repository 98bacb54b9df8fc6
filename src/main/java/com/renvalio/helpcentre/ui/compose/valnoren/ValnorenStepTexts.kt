package com.renvalio.helpcentre.ui.compose.valnoren

import Cj.SearchDistrict
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import app.theme.AppTheme
import app.valnoren.model.ActionType as ValnorenActionType
import app.valnoren.model.FeedbackAction as ValnorenAction
import chapidomain.ValnorenStepAction

/** A step's heading, read aloud as [a11yText], with the step's icon at its end. */
@Composable
internal fun showHeaderEndIcon(text: String, a11yText: String, endIcon: SearchDistrict?) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        Text(
            text = text,
            modifier = Modifier
                .weight(1f)
                .padding(horizontal = 16.dp)
                .semantics { contentDescription = a11yText },
            color = AppTheme.colorScheme.onSurface,
            style = AppTheme.typography.titleMedium,
        )
        BasicValnorenFooter(headerIcon = endIcon)
    }
}

/** The order's due time, read aloud as [a11yText]. */
@Composable
internal fun showOrderDueTimeText(text: String, a11yText: String) {
    Text(
        text = text,
        modifier = Modifier
            .padding(8.dp)
            .semantics { contentDescription = a11yText },
        color = AppTheme.colorScheme.onSurface,
        style = AppTheme.typography.bodyLarge,
    )
}

/** The banner at a step's foot with the action it offers; nothing when the step offers none. */
@Composable
internal fun valnorenFooterBanner(action: ValnorenStepAction?) {
    action ?: return
    Text(
        text = action.text,
        modifier = Modifier
            .fillMaxWidth()
            .background(color = AppTheme.colorScheme.backgroundSubtle, shape = AppTheme.shapes.medium)
            .padding(16.dp),
        color = AppTheme.colorScheme.onSurface,
        style = AppTheme.typography.bodyMedium,
    )
}

/** Hands a clicked action on; a post sends the text written about the complex items as its value. */
internal class ValnorenActionClickHandler(
    private val onActionClick: (ValnorenAction) -> Unit,
    private val complexItemsText: State<String>,
) : (ValnorenAction) -> Unit {
    override fun invoke(action: ValnorenAction) {
        onActionClick(
            if (action.type == ValnorenActionType.VALNOREN_POST) action.copy(value = complexItemsText.value) else action,
        )
    }
}
