package com.privomex.pie2.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.privomex.pie2.utils.TextSequence

/** A dialog with a title, a body text and its actions; a dismiss request runs [onDismiss]. */
@Composable
fun PieDialogWithBody(
    actions: DialogActions,
    body: TextSequence,
    title: String,
    onDismiss: () -> Unit,
    modifier: Modifier = Modifier,
) = PieDialog(actions = actions, title = title, modifier = modifier, body = body, onDismissRequest = onDismiss)
