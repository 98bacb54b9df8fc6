package com.renvalio.menu.ui.widget.composable

import android.content.Context
import android.util.AttributeSet
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.AbstractComposeView
import app.basket.Restriction2
import app.menu.ui.QuantityStepper
import jo.StepperSize
import theme.AppTheme

/**
 * The quantity stepper of the item selector's buttons, as a view: the counter with its decrease
 * (or remove, at one) and increase buttons. A higher count goes to the increase listener with the
 * item's quantity restriction, a lower one to the decrease listener, a removal to the removed one.
 */
class ComposeQuantityStepper @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : AbstractComposeView(context, attrs, defStyleAttr) {

    private var count by mutableStateOf(1)
    private var restriction by mutableStateOf<Restriction2>(Restriction2.NotRestricted)
    private var removable by mutableStateOf(false)
    private var onIncrease: (Int, Restriction2) -> Unit = { _, _ -> }
    private var onDecrease: (Int) -> Unit = {}
    private var onRemoved: () -> Unit = {}

    /** Whether the buttons play a haptic when tapped; the stepper itself plays them. */
    var useHaptics: Boolean = false

    var isRemoveAvailable: Boolean
        get() = removable
        set(value) {
            removable = value
        }

    fun setCounter(counter: Int) {
        count = counter
    }

    fun setQuantityRestrictionState(state: Restriction2) {
        restriction = state
    }

    fun setOnCounterIncreaseListener(listener: (Int, Restriction2) -> Unit) {
        onIncrease = listener
    }

    fun setOnCounterDecreaseListener(listener: (Int) -> Unit) {
        onDecrease = listener
    }

    fun setOnRemoved(listener: () -> Unit) {
        onRemoved = listener
    }

    @Composable
    override fun Content() {
        AppTheme {
            QuantityStepper(
                stepperSize = StepperSize.LARGE,
                counter = count,
                quantityRestrictedData = restriction,
                removeAvailable = removable,
                onCountChange = { newCount ->
                    if (newCount > count) onIncrease(newCount, restriction) else if (newCount < count) onDecrease(newCount)
                },
                onRemove = { onRemoved() },
            )
        }
    }
}
