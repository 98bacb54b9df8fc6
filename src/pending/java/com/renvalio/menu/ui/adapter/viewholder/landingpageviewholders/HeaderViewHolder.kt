/*
 * Implements the HeaderView callbacks that fill in the menu landing page header. It writes into
 * views reached through the MenuHeaderBinding, and the only other state it holds is the coroutine
 * scope used for hero image loading. Most show methods reveal a section and set its content, and
 * the matching hide methods collapse only that section. Several show methods also reveal the
 * shared lightningInfo.container, but no method here hides it again. Compose-backed sections are
 * filled through setContent on each call, and some click listeners are set by their own methods,
 * apart from the call that shows the view.
 */
package com.renvalio.menu.ui.adapter.viewholder.landingpageviewholders

import actions.RestaurantAction
import android.graphics.drawable.Drawable
import android.view.View
import androidx.activity.compose.LocalActivity
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.LocalMinimumInteractiveComponentSize
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import banners.CourierDeliveryBanner
import banners.DroneDeliveryBanner
import colors.resolveColor
import com.privomex.pie.components.PieTagSize
import com.privomex.pie.components.PieTagState
import com.privomex.pie.components.PieTagStyle
import com.privomex.pie2.components.PieBottomSheetConfig
import com.privomex.pie2.components.PieBottomSheetModal
import com.privomex.pie2.components.PieIconButton
import com.privomex.pie2.components.PieIconButtonSize
import com.privomex.pie2.components.PieIconButtonStyle
import com.privomex.pie2.components.PieIconContent
import com.privomex.pie2.components.PieListItem
import com.privomex.pie2.components.PieListItemSlot
import com.privomex.pie2.components.pieIcon
import com.renvalio.media.ImageLoader
import com.renvalio.media.withCoroutineScope
import com.squareup.picasso.Picasso
import composables.LeadTimesBanner
import composables.NoticeCard
import composables.ProfessionalTraderText
import composables.QuickCollectMapBanner
import app.menu.ui.TraderDeclaration
import databinding.MenuHeaderBinding
import delivery.DeliveryInfoTexts
import extensions.gone
import extensions.visible
import imaging.PixelSize
import kotlinx.coroutines.CoroutineScope
import leadtimes.LeadTimesUiModel
import logo.PlaceholderDrawable
import offers.OffersCarouselMode
import pietheme.PieTheme
import presenter.HeaderView
import stampcard.StampCard
import textresource.TextResource
import textresource.asString
import textresource.resolve
import theme.getColorFromAttr
import transformations.RoundedBorderTransformation
import windowsize.rememberWindowSizeClass
import com.privomex.tellenia.R as TelleNiaR
import icons.R as IconsR
import logo.R as LogoR
import menu.R as MenuR
import pie.R as PieR

/**
 * ViewHolder for menu header.
 */
