/*
 * Stores composable lambdas once in a singleton object, so every caller gets the same lambda
 * instances for the trash icon, the vertical-more icon and a private placeholder action.
 */
package com.renvalio.menu.valvivan.composable

import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.unit.dp
import app.theme.AppTheme
import iconres.IconResources

internal object ValviVanBasketSingletons {
    /**
     * The trash icon is drawn at a fixed 20dp in the secondary button colour.
     */
    val trashIcon: (@Composable () -> Unit) = { TrashIconContent() }
    val moreVerticalIcon: (@Composable () -> Unit) = { MoreVerticalIconContent() }
    private val placeholderContent: (@Composable () -> Unit) = { PlaceholderActionContent() }

    @Composable
    private fun PlaceholderActionContent() {
        // remember keeps one empty lambda instance across recompositions, so bindClickAction is
        // called on the same object each time.
        val onClick = remember { {} }
        onClick.bindClickAction()
    }

    @Composable
    private fun TrashIconContent() {
        // A null contentDescription means accessibility services treat this icon as decorative.
        Icon(
            imageVector = ImageVector.vectorResource(IconResources.ic_pie_functionality_trash),
            contentDescription = null,
            modifier = Modifier.size(20.dp),
            tint = AppTheme.colors.buttonSecondary,
        )
    }

    @Composable
    private fun MoreVerticalIconContent() {
        Icon(
            imageVector = ImageVector.vectorResource(IconResources.ic_pie_functionality_more_vertical),
            contentDescription = null,
            modifier = Modifier.fillMaxHeight(),
            tint = AppTheme.colors.contentSubtle,
        )

    }
}
