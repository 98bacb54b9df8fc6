/*
 * Shows a bottom sheet that summarises a found basket: its title, item count, total and logo.
 * newInstance packs the basket's fields into the arguments bundle, and onViewCreated reads them
 * back to fill the binding. The fragment must be a child of a fragment that implements
 * HasComponent for BasketComponent and owns the shared view model. The dismiss button, the action
 * button and cancelling the sheet each report an event to that view model. A successful basket
 * indicator result may open the menu.
 */
package com.renvalio.activebasketfinder.ui

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import com.renvalio.activebasketfinder.model.BasketFinderResult as Basket
import basketfinderdi.BasketComponent
import events.BasketItemEvent.MenuButtonClicked as ActionClicked
import events.BasketItemEvent.Dismissed as Cancelled
import events.BasketItemEvent.ClearBasketClicked as DismissClicked
import viewmodel.BasketViewModel as ZalleFenFinderViewModel
import com.renvalio.di.HasComponent
import indicator.Outcome as Result
import com.renvalio.widgets.SmoothBottomSheetDialogFragment
import com.squareup.picasso.Picasso
import databinding.ActiveBasketFinderBinding
import imaging.LogoTransformation
import javax.inject.Inject
import menunavigation.MenuNavigator
import money.MoneyFormatter
import viewmodel.ViewModelFactory

class ZalleFenFinderFragment : SmoothBottomSheetDialogFragment() {

    companion object {
        fun newInstance(value: Basket) = ZalleFenFinderFragment()
            .apply {
                arguments = Bundle().apply {
                    putCount(value.summary.itemCount)
                    putTotal(value.summary.total)
                    putImageUrl(value.logoUrl)
                    putTitle(value.title)
                }
            }
    }

    @Inject lateinit var menuNavigator: MenuNavigator
    @Inject lateinit var viewModelFactory: ViewModelFactory
    @Inject lateinit var moneyFormatter: MoneyFormatter
    @Inject lateinit var picasso: Picasso

    private var title = ""
    override val backgroundColorRes: Int? = colorres.R.color.transparent

    override fun dialogTitle() = title
    override fun backgroundColor(): Int? = backgroundColorRes

    // The view model is shared with the parent fragment
    private val viewModel by viewModels<ZalleFenFinderViewModel>(
        ownerProducer = { requireParentFragment() }
    )

    private var binding: ActiveBasketFinderBinding? = null
    /**
     * This throws a NullPointerException if used outside the span between onCreateView and
     * onDestroyView, when binding is null.
     */
    private val safeBinding get() = binding!!

    override fun onAttach(context: Context) {
        super.onAttach(context)
        injectDependencies()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = ActiveBasketFinderBinding.inflate(inflater, container, false)
        return safeBinding.root
    }

    /**
     * The cast is unchecked, so a parent fragment that is not a HasComponent fails with a
     * ClassCastException, and a missing parent fragment makes requireParentFragment throw.
     */
    private fun injectDependencies() {
        (requireParentFragment() as HasComponent<BasketComponent>).component.inject(this)
    }

    private fun observeBasketIndicator() {
        // The observer is bound to viewLifecycleOwner, so it stops when the view is destroyed and
        // is registered afresh on each onViewCreated.
        viewModel.basketIndicatorResult.observe(viewLifecycleOwner, ::handleBasketResult)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onCancel(dialog: DialogInterface) {
        viewModel.dispatchUiEvent(Cancelled)
        super.onCancel(dialog)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        arguments?.let { bundle ->
            safeBinding.titleText.text = bundle.readTitle()
            safeBinding.summaryText.text = buildSummary(bundle)
            // The logo is loaded only for a non-null, non-empty URL, and the default logo is shown
            // both while loading and on error.
            bundle.readImageUrl()?.takeIf { it.isNotEmpty() }?.let { imageUrl ->
                picasso
                    .load(imageUrl)
                    .transform(LogoTransformation(context))
                    .placeholder(imageres.R.drawable.default_logo)
                    .error(imageres.R.drawable.default_logo)
                    .into(safeBinding.logoImage)
            }
        }
        // Each button closes the sheet first and then reports its event to the shared view model.
        safeBinding.dismissButton.setOnClickListener {
            dismiss()
            viewModel.dispatchUiEvent(DismissClicked)
        }
        safeBinding.actionButton.setOnClickListener {
            dismiss()
            viewModel.dispatchUiEvent(ActionClicked)
        }
        observeBasketIndicator()
    }

    private fun buildSummary(bundle: Bundle): String {
        val items = bundle.readCount()
        // The count is passed twice: once to pick the plural form and once as the first format
        // argument, followed by the formatted total. For example, 3 items picks the plural form
        // for 3, with the arguments 3 and the formatted total.
        return resources.getQuantityString(
            basketfinderres.R.plurals.active_basket_finder_summary,
            items,
            items,
            moneyFormatter.format(bundle.readTotal())
        )
    }

    private fun handleBasketResult(basketResult: Result<Throwable, Basket>) {
        when (basketResult) {
            is Result.Failure -> {
                // not do anything
            }
            is Result.Success -> {
                // shouldOpenMenu is compared with true, so both false and null leave the menu
                // closed.
                if (basketResult.value.navigation.shouldOpenMenu == true) {
                    menuNavigator.openMenu(basketResult.value)
                }
            }
        }
    }
}