data class HeaderViewHolder(
    private val binding: MenuHeaderBinding,
    override val coroutineScope: CoroutineScope,
) : LandingPageViewHolder(binding.root), HeaderView {

    /**
     * Creates a new PlaceholderDrawable on each call and tints it with the theme's default
     * background color, which is resolved from the attribute through the root view's context.
     */
    private fun createHeroImageFallback(): Drawable {
        val drawable = PlaceholderDrawable(binding.root.context)
        drawable.setColor(
            resolveColor(
                binding.root.context,
                getColorFromAttr(binding.root.context, PieR.attr.jetColorBackgroundDefault),
            ),
        )
        return drawable
    }

    /**
     * Called only from the failure branch of showHeroImage, and replaces whatever the expanded
     * image currently shows.
     */
    private fun showHeroImageFallback() {
        binding.oneAppHeader.oneAppExpandedImage.setImageDrawable(createHeroImageFallback())
    }

    /**
     * This overload fills only the minimum-order row. Like the other showDeliveryInfo overload, it
     * reveals the shared container and drops the offer/tag spacing, so both rows can be shown
     * together.
     */
    override fun showDeliveryInfo(deliveryInfoTexts: DeliveryInfoTexts) {
        binding.lightningInfo.container.visible()
        // No method in this class makes offerAndTagSpacing visible again.
        binding.offerAndTagSpacing.gone()
        binding.lightningInfo.lightningMinimumOrder.apply {
            visible()
            value = deliveryInfoTexts.minimumOrderValue
            label = deliveryInfoTexts.minimumOrderLabel
        }
    }

    /**
     * Shows the card as full. The count of 5 is the same total that showIncompleteStampCardWidget
     * subtracts from. The help widget is hidden first so only one stamp-card view shows.
     */
    override fun showStampCardWidget(stampCard: StampCard.Active, clickListener: (StampCard) -> Unit) {
        binding.menuLandingStampCardInfoOffer.gone()

        binding.menuLandingStampCardOffer.apply {
            stampsCount = 5
            text = itemView.context.resources.getString(TelleNiaR.string.stamp_card_menu_widget_filled_cta)
            onClick = { clickListener(stampCard) }
            inputContentDescription = itemView.context.getString(TelleNiaR.string.stamp_card_menu_widget_filled_cd)
        }.visible()
    }

    /**
     * Shows progress. For example, with 3 collected stamps, stampsRemaining is 2: the CTA plural
     * is chosen by 2, and the content-description plural is chosen by 3.
     */
    override fun showIncompleteStampCardWidget(stampCard: StampCard.Active, clickListener: (StampCard) -> Unit) {
        val collectedStamps = stampCard.progress.collectedStamps

        binding.menuLandingStampCardInfoOffer.gone()

        val stampsRemaining = 5 - collectedStamps
        val resources = itemView.context.resources
        // Each plural gets its count twice: once to pick the plural form and once as the format
        // argument.
        val (ctaText, ctaContentDescription) =
            resources.getQuantityString(
                TelleNiaR.plurals.stamp_card_menu_widget_in_progress_cta,
                stampsRemaining,
                stampsRemaining,
            ) to resources.getQuantityString(
                TelleNiaR.plurals.stamp_card_menu_widget_in_progress_cd,
                collectedStamps,
                collectedStamps,
            )

        binding.menuLandingStampCardOffer.apply {
            stampsCount = collectedStamps
            text = ctaText
            onClick = { clickListener(stampCard) }
            // Combines progress and action into one spoken string, e.g. the collected-stamps text,
            // then a comma, then the CTA text and a period.
            inputContentDescription = "$ctaContentDescription, $ctaText."
        }.visible()
    }

    /**
     * Reward state. The card is drawn full, and formattedValue is passed as the format argument of
     * the reward CTA string.
     */
    override fun showRewardedStampCardWidget(
        stampCard: StampCard.Rewarded,
        formattedValue: String,
        clickListener: (StampCard) -> Unit,
    ) {
        // Hides the help widget so it cannot show next to the reward card.
        binding.menuLandingStampCardInfoOffer.gone()

        binding.menuLandingStampCardOffer.apply {
            stampsCount = 5
            text = itemView.context.resources.getString(
                TelleNiaR.string.stamp_card_menu_widget_reward_cta,
                formattedValue,
            )
            onClick = { clickListener(stampCard) }
            inputContentDescription = itemView.context.getString(TelleNiaR.string.stamp_card_menu_widget_reward_cd)
        }.visible()
    }

    /**
     * This overload fills the delivery row. The listener and both flags are stored on the custom
     * view, which decides how they render. hideDeliveryInfoClickableOption later clears only the
     * icon flag and leaves this listener in place.
     */
    override fun showDeliveryInfo(
        deliveryInfoTexts: DeliveryInfoTexts,
        isDeliveryBenefit: Boolean,
        isAppJetPlusExclusiveOfferVisibleFeatureEnabled: Boolean,
        clickListener: () -> Unit,
    ) {
        binding.lightningInfo.container.visible()
        binding.offerAndTagSpacing.gone()

        binding.lightningInfo.lightningDeliveryInfo.apply {
            visible()
            value = deliveryInfoTexts.deliveryValue
            label = deliveryInfoTexts.deliveryLabel
            deliveryInfoClickListener = clickListener
            hasDeliveryBenefit = isDeliveryBenefit
            isJetPlusExclusiveOfferVisibleFeatureEnabled = isAppJetPlusExclusiveOfferVisibleFeatureEnabled
        }
    }

    /**
     * Hides only the delivery row. The container and the minimum-order row keep their current
     * state.
     */
    override fun hideDeliveryInfo() {
        binding.lightningInfo.lightningDeliveryInfo.gone()
    }

    /**
     * Sets the label and shows it, but attaches no listener. Clicks are wired by
     * setPricesIncludeFeesClickListener on the same view, so the two calls can come in either
     * order.
     */
    override fun showPricesIncludeFees() {
        with(binding.lightningInfo) {
            container.visible()
            lightningAddedFeesTextView.text = itemView.context.getString(MenuR.string.menu_added_fees_apply)
            lightningAddedFeesTextView.visible()
        }
    }

    /**
     * Replaces any listener set earlier on this view.
     */
    override fun setPricesIncludeFeesClickListener(clickListener: () -> Unit) {
        binding.lightningInfo.lightningAddedFeesTextView.setOnClickListener {
            clickListener.invoke()
        }
    }

    /**
     * Sets text, listener and visibility in one call. Unlike the other lightningInfo rows, it does
     * not touch container.
     */
    override fun showServiceFeesLink(text: String, serviceFeesClickListener: () -> Unit) {
        binding.lightningInfo.serviceFeeLegalInfoTextView.text = text
        binding.lightningInfo.serviceFeeLegalInfoTextView.setOnClickListener {
            serviceFeesClickListener.invoke()
        }
        binding.lightningInfo.serviceFeeLegalInfoTextView.visible()
    }

    override fun hidePricesIncludeFees() {
        binding.lightningInfo.lightningAddedFeesTextView.gone()
    }

    /**
     * The TextResource is resolved once here against the root resources. The shown text does not
     * change until this method is called again.
     */
    override fun showVariableServiceFee(serviceFeeText: TextResource) {
        with(binding.lightningInfo) {
            container.visible()
            lightningVariableServiceFeeTextView.text = serviceFeeText.resolve(binding.root.resources)
            lightningVariableServiceFeeTextView.visible()
        }
    }

    override fun hideVariableServiceFee() {
        binding.lightningInfo.lightningVariableServiceFeeTextView.visibility = View.GONE
    }

    /**
     * ratingCount is narrowed with toInt, which keeps only the low 32 bits of the Long.
     * ratingAverage is passed through unchanged as the fraction.
     */
    override fun showRatings(
        ratingAverage: Float,
        ratingCount: Long,
        formattedRating: String,
        reviewsClickListener: () -> Unit,
    ) {
        with(binding.lightningInfo) {
            container.visible()
            rattingContainer.visible()
            lightningRating.apply {
                visibility = View.VISIBLE
                numberOfRatings = ratingCount.toInt()
                ratingFraction = ratingAverage
                hasUnderLine = false
                hideNumberOfRatings = false
                hideMaxRating = true
            }

            // Clicks and the spoken description go to the overlay, not to the rating view.
            // formattedRating is used only as the content description.
            ratingClickableOverlay.apply {
                visibility = View.VISIBLE
                setOnClickListener {
                    reviewsClickListener.invoke()
                }
                contentDescription = formattedRating
            }
        }
    }

    /**
     * Hides rattingContainer only. The shared container stays as it was.
     */
    override fun hideRatings() {
        binding.lightningInfo.rattingContainer.visibility = View.GONE
    }

    /**
     * Hides both stamp-card views. Each show method hides only the other one.
     */
    override fun hideStampCardWidget() {
        binding.menuLandingStampCardOffer.gone()
        binding.menuLandingStampCardInfoOffer.gone()
    }

    override fun showCuisines(cuisines: String) {
        with(binding.lightningInfo) {
            container.visible()
            lightningCuisines.visible()
            lightningCuisines.text = cuisines
        }
    }

    override fun hideCuisines() {
        binding.lightningInfo.lightningCuisines.gone()
    }

    /**
     * The border width and corner radius come from dimension resources. The same transformation is
     * applied to a remote logo and to the bundled default logo.
     */
    override fun showLogo(url: String, picasso: Picasso) {
        val searchCardBorderWidth =
            binding.root.context.resources.getDimensionPixelSize(MenuR.dimen.logo_border_width)
        val roundedCornerRadius =
            binding.root.context.resources.getDimensionPixelSize(
                MenuR.dimen.one_app_logo_rounded_corner_radius
            )
        val transformation = RoundedBorderTransformation(
            binding.root.context,
            roundedCornerRadius,
            0,
            RoundedBorderTransformation.CornerType.ALL,
            searchCardBorderWidth,
        )

        // An empty url loads the bundled default logo instead, because Picasso rejects an empty
        // path string in load. The error drawable covers a URL that fails to load.
        val requestCreator =
            if (url.isEmpty()) {
                picasso.load(LogoR.drawable.default_logo)
            } else {
                picasso.load(url)
            }
        requestCreator
            .transform(transformation)
            .error(LogoR.drawable.default_logo)
            .into(binding.oneAppHeader.oneAppRestaurantIconImageView)
    }

    override fun showDefaultLogo() {
        binding.oneAppHeader.oneAppRestaurantIconImageView.setImageResource(LogoR.drawable.default_logo)
    }

    override fun showRestaurantIcon() {
        binding.oneAppHeader.oneAppRestaurantIconImageView.visible()
    }

    /**
     * Loads the banner through the ImageLoader bound to this holder's coroutineScope. The callback
     * gets a loaded flag, and false swaps in the tinted placeholder drawable.
     */
    override fun showHeroImage(
        restaurantId: Long,
        primaryCuisine: String,
        bannerUrl: String?,
        imageLoader: ImageLoader,
    ) {
        // A fixed size, passed to the loader as its placeholder argument.
        val placeholder = PixelSize(1500, 600)
        imageLoader.withCoroutineScope(coroutineScope)
            .load(
                binding.oneAppHeader.oneAppExpandedImage,
                restaurantId,
                primaryCuisine,
                placeholder,
                bannerUrl,
            ) { loaded ->
                if (!loaded) {
                    showHeroImageFallback()
                }
            }
    }

    override fun showExpandedImage() {
        binding.oneAppHeader.oneAppExpandedImage.visible()
    }

    override fun showRestaurantName(name: String) {
        binding.oneAppHeader.restaurantName.text = name
    }

    /**
     * The resources are captured before setContent, and both texts are resolved inside the
     * composition.
     */
    override fun showNoticeCard(title: TextResource, description: TextResource) {
        val resources = binding.root.context.resources
        binding.oneAppHeader.noticeCard.apply {
            visible()
            setContent {
                PieTheme {
                    NoticeCard(title.resolve(resources), description.resolve(resources))
                }
            }
        }
    }

    /**
     * The courier and drone banners share deliveryBanner. Whichever show method runs last sets the
     * content, because setContent replaces the earlier composable.
     */
    override fun showCourierDeliveryBanner(clickListener: () -> Unit) {
        binding.deliveryBanner.apply {
            visible()
            setContent {
                PieTheme(true) {
                    CourierDeliveryBanner(clickListener)
                }
            }
        }
    }

    override fun showDroneDeliveryBanner(clickListener: () -> Unit) {
        binding.deliveryBanner.apply {
            visible()
            setContent {
                PieTheme(true) {
                    DroneDeliveryBanner(clickListener)
                }
            }
        }
    }

    /**
     * Has its own ComposeView, so it can show next to the delivery banners.
     */
    override fun showQuickCollectMapBanner(clickListener: () -> Unit) {
        binding.quickCollectMapBanner.apply {
            visible()
            setContent {
                PieTheme(true) {
                    QuickCollectMapBanner(clickListener)
                }
            }
        }
    }

    /**
     * The whole LeadTimesUiModel goes to the composable, which does the rendering.
     */
    override fun showLeadTimesBanner(uiModel: LeadTimesUiModel) {
        binding.leadTimesBanner.apply {
            visible()
            setContent {
                PieTheme(true) {
                    LeadTimesBanner(uiModel)
                }
            }
        }
    }

    /**
     * Shows a more-actions button. Tapping it opens a bottom sheet that lists the actions.
     * showActions is remembered in the composition: it starts false, the button sets it true, and
     * dismissing the sheet sets it false.
     */
    override fun showRestaurantActionsButton(actions: List<RestaurantAction>) {
        binding.oneAppHeader.restaurantActionsButton.apply {
            visible()
            setContent {
                // Lowers the minimum touch target to 32dp so Material3 does not pad the
                // extra-small button up to its default size.
                CompositionLocalProvider(LocalMinimumInteractiveComponentSize provides 32.dp) {
                    PieTheme(
                        true,
                        windowSizeClass = rememberWindowSizeClass(LocalActivity.current as AppCompatActivity),
                    ) {
                        var showActions by remember { mutableStateOf(false) }
                        PieIconButton(
                            content = PieIconContent.IconWithDescription(
                                pieIcon(IconsR.drawable.ic_pie_functionality_more_horizontal),
                                LocalContext.current.getString(MenuR.string.menu_open_more_actions_accessibility),
                            ),
                            style = PieIconButtonStyle.Secondary,
                            modifier = Modifier.testTag("Menu::MoreActionsButton"),
                            onClick = { showActions = true },
                            size = PieIconButtonSize.ExtraSmall,
                        )
                        if (showActions) {
                            PieBottomSheetModal(
                                PieBottomSheetConfig(
                                    PieBottomSheetConfig.Type.Standard,
                                    PieBottomSheetConfig.Height.WrapContent,
                                ),
                                { showActions = false },
                            ) {
                                // With 3 actions, indices 0 and 1 get dividers and index 2 does
                                // not, because lastIndex is 2. Each item's onClick is the action's
                                // own handler, and the sheet stays open.
                                itemsIndexed(actions) { index, action ->
                                    PieListItem(
                                        action.title.asString(),
                                        Modifier.testTag(action.testTag),
                                        leadingContent = PieListItemSlot.Icon(
                                            PieIconContent.Icon(pieIcon(action.icon)),
                                        ),
                                        onClick = action.onClick,
                                        // No divider after the last action
                                        showDivider = index < actions.lastIndex,
                                    )
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Makes the message visible and then sets its text. hideMessage collapses it again.
     */
    override fun showMessage(text: String) {
        with(binding) {
            menuLandingMessage.visibility = View.VISIBLE
            menuLandingMessage.text = text
        }
    }

    override fun hideMessage() {
        binding.menuLandingMessage.visibility = View.GONE
    }

    override fun hideFavoriteButton() {
        binding.oneAppHeader.favouriteButton.visibility = View.GONE
    }

    /**
     * Each call replaces the previous listener by wrapping the new lambda.
     */
    override fun showFavoriteButton(clickListener: () -> Unit) {
        binding.oneAppHeader.favouriteButton.run {
            visibility = View.VISIBLE
            setOnClickListener {
                clickListener.invoke()
            }
        }
    }

    /**
     * The label is resolved on each call. The click listener is set separately, through
     * setValviVanClickListener.
     */
    override fun showValviVanButton(text: TextResource) {
        // Shows the button and sets its label from root resources. Clicks are handled only after
        // setValviVanClickListener runs.
        with(binding.oneAppHeader) {
            valviVanButton.visible()
            valviVanButton.text = text.resolve(root.resources)
        }
    }

    override fun setValviVanClickListener(clickListener: () -> Unit) {
        binding.oneAppHeader.valviVanButton.setOnClickListener {
            clickListener.invoke()
        }
    }

    override fun hideValviVanButton() {
        binding.oneAppHeader.valviVanButton.gone()
    }

    /**
     * Rebuilds the tag state on each call: the new_label string, small size, green color. The tag
     * is then made visible.
     */
    override fun showNewLabel() {
        with(binding.lightningInfo) {
            container.visible()
            lightningNewLabel.sync(
                PieTagState(
                    itemView.context.resources.getString(MenuR.string.new_label),
                    size = PieTagSize.Small,
                    color = PieTagStyle.Color.Green,
                )
            )
            lightningNewLabel.visibility = View.VISIBLE
        }
    }

    override fun hideNewLabel() {
        binding.lightningInfo.lightningNewLabel.visibility = View.GONE
    }

    /**
     * Both reveals the share button and sets its listener. This class has no method that hides the
     * share button again.
     */
    override fun shareRestaurant(clickListener: () -> Unit) {
        binding.oneAppHeader.shareButton.run {
            visibility = View.VISIBLE
            setOnClickListener {
                clickListener.invoke()
            }
        }
    }

    /**
     * Assigns the mode and then shows the offers view, since apply returns the view itself.
     */
    override fun setOffersCarouselMode(offersCarouselMode: OffersCarouselMode) {
        binding.menuLandingOffers.apply {
            this.offersCarouselMode = offersCarouselMode
        }.visible()
    }

    /**
     * Only sets the flag. It does not change visibility, so the offers view shows only after
     * setOffersCarouselMode.
     */
    override fun setExclusiveOffer() {
        binding.menuLandingOffers.exclusiveOffer = true
    }

    /**
     * Collapses the offers view. The mode and exclusiveOffer values stay on the view.
     */
    override fun hideOffersCarouselMode() {
        binding.menuLandingOffers.gone()
    }

    /**
     * Turns off the delivery info icon. The click listener from showDeliveryInfo is still set.
     */
    override fun hideDeliveryInfoClickableOption() {
        binding.lightningInfo.lightningDeliveryInfo.showDeliveryInfoIcon = false
    }

    /**
     * Reveals the ComposeView and renders the professional trader text. Taps are passed through to
     * clickListener.
     */
    override fun showProfessionalTrader(clickListener: () -> Unit) {
        with(binding) {
            lightningInfo.professionalTraderTextView.visible()
            lightningInfo.professionalTraderTextView.setContent {
                PieTheme {
                    ProfessionalTraderText(
                        onClick = {
                            clickListener.invoke()
                        },
                    )
                }
            }
        }
    }

    /**
     * jetBrand is handed unchanged to the TraderDeclaration composable, which renders inside
     * PieTheme.
     */
    override fun showTraderDeclaration(jetBrand: String) {
        with(binding) {
            lightningInfo.traderDeclaration.visible()
            lightningInfo.traderDeclaration.setContent {
                PieTheme {
                    TraderDeclaration(jetBrand)
                }
            }
        }
    }

    /**
     * Help variant. It hides the stamp-card offer, so only this info card shows. The CTA is
     * resolved with the item's resources, and clickListener is assigned directly, not wrapped.
     */
    override fun showStampCardHelpWidget(ctaText: TextResource, clickListener: () -> Unit) {
        binding.menuLandingStampCardOffer.gone()
        binding.menuLandingStampCardInfoOffer.apply {
            title = itemView.context.resources.getString(TelleNiaR.string.stamp_card_menu_widget_no_stampcard_title)
            linkText = ctaText.resolve(itemView.context.resources)
            onClick = clickListener
        }.visible()
    }
}
