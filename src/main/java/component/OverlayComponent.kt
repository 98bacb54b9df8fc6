/*
 * Draws a full-size backdrop and opens a focusable popup above it, in which a full-size tap area
 * stands in for the backdrop and hosts the child layout. Back presses arrive through the popup's
 * dismiss request, and backdrop taps arrive through its own tap detector. Both paths share one
 * remembered flag, so at most one DismissOverlay event is sent for each time this overlay enters
 * composition.
 */
package component

import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.BiasAlignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.window.Popup
import androidx.compose.ui.window.PopupProperties
import com.raltetia.roktux.component.ModifierFactory
import com.raltetia.roktux.viewmodel.layout.LayoutEvent
import com.raltetia.roktux.viewmodel.layout.OfferUiState
import gesture.detectTapGesturesOnPass
import models.LayoutUiModel.OverlayUiModel

/**
 * A [ComposableComponent] that renders an [OverlayUiModel]
 * by displaying a modal overlay on top of the current screen content.
 *
 * The overlay is rendered in a [Popup] (a separate drawing window). When the model's
 * [OverlayUiModel.allowBackdropToClose] flag is `true`, tapping the backdrop outside the overlay
 * content dismisses it. The overlay body is rendered via [ComponentFactory].
 */
class OverlayComponent(
    private val factory: ComponentFactory,
    private val modifierFactory: ModifierFactory
) : ComposableComponent<OverlayUiModel> {
    @Composable
    override fun Render(
        model: OverlayUiModel,
        modifier: Modifier,
        isSelectable: Boolean,
        offerState: OfferUiState,
        isFrozenWidget: Boolean,
        position: Int,
        onEventSent: (LayoutEvent) -> Unit
    ) {
        // This flag is only ever set to true, never reset, so a back press followed by a backdrop
        // tap still sends a single dismiss event.
        val hasBeenDismissed = remember { mutableStateOf(false) }

        // Only the horizontal and vertical biases from this result are used, to place the child
        // inside the popup's full-size box.
        val sizing = modifierFactory.createContainerUiProperties(model.properties, position, isSelectable)

        // A non-full-window overlay is padded inside the system bars, while a full-window one
        // spans the whole window.
        val anchorModifier =
            remember {
                if (!model.isFullWindow) {
                    Modifier.systemBarsPadding()
                } else {
                    Modifier
                }
            }

        // The backdrop colour falls back to transparent when the factory yields null, and the
        // caller's modifier is applied after the colour.
        val backdropModifier =
            Modifier
                .fillMaxSize()
                .then(anchorModifier)
                .then(
                    Modifier.background(
                        modifierFactory
                            .createBackgroundColor(model.backdropProperties, position, isSelectable, isFrozenWidget)
                            ?: Color.Transparent
                    )
                ).then(modifier)

        Box(
            modifier = backdropModifier,
            contentAlignment = Alignment.TopStart
        ) {
            // Outside-click dismissal is turned off here. Because the popup content fills its
            // size, taps land on the inner detector instead and the model's flag decides whether
            // they dismiss.
            Popup(
                alignment = Alignment.TopStart,
                onDismissRequest = {
                    if (!hasBeenDismissed.value) {
                        hasBeenDismissed.value = true
                        onEventSent(LayoutEvent.DismissOverlay(true))
                    }
                },
                properties =
                    PopupProperties(
                        focusable = true,
                        dismissOnBackPress = true,
                        dismissOnClickOutside = false
                    )
            ) {
                val dismissTargetModifier = Modifier.fillMaxSize()

                val animatedContainerModifier =
                    dismissTargetModifier
                        .pointerInput(Unit) {
                            // A tap dismisses only when the model allows backdrop closing and no
                            // dismissal has been sent yet.
                            detectTapGestures(onTap = {
                                if (model.allowBackdropToClose && !hasBeenDismissed.value) {
                                    hasBeenDismissed.value = true
                                    onEventSent(LayoutEvent.DismissOverlay(true))
                                }
                            })
                        }
                        .animateContentSize()
                        .then(modifier)

                // The biases map to positions in the box, so -1 on both axes is top-start, 0 is
                // centred and 1 is bottom-end.
                Box(
                    modifier = animatedContainerModifier,
                    contentAlignment = BiasAlignment(sizing.horizontalBias, sizing.verticalBias)
                ) {
                    // When the child has its own vertical bias, it overrides only the vertical
                    // placement and centres the child horizontally. For example, a bias of 1 gives
                    // bottom-centre, while null keeps the box's content alignment.
                    val heightModifier =
                        modifierFactory
                            .createContainerUiProperties(model.child.properties, position, isSelectable)
                            .selfVerticalBias
                            ?.let {
                                Modifier.then(
                                    Modifier.align(
                                        BiasAlignment(0f, it.toFloat())
                                    )
                                )
                            } ?: Modifier

                    factory.CreateComposable(
                        model.child,
                        Modifier
                            .pointerInput(Unit) {
                                // The Main pass reaches children before parents, so this handler
                                // sees a tap on the body before the backdrop detector in the
                                // enclosing box does.
                                detectTapGesturesOnPass(
                                    PointerEventPass.Main,
                                    true
                                ) {
                                    // Consumes taps on the overlay body so they don't reach the backdrop
                                }
                            }.then(heightModifier),
                        isSelectable,
                        offerState,
                        isFrozenWidget,
                        position,
                        onEventSent
                    )
                }
            }
        }
    }
}
