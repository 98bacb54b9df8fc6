/*
 * Renders the order summary section: a title, then a tappable row with the restaurant logo, name,
 * item count and a chevron. The logo is loaded from orderSummary.logoUrl through a Coil painter,
 * and when that painter reaches its error state, RestaurantImage swaps in a local vector icon of
 * the same size. Text colors follow the isLoading flag of the details state, while shimmer
 * placeholders follow LocalShowPlaceholder, so the two can differ. A tap anywhere on the row
 * reports BottomSheetType.ORDER_SUMMARY to the caller.
 */
package com.renvalio.checkout.customerdetails.view.composable.customerdetails

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.rememberVectorPainter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImagePainter
import coil.compose.rememberAsyncImagePainter
import coil.request.ImageRequest
import com.google.accompanist.placeholder.PlaceholderHighlight
import com.privomex.pie2.components.PieIcon
import app.checkout.state.CustomerDetailsUiState
import checkoutui.CheckoutColors
import theme.ThemeValues
import com.google.accompanist.placeholder.material.placeholder
import ui.shimmer.shimmer
import checkout.customerdetails.nav.BottomSheetType
import com.renvalio.app.R as CheckoutR
import com.renvalio.app.R as IconographyR
import com.renvalio.app.R as PieIconsR
import coil.size.Scale
import loading.LocalShowPlaceholder

@Composable
fun OrderSummary(
	displayCustomerDetails: CustomerDetailsUiState,
	modifier: Modifier = Modifier,
	onOrderSummaryClick: (BottomSheetType) -> Unit = {}
) {
	val isLoading = displayCustomerDetails.isLoading
	// The name text and chevron share textColor, while the item count uses secondaryTextColor;
	// both dim with the same isLoading flag.
	val textColor = CheckoutColors.textColor(isLoading)
	val secondaryTextColor = CheckoutColors.textColor(isLoading, ThemeValues.colors.contentSecondary)
	// Coil shows the drawable placeholder while the logo loads, and Scale.FILL makes the loaded
	// image fill the requested bounds rather than fit inside them.
	val restaurantLogoPainter = rememberAsyncImagePainter(
		ImageRequest.Builder(LocalContext.current)
			.data(displayCustomerDetails.orderSummary.logoUrl)
			.placeholder(IconographyR.drawable.iconography_jet_restaurant_logo_placeholder)
			.scale(Scale.FILL)
			.build()
	)
	// In this painter state the local vector placeholder is drawn instead of the remote logo
	val showPlaceholderLogo = restaurantLogoPainter.state is AsyncImagePainter.State.Error

	Column(modifier = modifier) {
		SectionTitleText(
			modifier = Modifier.padding(horizontal = ThemeValues.spacings.spacing2),
			titleText = stringResource(CheckoutR.string.customer_details_form_restaurant_order_summary_section_title)
		)

		// Only this inner column is clickable, so tapping the section title does nothing.
		Column(
			modifier = Modifier.clickable { onOrderSummaryClick(BottomSheetType.ORDER_SUMMARY) }
		) {
			Row(
				modifier = Modifier.padding(ThemeValues.spacings.spacing2),
				verticalAlignment = Alignment.CenterVertically,
			) {
				RestaurantImage(showPlaceholderLogo, restaurantLogoPainter)

				// weight(1f) gives the text column all width left after the logo and chevron,
				// which keeps the chevron at the row's end even for long restaurant names.
				Column(
					modifier = Modifier
						.weight(1f)
						.padding(end = ThemeValues.spacings.spacing1)
				) {
					Text(
						text = displayCustomerDetails.orderSummary.restaurantName,
						modifier = Modifier
							.placeholder(
								visible = LocalShowPlaceholder.current,
								highlight = PlaceholderHighlight.shimmer()
							)
							.padding(end = ThemeValues.spacings.spacing3)
							.testTag("text_order_summary_tag"),
						color = textColor,
						style = ThemeValues.typography.title
					)
					// itemCount is passed as the format argument of the string resource.
					Text(
						text = stringResource(
							CheckoutR.string.customer_details_form_restaurant_order_summary_items,
							displayCustomerDetails.orderSummary.itemCount
						),
						modifier = Modifier
							.placeholder(
								visible = LocalShowPlaceholder.current,
								highlight = PlaceholderHighlight.shimmer()
							)
							.testTag("text_payment_choice_tag"),
						color = secondaryTextColor,
						style = ThemeValues.typography.body
					)
				}

				IconCheckout(
					modifier = Modifier.testTag("icon_order_summary_arrow_tag"),
					imageVector = ImageVector.vectorResource(PieIconsR.drawable.ic_pie_chevron_chevron_right_large),
					color = textColor
				)
			}
		}
	}
}

/**
 * Both branches use the same 32 dp size, end padding, shimmer and test tag, so layout and tests
 * see the same element whichever image is drawn.
 */
@Composable
private fun RestaurantImage(showPlaceholderLogo: Boolean, restaurantLogoPainter: AsyncImagePainter) {
	if (showPlaceholderLogo) {
		IconCheckout(
			modifier = Modifier
				.padding(end = ThemeValues.spacings.spacing2)
				.placeholder(
					visible = LocalShowPlaceholder.current,
					highlight = PlaceholderHighlight.shimmer()
				)
				.testTag("icon_order_summary_tag"),
			painter = rememberVectorPainter(
				ImageVector.vectorResource(IconographyR.drawable.iconography_jet_restaurant_logo_placeholder)
			),
			width = 32.dp,
			height = 32.dp
		)
	} else {
		PieIcon(
			null,
			restaurantLogoPainter,
			32.dp,
			Modifier
				.padding(end = ThemeValues.spacings.spacing2)
				.placeholder(
					visible = LocalShowPlaceholder.current,
					highlight = PlaceholderHighlight.shimmer()
				)
				.testTag("icon_order_summary_tag")
		)
	}
}
