/*
 * Shows an order's delivery code in a modal bottom sheet, with an info message beneath it. The
 * public composable puts a scrollable column inside a ModalBottomSheet: a header with the large
 * code on top and a body with an icon and the explanation below. The caller owns the SheetState
 * and the onClose callback, and a dismiss request from the sheet goes straight to onClose.
 * Colours, spacing, shapes and type all come from PieTheme.
 */
package com.renvalio.orders.ui.orderdetails.composable

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.SheetState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.privomex.pie2.utils.Top
import orders.R.drawable as OrderDrawables
import pieicons.R.drawable as PieDrawables
import theme.AppLanguage as FontSizing
import theme.PieTheme
import app.review.ui.DeliveryCodeDescriptionUiModel

/**
 * Because the caller passes in the SheetState, it can show, hide or check the sheet from outside.
 * The uiModel supplies both the code string and a string resource id for the explanation.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun DeliveryCodeBottomSheetContent(
    uiModel: DeliveryCodeDescriptionUiModel,
    modalBottomSheetState: SheetState,
    onClose: () -> Unit,
    modifier: Modifier = Modifier
) {
    ModalBottomSheet(
        onDismissRequest = onClose,
        modifier = modifier,
        sheetState = modalBottomSheetState,
        shape = PieTheme.shapes.subtleM.Top,
        containerColor = PieTheme.colors.surface,
        // The header draws its own pull tab
        dragHandle = {},
    ) {
        // Vertical scrolling keeps the explanation reachable when the large code and the message
        // are taller than the sheet, such as on a small screen or with a large font scale.
        Column(modifier = Modifier.verticalScroll(rememberScrollState())) {
            DeliveryCodeBottomSheetHeader(uiModel.deliveryCode)
            // textResId is a string resource id, resolved here so the body only deals with plain
            // text.
            DeliveryCodeBottomSheetBody(stringResource(uiModel.textResId))
        }
    }
}

/**
 * The header uses backgroundBase while the body uses surface, which sets the code apart from the
 * text below it. The small top padding keeps the pull tab close to the sheet's top edge.
 */
@Composable
private fun DeliveryCodeBottomSheetHeader(dropOffCode: String) {
    Column(
        Modifier
            .fillMaxWidth()
            .background(PieTheme.colors.backgroundBase)
            .padding(
                start = PieTheme.spacing.sizeL,
                top = PieTheme.spacing.sizeS,
                end = PieTheme.spacing.sizeL,
                bottom = PieTheme.spacing.sizeL
            ),
        verticalArrangement = Arrangement.spacedBy(PieTheme.spacing.sizeL),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The pull tab is decorative, so a null contentDescription keeps it out of the
        // accessibility tree.
        Icon(
            ImageVector.vectorResource(OrderDrawables.ic_content_pull_tab),
            contentDescription = null,
            modifier = Modifier.size(32.dp, 4.dp),
            tint = Color(0xFF797876)
        )
        // FontSizing is built from two sp values. Its fontSize() and lineHeight() then replace
        // display2's own size and line height in the style below.
        val sizing = FontSizing(80.sp, 101.sp)
        // Screen readers read the code character by character
        val spacedCode = dropOffCode.map { it }.joinToString(separator = " ")
        // The visible text keeps the raw code, with 8sp letter spacing spreading it out on screen,
        // while the semantics use spacedCode. For example, the code 4821 is described as "4 8 2
        // 1", and an empty code gives an empty description.
        Text(
            text = dropOffCode,
            modifier = Modifier
                .padding(horizontal = PieTheme.spacing.sizeL)
                .semantics { contentDescription = spacedCode },
            color = PieTheme.colors.onSurface,
            style = PieTheme.typography.display2.copy(
                fontSize = sizing.fontSize(),
                letterSpacing = 8.sp,
                textAlign = TextAlign.Center,
                lineHeight = sizing.lineHeight()
            ),
        )
    }
}

/**
 * This takes text that has already been resolved. Its modifier applies only to the outer column.
 */
@Composable
private fun DeliveryCodeBottomSheetBody(helperText: String, modifier: Modifier = Modifier) {
    Column(
        modifier = modifier
            .fillMaxWidth()
            .background(PieTheme.colors.surface)
            .padding(
                start = PieTheme.spacing.sizeL,
                top = PieTheme.spacing.sizeL,
                end = PieTheme.spacing.sizeL,
                bottom = PieTheme.spacing.sizeXs
            ),
        verticalArrangement = Arrangement.spacedBy(PieTheme.spacing.sizeL),
    ) {
        // This padding is added on top of the column's own padding around the icon and text.
        Row(
            modifier = Modifier.padding(PieTheme.spacing.sizeS),
            horizontalArrangement = Arrangement.spacedBy(PieTheme.spacing.sizeL)
        ) {
            // The icon has a null description, so screen readers announce only helperText.
            Icon(
                ImageVector.vectorResource(PieDrawables.ic_pie_alert_info_info_circle),
                contentDescription = null,
                modifier = Modifier.size(24.dp),
                tint = PieTheme.colors.onSurface
            )
            Text(
                text = helperText,
                color = PieTheme.colors.onSurface,
                style = PieTheme.typography.bodyM
            )
        }
    }
}
