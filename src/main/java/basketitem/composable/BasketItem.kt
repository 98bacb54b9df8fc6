/*
 * Renders one basket row that can be swiped from end to start to remove it. BasketItem wraps
 * BasketItemContent in SwipeToDismiss and draws DismissBackground beneath it while the row slides.
 * A completed swipe calls the swipe-removal callback, and the dismiss state is then reset so the
 * row springs back; taking the item out of the list is left to the caller. The content only passes
 * its callbacks on to NameAndPrice and BasketItemOffersAndNotesContent.
 */
package basketitem.composable

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.DismissDirection
import androidx.compose.material.DismissState
import androidx.compose.material.DismissValue
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.SwipeToDismiss
import androidx.compose.material.rememberDismissState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import androidx.compose.ui.res.painterResource
import app.theme.AppTheme
import basketitem.model.BasketItemData

/**
 * The two removal callbacks are kept apart: removeListener is wired to the stepper inside the
 * content, while removeSwipedItemClickListener fires only when a swipe completes.
 */
@Composable
@OptIn(ExperimentalMaterialApi::class)
fun BasketItem(
    data: BasketItemData,
    removeListener: () -> Unit,
    removeSwipedItemClickListener: () -> Unit,
    clickListener: () -> Unit,
    notesClickListener: () -> Unit,
    onCounterIncreaseListener: (Int) -> Unit,
    onCounterDecreaseListener: (Int) -> Unit,
    onNotesTipShown: () -> Unit,
    modifier: Modifier = Modifier,
    isRestricted: Boolean? = null,
) {
    // confirmStateChange is captured once, when the dismiss state is remembered. Reading the
    // listener through rememberUpdatedState means a swipe calls the latest callback passed on
    // recomposition, not the one from the first composition.
    val currentRemoveSwipedItemClickListener by rememberUpdatedState(removeSwipedItemClickListener)
    val dismissState =
        rememberDismissState(
            confirmStateChange = {
                if (it == DismissValue.DismissedToStart || it == DismissValue.DismissedToEnd) {
                    // Returning true lets the state settle on the dismissed value, and the effect
                    // below then resets it.
                    currentRemoveSwipedItemClickListener()
                    true
                } else {
                    false
                }
            },
        )

    // Reset the dismiss state once the item has been dismissed
    LaunchedEffect(dismissState.currentValue) {
        // The effect runs again each time currentValue changes, including when reset returns it to
        // Default. This check stops that run from resetting a second time.
        if (dismissState.currentValue != DismissValue.Default) {
            dismissState.reset()
        }
    }

    // Only EndToStart is enabled, so the row can be swiped only toward its start edge.
    SwipeToDismiss(
        state = dismissState,
        modifier = modifier,
        directions = setOf(DismissDirection.EndToStart),
        background = {
            DismissBackground(dismissState = dismissState)
        },
        dismissContent = {
            BasketItemContent(
                data = data,
                clickListener = clickListener,
                removeListener = removeListener,
                notesClickListener = notesClickListener,
                onCounterIncreaseListener = onCounterIncreaseListener,
                onCounterDecreaseListener = onCounterDecreaseListener,
                onNotesTipShown = onNotesTipShown,
                isRestricted = isRestricted,
            )
        },
    )
}

/**
 * A tap anywhere on the card calls clickListener. The test tag lets UI tests find the card.
 */
@Composable
fun BasketItemContent(
    data: BasketItemData,
    clickListener: () -> Unit,
    removeListener: () -> Unit,
    notesClickListener: () -> Unit,
    onCounterIncreaseListener: (Int) -> Unit,
    onCounterDecreaseListener: (Int) -> Unit,
    onNotesTipShown: () -> Unit,
    isRestricted: Boolean?,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier =
            modifier
                .fillMaxWidth()
                .background(AppTheme.colors.surface)
                .clickable(onClick = { clickListener() })
                .padding(
                    horizontal = AppTheme.spacing.horizontalInset.size,
                    vertical = AppTheme.spacing.verticalInset.size,
                )
                .testTag("TAG_BASKET_ITEM_STEPPER_CARD"),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // isRestricted is passed on as showTip, and onNotesTipShown becomes the handler for a
        // click on the price.
        NameAndPrice(data = data, onPriceClick = onNotesTipShown, showTip = isRestricted)
        // removeListener reaches the content as the stepper's click handler, while the counter
        // callbacks receive the Int that the stepper passes.
        BasketItemOffersAndNotesContent(
            data = data,
            onStepperClick = removeListener,
            onNotesPillClick = notesClickListener,
            onStepperIncrease = onCounterIncreaseListener,
            onStepperDecrease = onCounterDecreaseListener,
        )
    }
}

/**
 * Drawn behind the sliding row, its colour follows dismissDirection, which changes as the drag
 * moves.
 */
@Composable
@OptIn(ExperimentalMaterialApi::class)
fun DismissBackground(
    dismissState: DismissState,
    modifier: Modifier = Modifier,
) {
    val direction = dismissState.dismissDirection

    // Any direction other than EndToStart, including none, gives a transparent background, so
    // nothing shows while the row is at rest.
    val color =
        if (direction == DismissDirection.EndToStart) AppTheme.colors.destructiveSurface else Color.Transparent

    Row(
        modifier =
            modifier
                .fillMaxSize()
                .background(color),
        horizontalArrangement = Arrangement.End,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Arrangement.End pins the trash icon to the end edge, the side uncovered by an
        // end-to-start swipe. Because contentDescription is null, the icon is left out of
        // accessibility.
        Image(
            painter = painterResource(id = icon.DrawableResources.ic_pie_functionality_trash),
            contentDescription = null,
            colorFilter = ColorFilter.tint(AppTheme.colors.onDestructiveSurface),
            modifier =
                Modifier
                    .padding(end = AppTheme.spacing.horizontalInset.size)
                    .size(20.dp),
        )
    }
}
