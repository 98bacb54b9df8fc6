package binder

/**
 * The item selector told which button layout its buttons took, so it can pad its list by the
 * buttons' height: a stepper beside the call to action, one stacked above it, one button or two.
 */
interface DisplayItemSelectorItemBinder {
    fun onStepperShown()
    fun onSingleButtonShown()
    fun onDoubleButtonShown()
    fun onStackedStepperShown()
}
