package com.privomex.pie2.components

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.material3.SnackbarData
import androidx.compose.ui.Modifier
import com.privomex.pie2.utils.EmptyMarkerOne

/**
 * Model representing the state of the toast message.
 */
data class ToastModel(
    val snackbarData: SnackbarData,
    val modifier: Modifier,
    val interactionSource: MutableInteractionSource?,
    val dismissIcon: CloseAction,
    val variant: ToastVariant
) : EmptyMarkerOne
