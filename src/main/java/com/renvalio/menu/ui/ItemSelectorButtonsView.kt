/*
 * A bottom bar for an item selector, holding a call-to-action button with price, add, update and
 * OK texts plus a progress overlay, a decline-free-item button and two quantity steppers.
 * Construction inflates the layout, wires the buttons and both steppers to the caller's callbacks,
 * and sets the background and elevation. After that, a controller drives it through the
 * FiltersState overrides. The five CTA state methods each hide progress, set the enabled state,
 * then choose the visible texts and the button's content description. The progress overlay appears
 * only through showProgressIndicator, and it stays until one of those methods or
 * hideProgressIndicator runs.
 */
package com.renvalio.menu.ui

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.renvalio.menu.ui.widget.DotProgress
import com.renvalio.menu.ui.widget.composable.ComposeQuantityStepper
import contract.FiltersState
import design.DesignDimens
import viewext.hide
import viewext.show
import app.feedback.level.FeedbackLevel as HapticType
import haptics.Connector
import icon.ThemeAttrs
import app.basket.Restriction2 as Restriction
import resources2.MenuDimens
import resources2.MenuIds
import resources2.MenuLayouts
import resources2.MenuStrings
import theme.getColorFromAttr

/**
 * Lint's ViewConstructor check is suppressed because the required callback parameters leave the
 * class without the constructors that layout inflation expects, so it has to be created in code.
 */
