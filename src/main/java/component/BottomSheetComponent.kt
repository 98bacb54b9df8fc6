/*
 * Shows a model's content inside a Material 3 modal bottom sheet and turns the sheet's lifecycle
 * into layout events. The component factory draws the content, wrapped in a modifier that watches
 * for touches. A remembered userTapped flag is shared by three places: the touch detector sets it,
 * a launched effect sends UserInteracted once it turns true, and the dismiss callback sends
 * UserInteracted itself only while it is still false. Both dismissing the sheet and pressing back
 * send CloseLayout(true).
 */
package component

import androidx.activity.compose.BackHandler
import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.statusBars
import androidx.compose.material3.BottomSheetDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.ModalBottomSheetProperties
import androidx.compose.material3.SheetValue
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.input.pointer.pointerInput
import com.raltetia.roktux.component.ModifierFactory
import com.raltetia.roktux.viewmodel.layout.LayoutEvent
import com.raltetia.roktux.viewmodel.layout.OfferUiState
import gestures.detectUserTouch
import models.LayoutUiModel

class BottomSheetComponent(
    private val factory: ComponentFactory,
    private val modifierFactory: ModifierFactory,
) : ComposableComponent<LayoutUiModel.BottomSheetUiModel> {

    @Composable
    @OptIn(ExperimentalMaterial3Api::class)
    override fun Render(
        model: LayoutUiModel.BottomSheetUiModel,
        modifier: Modifier,
        isFirstItemInLane: Boolean,
        offerState: OfferUiState,
        isLastItem: Boolean,
        itemIndex: Int,
        onEventSent: (LayoutEvent) -> Unit,
    ) {
        // Set as soon as the user touches the sheet content
        var userTapped by remember { mutableStateOf(false) }

        // The model's background color becomes the scrim behind the sheet, while the sheet
        // container itself stays transparent; when this returns null the Material default scrim is
        // used instead.
        val style = modifierFactory.createBackgroundColor(
            model.properties,
            itemIndex,
            isFirstItemInLane,
            false,
        )

        // The sheet opens fully expanded, skipping the half-expanded state, and for a
        // non-dismissible model every change to Hidden is refused, so the sheet cannot be swiped
        // closed.
        val sheetState = rememberModalBottomSheetState(
            true,
            { if (!model.isDismissible) it != SheetValue.Hidden else true },
        )
        // The corner shape comes from the default style of the content's property entry at
        // itemIndex; a missing list, an index out of range or a null style all fall back to square
        // corners.
        val itemSums = model.content.properties?.getOrNull(itemIndex)?.defaultStyle
            ?.let { modifierFactory.createShape(it) } ?: RectangleShape

        ModalBottomSheet(
            onDismissRequest = {
                // Dismissing without any touch still counts as the user's first interaction
                if (!userTapped) {
                    onEventSent(LayoutEvent.UserInteracted)
                }

                onEventSent(LayoutEvent.CloseLayout(true))
            },
            modifier = modifier,
            sheetState = sheetState,
            shape = itemSums,
            containerColor = Color.Transparent,
            scrimColor = (style
                ?: BottomSheetDefaults.ScrimColor),
            dragHandle = {},
            contentWindowInsets = {
                if (model.useSystemInsets) {
                    // With system insets on, the sheet only keeps clear of the status bar, and the
                    // bottom navigation bar is handled by padding on the content instead.
                    WindowInsets.statusBars
                } else {
                    BottomSheetDefaults.windowInsets
                }
            },
            properties = ModalBottomSheetProperties(false),
            content = {
                BackHandler(
                    onBack = { onEventSent(LayoutEvent.CloseLayout(true)) },
                )

                val heightModifier =
                    remember { if (model.useSystemInsets) Modifier.navigationBarsPadding() else Modifier }

                val clickableModifier = Modifier
                    .animateContentSize()
                    .pointerInput(Unit) {
                        // Keyed on Unit, the touch detector is installed once and is not restarted
                        // on recomposition; each detected touch only sets the flag, and nothing
                        // here clears it again.
                        detectUserTouch {
                            userTapped = true
                        }
                    }
                    .then(heightModifier)

                factory.CreateComposable(
                    model = model.content,
                    modifier = clickableModifier,
                    isFirstItemInLane = isFirstItemInLane,
                    offerState = offerState,
                    isLastItem = isLastItem,
                    itemIndex = itemIndex,
                    onEventSent = onEventSent,
                )

                if (userTapped) {
                    // Keyed on Unit, this effect runs once when the flag first becomes true, so
                    // UserInteracted is sent a single time however many touches follow, and a
                    // later dismiss skips its own UserInteracted.
                    LaunchedEffect(Unit) {
                        onEventSent(LayoutEvent.UserInteracted)
                    }
                }
            },
        )
    }
}
