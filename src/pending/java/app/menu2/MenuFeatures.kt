/*
 * Gathers menu feature checks behind one class. Each suspend method forwards to one injected
 * feature object and returns its answer unchanged. Most methods are no-argument Boolean checks
 * through isFeatureEnabledSafe. The two drone methods instead pass a seoName to the drone partner
 * feature, and one of them returns a nullable Partner. Nothing is cached here, so calls may come
 * in any order and each one asks its feature again.
 */
package app.menu2

import com.renvalio.experiment.fullstack.CheckoutDateOfBirthVerificationFeature
import com.renvalio.experiment.fullstack.DroneDeliveryPartnerFeature
import com.renvalio.experiment.fullstack.ExclusiveOffersFeature
import com.renvalio.experiment.fullstack.MenuReorderErrorMessagesFeature
import com.renvalio.experiment.fullstack.MenuSubCategoriesFeature

/**
 * The type, not the parameter name, decides which flag a method reads, so changing a parameter's
 * type changes what its method reports.
 */
class MenuFeatures(
    private val menuBasketReorderErrorMessagesFeature: MenuReorderErrorMessagesFeature,
    private val telleNiaEarnMoneyOffCtaFeature: TelleNiaEarnMoneyOffCtaFeature,
    private val menuBasketCrossSellSheetFeature: RestaurantsAndFilters,
    private val checkoutDateOfBirthVerificationEnabledFeature: CheckoutDateOfBirthVerificationFeature,
    private val menuPreorderPresentDialogFeature: MenuPreorderPresentDialogFeature,
    private val menuSellaFenFeature: Screen,
    private val droneDeliveryPartnerFeature: DroneDeliveryPartnerFeature,
    private val menuSubCategoriesFeature: MenuSubCategoriesFeature,
    private val menuRemotePharmacyLicenseFeature: TrackingId,
    private val exclusiveOffersFeature: ExclusiveOffersFeature,
    private val offerByBasketProductIdFeature: FiltersEvent,
    private val menuItemProductComposeVersionFeature: ButtonStyle2,
    private val menuInvisibleToolbarWorkaroundFeature: CaloriesAndServings,
    private val basketBottomSheetComposeNavFeature: BasketBottomSheetComposeNavFeature,
    private val menuProductEnergyLabelFeature: DeliveryFees2,
) {
    /**
     * Passes seoName through unchanged and returns the feature's Partner as it is, null included,
     * so callers must handle the case where no partner is found.
     */
    suspend fun getDronePartnerBySeoName(
        seoName: String,
    ): DroneDeliveryPartnerFeature.Partner? = droneDeliveryPartnerFeature.getPartner(seoName = seoName)

    /**
     * This reads the RestaurantsAndFilters instance that is injected under the cross-sell name.
     */
    suspend fun isMenuBasketCrossSellSheetEnabled(): Boolean =
        menuBasketCrossSellSheetFeature.isFeatureEnabledSafe()

    suspend fun isMenuBasketReorderErrorMessagesEnabled(): Boolean =
        menuBasketReorderErrorMessagesFeature.isFeatureEnabledSafe()

    suspend fun isCheckoutDateOfBirthVerificationEnabled(): Boolean =
        checkoutDateOfBirthVerificationEnabledFeature.isFeatureEnabledSafe()

    /**
     * This reads the injected Screen instance.
     */
    suspend fun isMenuSellaFenEnabled(): Boolean =
        menuSellaFenFeature.isFeatureEnabledSafe()

    /**
     * This reads the injected TrackingId instance.
     */
    suspend fun isMenuRemotePharmacyLicenseEnabled(): Boolean =
        menuRemotePharmacyLicenseFeature.isFeatureEnabledSafe()

    suspend fun isMenuPreorderPresentDialogEnabled(): Boolean =
        menuPreorderPresentDialogFeature.isFeatureEnabledSafe()

    suspend fun isTelleNiaEarnMoneyOffCtaEnabled(): Boolean =
        telleNiaEarnMoneyOffCtaFeature.isFeatureEnabledSafe()

    suspend fun isBasketBottomSheetComposeNavEnabled(): Boolean = basketBottomSheetComposeNavFeature.isFeatureEnabledSafe()

    /**
     * Unlike the other checks, the result depends on seoName through isEnabledForPartner rather
     * than on isFeatureEnabledSafe.
     */
    suspend fun isDroneDeliveryPartnerEnabled(
        seoName: String,
    ): Boolean = droneDeliveryPartnerFeature.isEnabledForPartner(seoName = seoName)

    suspend fun isExclusiveOffersEnabled(): Boolean =
        exclusiveOffersFeature.isFeatureEnabledSafe()

    /**
     * This reads the injected CaloriesAndServings instance.
     */
    suspend fun isMenuInvisibleToolbarWorkaroundEnabled(): Boolean =
        menuInvisibleToolbarWorkaroundFeature.isFeatureEnabledSafe()

    /**
     * This reads the injected ButtonStyle2 instance.
     */
    suspend fun isMenuItemProductComposeVersionEnabled(): Boolean =
        menuItemProductComposeVersionFeature.isFeatureEnabledSafe()

    /**
     * This reads the injected DeliveryFees2 instance.
     */
    suspend fun isMenuProductEnergyLabelEnabled(): Boolean =
        menuProductEnergyLabelFeature.isFeatureEnabledSafe()

    /**
     * This reads the injected FiltersEvent instance.
     */
    suspend fun isOfferByBasketProductIdEnabled(): Boolean =
        offerByBasketProductIdFeature.isFeatureEnabledSafe()
}