@SuppressLint("ViewConstructor")
class ItemSelectorButtonsView(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    clickListener: () -> Unit,
    itemRemovedListener: () -> Unit,
    declineFreeItemAction: () -> Unit,
    onCounterIncreaseListener: (Int, Restriction) -> Unit,
    onCounterDecreaseListener: (Int) -> Unit
) : FrameLayout(context, attrs, defStyleAttr), FiltersState {
    private val constraintLayout: ConstraintLayout
    private val ctaButton: Button
    private val disabledStateInterceptor: View
    private val addToOrderText: TextView
    private val okText: TextView
    private val priceTotalText: TextView
    private val progressDots: DotProgress
    private val progressBackground: View
    private val addToOrderFreeItemText: TextView
    private val declineFreeItemButton: Button
    /**
     * Both steppers get the same callbacks. The caller picks which one appears by calling
     * showQuantityStepper or showStackedQuantityStepper, and this class never hides either one.
     */
    private val quantityStepper: ComposeQuantityStepper
    private val quantityStepperStacked: ComposeQuantityStepper

    init {
        // Inflating with attachToRoot true returns this view as the root, so the findViewById
        // calls below search the freshly inflated children.
        val view = LayoutInflater.from(context).inflate(MenuLayouts.layout_item_selector_buttons, this, true)

        constraintLayout = view.findViewById(MenuIds.itemButtonConstraintLayout)
        ctaButton = view.findViewById(MenuIds.buttonBackground)
        disabledStateInterceptor = view.findViewById(MenuIds.disabledStateClickInterceptor)
        addToOrderText = view.findViewById(MenuIds.addToOrderTextView)
        okText = view.findViewById(MenuIds.okTextView)
        priceTotalText = view.findViewById(MenuIds.priceTotalTextView)
        progressDots = view.findViewById(MenuIds.progressDots)
        progressBackground = view.findViewById(MenuIds.progressBackground)
        addToOrderFreeItemText = view.findViewById(MenuIds.addToOrderFreeItem)
        declineFreeItemButton = view.findViewById(MenuIds.declineFreeItem)

        quantityStepper = view.findViewById(MenuIds.quantityStepper)

        quantityStepperStacked = view.findViewById(MenuIds.quantityStepperStacked)

        // The enabled path gives medium haptic feedback and then calls the same clickListener as
        // the disabled path, so the listener has to check the state itself.
        ctaButton.setOnClickListener {
            onCtaClicked(clickListener, it)
        }

        // Clicks on the disabled CTA still reach the click listener, with warning feedback
        disabledStateInterceptor.setOnClickListener {
            onDisabledCtaClicked(clickListener, it)
        }

        declineFreeItemButton.setOnClickListener {
            onDeclineFreeItemClicked(declineFreeItemAction, it)
        }

        // An increase reports an Int and a Restriction, a decrease reports only an Int, and
        // removal goes to itemRemovedListener.
        quantityStepper.setOnCounterIncreaseListener(onCounterIncreaseListener)
        quantityStepper.setOnCounterDecreaseListener(onCounterDecreaseListener)
        quantityStepper.setOnRemoved(itemRemovedListener)
        quantityStepper.useHaptics = true

        quantityStepperStacked.setOnCounterIncreaseListener(onCounterIncreaseListener)
        quantityStepperStacked.setOnCounterDecreaseListener(onCounterDecreaseListener)
        quantityStepperStacked.setOnRemoved(itemRemovedListener)
        quantityStepperStacked.useHaptics = true

        setBackgroundColor(context.getColorFromAttr(ThemeAttrs.jetColorContainerDefault))
        elevation = context.resources.getDimension(DesignDimens.elevation_bottom_sheet)
    }

    override fun setPrice(formattedPrice: String) {
        priceTotalText.text = formattedPrice
    }

    private fun showProgress() {
        progressDots.visibility = VISIBLE
        progressBackground.visibility = VISIBLE
    }

    private fun onCtaClicked(listener: () -> Unit, view: View) {
        Connector.performHaptic(view, HapticType.Medium, "ItemSelector.CTA")
        listener()
    }

    private fun onDisabledCtaClicked(listener: () -> Unit, view: View) {
        Connector.performHaptic(view, HapticType.Warning, "ItemSelector.DisabledCTA")
        listener()
    }

    private fun onDeclineFreeItemClicked(declineFreeItemAction: () -> Unit, view: View) {
        declineFreeItemAction()
    }

    /**
     * A disabled button takes no clicks, so the interceptor is made visible to receive taps and
     * send them to onDisabledCtaClicked. The texts are disabled too, so their styling follows the
     * button.
     */
    private fun disableButtons() {
        ctaButton.isEnabled = false
        disabledStateInterceptor.visibility = VISIBLE
        priceTotalText.isEnabled = false
        addToOrderText.isEnabled = false
        okText.isEnabled = false
        addToOrderFreeItemText.isEnabled = false
    }

    /**
     * Mirror of disableButtons. Any view added to one must be added to the other, or it will keep
     * the wrong state after a toggle.
     */
    private fun enableButtons() {
        ctaButton.isEnabled = true
        disabledStateInterceptor.visibility = GONE
        priceTotalText.isEnabled = true
        addToOrderText.isEnabled = true
        okText.isEnabled = true
        addToOrderFreeItemText.isEnabled = true
    }

    private fun hideProgress() {
        progressDots.visibility = GONE
        progressBackground.visibility = GONE
    }

    /**
     * Changes only texts, visibility and the description, not the enabled state, which is why both
     * callers set that first. showAddToOrderWithPrice does not restore this label; only
     * showAddItemText sets another one.
     */
    private fun showUpdateBasket(contentDescription: String) {
        addToOrderText.text = context.getString(MenuStrings.update_basket)
        priceTotalText.visibility = VISIBLE
        addToOrderText.visibility = VISIBLE
        okText.visibility = GONE
        ctaButton.contentDescription = contentDescription
    }

    override fun showDisabledUpdateBasket(contentDescription: String) {
        hideProgress()
        disableButtons()
        showUpdateBasket(contentDescription)
    }

    /**
     * Assigning layoutParams back, rather than only changing the height, makes the view request a
     * new layout so the new height takes effect.
     */
    override fun updateCtaButtonHeight() {
        with(ctaButton) {
            val params = layoutParams
            params.height = resources.getDimensionPixelOffset(MenuDimens.items_with_stepper_cta_button_height)
            layoutParams = params
        }
    }

    override fun showAddToOrderWithPrice(contentDescription: String) {
        hideProgress()
        enableButtons()
        okText.visibility = GONE
        priceTotalText.visibility = VISIBLE
        addToOrderText.visibility = VISIBLE
        ctaButton.contentDescription = contentDescription
    }

    override fun showEnabledUpdateBasket(contentDescription: String) {
        hideProgress()
        enableButtons()
        showUpdateBasket(contentDescription)
    }

    fun showProgressIndicator() {
        showProgress()
    }

    override fun hideDeclineFreeItemButton() {
        declineFreeItemButton.hide()
    }

    /**
     * Each call shows the stacked stepper and sets its counter, remove flag and restriction.
     * Repeated calls just overwrite those values.
     */
    override fun showStackedQuantityStepper(
        counter: Int,
        isRemoveAvailable: Boolean,
        quantityRestrictionState: Restriction
    ) {
        quantityStepperStacked.visibility = VISIBLE
        quantityStepperStacked.setCounter(counter)
        quantityStepperStacked.isRemoveAvailable = isRemoveAvailable
        quantityStepperStacked.setQuantityRestrictionState(quantityRestrictionState)
    }

    /**
     * Shows okText along with the price and add texts, which differs from every CTA state. Calling
     * this after a CTA state method overrides that state's visibility choices, so call order
     * matters.
     */
    override fun showTextsWithoutFreeItem() {
        addToOrderFreeItemText.hide()
        priceTotalText.show()
        addToOrderText.show()
        okText.show()
    }

    fun hideProgressIndicator() {
        hideProgress()
    }

    override fun showDisabledAddToOrderWithPrice(contentDescription: String) {
        hideProgress()
        disableButtons()
        okText.visibility = GONE
        priceTotalText.visibility = VISIBLE
        addToOrderText.visibility = VISIBLE
        ctaButton.contentDescription = contentDescription
    }

    override fun showQuantityStepper(
        counter: Int,
        isRemoveAvailable: Boolean,
        quantityRestrictionState: Restriction
    ) {
        quantityStepper.visibility = VISIBLE
        quantityStepper.setCounter(counter)
        quantityStepper.isRemoveAvailable = isRemoveAvailable
        quantityStepper.setQuantityRestrictionState(quantityRestrictionState)
    }

    /**
     * In the OK state only okText is visible, and the content description comes from a string
     * resource instead of from the caller.
     */
    override fun showOkCta() {
        hideProgress()
        enableButtons()
        priceTotalText.visibility = GONE
        addToOrderText.visibility = GONE
        okText.visibility = VISIBLE
        ctaButton.contentDescription = resources.getString(MenuStrings.itemselector_button_ok_content_description)
    }

    /**
     * Reads the current configuration each time, so the result follows rotation without any cached
     * state.
     */
    override fun isLandscape(): Boolean {
        return OrientationUtils.isLandscape(resources.configuration.orientation)
    }

    override fun showDeclineFreeItemButton() {
        declineFreeItemButton.show()
    }

    override fun showAddItemText() {
        addToOrderText.text = context.getString(MenuStrings.menu_add_item)
    }

    /**
     * Makes the free-item label visible, and showTextsWithoutFreeItem hides it again. Neither
     * method touches the decline button, which has its own show and hide calls.
     */
    override fun showAddToOrderFreeItemText() {
        addToOrderFreeItemText.show()
    }
}
