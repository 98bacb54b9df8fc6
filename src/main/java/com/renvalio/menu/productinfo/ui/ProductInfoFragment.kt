/*
 * newInstance packs the product's details into the fragment's arguments. onCreateView then adds
 * the restaurant id from the activity-scoped MenuViewModel to the same bundle and composes the
 * screen from those arguments. The order matters: the product view model is created lazily on
 * first access, inside the composition, so it sees the arguments only after the restaurant id has
 * been added.
 */
package com.renvalio.menu.productinfo.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import app.basket.DisplayItemSelectorVariation
import app.basket.Restriction2
import app.brand.CountryCode
import app.theme.JetTheme
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.renvalio.countryswitcher.confirm.ConfirmCountryRepository
import com.renvalio.menu.productinfo.ui.composable.ProductInfoScreen
import com.renvalio.menu.viewmodel.MenuViewModel
import productinfo.viewmodel.ProductInfoViewModel

/**
 * A product's information (allergens, additives, ingredients) from the server, opened from the item
 * selector. The product and the restaurant's SEO name come from the arguments, the restaurant from
 * the menu the activity shows; its view model comes from the app's view-model factory with these
 * arguments as its saved state.
 */
class ProductInfoFragment : BottomSheetDialogFragment() {

    private val menuViewModel: MenuViewModel by activityViewModels()
    /**
     * Lazy: first touched when the screen composes below, after onCreateView has put the
     * restaurant id into the arguments.
     */
    private val viewModel: ProductInfoViewModel by viewModels(
        factoryProducer = { requireActivity().defaultViewModelProviderFactory },
    )

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val args = requireArguments()
        // Null while the menu has not loaded; the restaurant id and name are then empty.
        val menu = menuViewModel.domainMenuData.value
        // The view model's saved state reads the arguments: the restaurant is the menu's.
        args.putString("EXTRA_RESTAURANT_ID", menu?.restaurantId.orEmpty())
        // Only a Restricted restriction gives a maximum; any other state, or no argument, passes
        // 0.
        val restriction = args.getParcelable<Restriction2>("ARGS_QUANTITY_RESTRICTION")
        return ComposeView(inflater.context).apply {
            setContent {
                JetTheme {
                    // The country is the saved one, or UK when none is saved.
                    ProductInfoScreen(
                        name = args.getString("ARGS_PRODUCT_NAME").orEmpty(),
                        description = null,
                        restaurantName = menu?.restaurantName.orEmpty(),
                        restaurantPhoneNumber = args.getString("ARGS_RESTAURANT_PHONE_NUMBER").orEmpty(),
                        restaurantAllergenUrl = args.getString("ARGS_RESTAURANT_ALLERGEN_URL").orEmpty(),
                        viewModel = viewModel,
                        enabled = true,
                        contentReportUrl = "",
                        quantityRestriction = (restriction as? Restriction2.Restricted)?.max ?: 0,
                        countryCode = ConfirmCountryRepository.savedCountry(context) ?: CountryCode.UK,
                        onBackPressed = ::dismiss,
                    )
                }
            }
        }
    }

    companion object {
        fun newInstance(
            productId: String,
            productName: String,
            price: Double,
            startQuantity: Int,
            variations: List<DisplayItemSelectorVariation>,
            quantityRestrictionState: Restriction2,
            restaurantPhoneNumber: String,
            restaurantAllergenUrl: String,
            restaurantSeoName: String,
        ) = ProductInfoFragment().apply {
            // The variations are copied into an ArrayList, so the bundle holds its own list rather
            // than the caller's. The restaurant id is not set here; onCreateView adds it.
            arguments = bundleOf(
                "EXTRA_ID" to productId,
                "EXTRA_RESTAURANT_SEO_NAME" to restaurantSeoName,
                "ARGS_PRODUCT_NAME" to productName,
                "ARGS_PRICE" to price,
                "ARGS_START_QUANTITY" to startQuantity,
                "ARGS_VARIATIONS" to ArrayList(variations),
                "ARGS_QUANTITY_RESTRICTION" to quantityRestrictionState,
                "ARGS_RESTAURANT_PHONE_NUMBER" to restaurantPhoneNumber,
                "ARGS_RESTAURANT_ALLERGEN_URL" to restaurantAllergenUrl,
            )
        }
    }
}
