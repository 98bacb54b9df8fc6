package app.basket

import android.os.Parcel
import android.os.Parcelable
import app.menu.CrossSellItem
import basket.BasketDealGroup
import basket.BasketModifierGroup
import basket.ServiceType2
import kotlinx.parcelize.Parcelize
import variation.AvailabilityStatus
import app.product.Image
import app.product.InitialProductInformation
import com.renvalio.menu.ui.widget.Labels
import selection.FreeItemInfo

/**
 * One line of the basket as the basket screen shows it: [id] is the basket product id the server
 * gave the line, [productId] the menu variation it was made from.
 */
data class DisplayBasketItem(
    val id: String,
    val productId: String,
    val tags: List<String>,
    val name: String,
    val description: String?,
    val itemOptions: String,
    val isDeal: Boolean,
    val price: Double,
    val originalPrice: Double?,
    val quantity: Int,
    val cappedQuantity: Int,
    val hasOptions: Boolean,
    val hasRequiredOptions: Boolean,
    val productGroups: List<BasketModifierGroup>,
    val dealSections: List<BasketDealGroup>,
    val offers: List<Offer>,
    val isAlcohol: Boolean,
    val substitution: BasketSubstitutionType?,
    val supportItemLevelNotes: Boolean,
    val customerNotes: String?,
    val customerNotesRemaining: Boolean,
    val quantityRestrictionState: Restriction2 = Restriction2.NotRestricted,
    val basketProductIds: List<String> = listOf(id),
    val categoryId: String = "",
) {
    /** A line made with options to choose or as a deal opens the item's selector to be edited. */
    val isComplex: Boolean get() = hasOptions || isDeal
}

/** The amount still to spend for free delivery, formatted for the banner. */
data class FreeDeliveryRemainingAmount(val message: String)

/** Items recommended in the basket, with the quantity limits that apply to them. */
data class CrossSell(
    val title: String?,
    val crossSellItems: List<CrossSellItem>,
    val quantityRestrictionStatesLookup: Map<String, Restriction2>,
)

/** A brand's campaign in the basket: its heading and the products it promotes. */
data class BrandedCampaign(val title: String, val products: List<BrandedCampaignProduct>)

data class BrandedCampaignProduct(
    val productId: String,
    val productName: String,
    val productPrice: Double,
    val discountedPrice: Double?,
    val categoryId: String,
)

/** Whether a restaurant is open or taking pre-orders now and next, for which services, and its delivery time. */
data class ServiceInfo(
    val currentServiceType: ServiceType2,
    val isCurrentOpen: Boolean,
    val isNextOpen: Boolean,
    val isCurrentPreorder: Boolean,
    val isNextPreorder: Boolean,
    val isCollectionOnly: Boolean,
    val isDeliveryOnly: Boolean,
    val schedule: DisplaySchedules,
    val deliveryTime: Eta,
) {
    /** Open now, or taking pre-orders now, for delivery or for collection (a collection-only restaurant never delivers). */
    val isOpenForDelivery: Boolean get() = isCurrentOpen && !isCollectionOnly
    val isOpenForCollection: Boolean get() = isCurrentOpen && !isDeliveryOnly
    val isPreorderForDelivery: Boolean get() = isCurrentPreorder && !isCollectionOnly
    val isPreorderForCollection: Boolean get() = isCurrentPreorder && !isDeliveryOnly
}

/** Today's and the next opening period. */
data class DisplaySchedules(val current: DisplaySchedule, val next: DisplaySchedule?)

/** A delivery time: a range of minutes, or unknown. */
sealed class Eta {
    data class Range(val lowerBoundMinutes: Int, val upperBoundMinutes: Int) : Eta()
    data object Unknown : Eta()
}

/** A restaurant's contact card at the foot of the menu. */
data class DisplayColophon(
    val title: String,
    val subtitle: String,
    val contactText: String?,
    val imageUrl: String?,
    val location: DisplayLocation?,
    val url: String?,
    val phone: String?,
    val email: String?,
    val noteTitle: String?,
    val secondaryImageUrl: String?,
    val hours: String?,
)

/** A carousel of dishes on the menu's landing page (imported as `DisplayCarousel` by `DisplayCarouselsMapper`, which builds it). */
data class ShowcaseCarousel(val id: String, val title: text.LocalizedText, val items: List<MenuItem2.ShowcaseItem.MenuShowcaseItem>)

/** The menu override's tag (a badge shown on the restaurant's header). */
data class ItemListener(val text: String)

/** The delivery fee adjustments of the menu override: the fee and the eta the server reports. */
data class DeliveryAdjustment(val deliveryFee: Double?, val eta: Eta) {
    /** In force when the override changes the delivery fee or reports an eta. */
    val isActive: Boolean get() = deliveryFee != null || eta != Eta.Unknown
}

/** The delivery text of the menu header: the fee, the service type and the labels to show. */
data class CarouselSubtitle(val deliveryFees: Double?, val serviceType: ServiceType2, val labels: List<String>)

/** A service fee that changes with the basket, with its bounds. */
data class DynamicServiceFee(val minimum: Double, val maximum: Double, val percentage: Double)

/** A top-up overlay on the basket tray, with its message. */
data class DisplayTopUpOverlay(val message: String)

/** The basket tray's status: whether the basket is complete enough to order. */
typealias Resource = CompletionStatus

/** Whether a product's customer notes are shown and can be edited. */
enum class VisibilityState { SHOW_ENABLED, SHOW_DISABLED, HIDE }

/** How far a product's customisation has been made. */
enum class CustomizationStatus { FULL, PARTIAL, UNKNOWN }

/** The group order's summary shown on an item in a group basket. */
data class GroupBasketSummaryUiMapper(
    val initiatorName: String,
    val participantName: String?,
    /** The summary line the item selector's header shows, and whether the customer may dismiss it. */
    val text: String? = null,
    val isDismissible: Boolean = true,
)

/** Which screen opened the item selector. */
sealed class ItemSelectorCaller {
    data object Default : ItemSelectorCaller()
    data object ProductDetails : ItemSelectorCaller()
    data class FreeItem(
        val offerId: String,
        val offerName: String = "",
        val freeItemInfo: FreeItemInfo = FreeItemInfo(offerName, "", emptyList()),
    ) : ItemSelectorCaller() {
        /** The free-item offer that opened the selector. */
        val offer: FreeItemOffer get() = FreeItemOffer(offerId, offerName)
    }

    data class FreeItemOffer(val id: String, val name: String)

    fun isProductDetailsCaller(): Boolean = this is ProductDetails
}

/** A nutrition label: energy, fat and saturates, as texts. */
data class EnergyInfo(val energy: String, val fat: String, val saturates: String, val labelUrl: String? = null) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(energy)
        dest.writeString(fat)
        dest.writeString(saturates)
        dest.writeString(labelUrl)
    }

    companion object CREATOR : Parcelable.Creator<EnergyInfo> {
        override fun createFromParcel(parcel: Parcel) =
            EnergyInfo(parcel.readString()!!, parcel.readString()!!, parcel.readString()!!, parcel.readString())

        override fun newArray(size: Int): Array<EnergyInfo?> = arrayOfNulls(size)
    }
}

/** An item's energy and servings texts and whether they are shown. */
data class CaloriesAndServings(
    val energyDisplay: String? = null,
    val servingsDisplay: String? = null,
    val isDisabled: Boolean = false,
    val isHidden: Boolean = true,
    val availabilityStatus: AvailabilityStatus = AvailabilityStatus.NONE,
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(energyDisplay)
        dest.writeString(servingsDisplay)
        dest.writeInt(if (isDisabled) 1 else 0)
        dest.writeInt(if (isHidden) 1 else 0)
        dest.writeString(availabilityStatus.name)
    }

    companion object CREATOR : Parcelable.Creator<CaloriesAndServings> {
        override fun createFromParcel(parcel: Parcel) = CaloriesAndServings(
            parcel.readString(),
            parcel.readString(),
            parcel.readInt() != 0,
            parcel.readInt() != 0,
            AvailabilityStatus.valueOf(parcel.readString()!!),
        )

        override fun newArray(size: Int): Array<CaloriesAndServings?> = arrayOfNulls(size)
    }
}

/** The offer a menu item qualifies for; eligible when it is exclusive to members. */
sealed class ItemOfferResult : Parcelable, Eligible {
    override val isEligible: Boolean get() = when (this) {
        is ItemOfferFreeItemResult -> isExclusiveOffer
        is ItemOfferBogofResult -> isExclusiveOffer
        is ItemOfferItemLevelDiscountResult.ItemOfferValueOffResult -> isExclusiveOffer
        is ItemOfferItemLevelDiscountResult.ItemOfferPercentOffResult -> isExclusiveOffer
        ItemOfferNoneResult -> false
    }

    @Parcelize
    data class ItemOfferFreeItemResult(val maxRedemptionsPerCustomer: Int?, val isExclusiveOffer: Boolean) : ItemOfferResult()

    @Parcelize
    data class ItemOfferBogofResult(val maxRedemptionsPerCustomer: Int?, val isExclusiveOffer: Boolean) : ItemOfferResult()

    sealed class ItemOfferItemLevelDiscountResult : ItemOfferResult() {
        @Parcelize
        data class ItemOfferValueOffResult(
            val discountAmount: Int,
            val categoryName: String,
            val offerId: String,
            val maxRedemptionsPerCustomer: Int?,
            val isExclusiveOffer: Boolean,
        ) : ItemOfferItemLevelDiscountResult()

        @Parcelize
        data class ItemOfferPercentOffResult(
            val discountPercentage: Int,
            val categoryName: String,
            val offerId: String,
            val maxRedemptionsPerCustomer: Int?,
            val isExclusiveOffer: Boolean,
        ) : ItemOfferItemLevelDiscountResult()
    }

    @Parcelize
    data object ItemOfferNoneResult : ItemOfferResult()
}

/** A deal's variation as the menu lists it. */
data class DealVariation(val id: String, val name: String) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(name)
    }

    companion object CREATOR : Parcelable.Creator<DealVariation> {
        override fun createFromParcel(parcel: Parcel) = DealVariation(parcel.readString()!!, parcel.readString()!!)

        override fun newArray(size: Int): Array<DealVariation?> = arrayOfNulls(size)
    }
}

/** An offer applied to a category's items in the basket, with the discount it gave. */
data class CategoryOffer(val categoryId: String, val discountApplied: Double)

/** A prompt to spend more to reach an offer. */
data class OfferPrompts(val message: String, val spendMore: Double)

/** Whether the stamp card's discount is switched on for this basket, off, or not offered. */
enum class StampCardDiscountToggleState { Enabled, Disabled, Unavailable }

/** The delivery fee of the basket and the order value from which delivery is free. */
data class DeliveryFees2(val deliveryFee: Double, val freeDeliveryThreshold: Double?)

/** The customer's benefits on this basket (a membership's free delivery). */
data class UserBenefits(val hasFreeDelivery: Boolean, val savings: Double)

/** A modifier of a dish (an extra or a choice) with the quantity chosen. */
data class DisplayModifier(
    val id: String,
    val name: String,
    val quantity: Int,
    val additionalPrice: Double,
    val requiresConsent: Boolean,
    val isOffline: Boolean = false,
    /** How many of this modifier one dish may take. */
    val maxChoices: Int = 1,
    val minChoices: Int = 0,
    val caloriesAndServings: CaloriesAndServings = CaloriesAndServings(),
    val initialProductInformation: InitialProductInformation? = null,
    /** The id of the modifier group the modifier is listed in. */
    val groupId: String = "",
    /** The deal group whose variation the modifier belongs to; null outside a deal. */
    val dealGroupId: String? = null,
) : Parcelable {
    fun isSelected(): Boolean = quantity > 0

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(name)
        dest.writeInt(quantity)
        dest.writeDouble(additionalPrice)
        dest.writeInt(if (requiresConsent) 1 else 0)
        dest.writeInt(if (isOffline) 1 else 0)
        dest.writeInt(maxChoices)
        dest.writeInt(minChoices)
        caloriesAndServings.writeToParcel(dest, flags)
        dest.writeString(groupId)
        dest.writeString(dealGroupId)
    }

    companion object CREATOR : Parcelable.Creator<DisplayModifier> {
        override fun createFromParcel(parcel: Parcel) =
            DisplayModifier(
                parcel.readString()!!, parcel.readString()!!, parcel.readInt(), parcel.readDouble(), parcel.readInt() != 0, parcel.readInt() != 0, parcel.readInt(),
                minChoices = parcel.readInt(),
                caloriesAndServings = CaloriesAndServings.createFromParcel(parcel),
                groupId = parcel.readString()!!,
                dealGroupId = parcel.readString(),
            )

        override fun newArray(size: Int): Array<DisplayModifier?> = arrayOfNulls(size)
    }
}

/** A dish's group of modifiers with how many may be chosen and how many are. */
data class DisplayModifierGroup(
    val id: String,
    val name: String,
    val minChoices: Int,
    val maxChoices: Int,
    val quantity: Int,
    val modifiers: List<DisplayModifier>,
    val isAutoSelected: Boolean = false,
) : Parcelable {
    val selectedCount: Int get() = modifiers.sumOf { it.quantity }
    /** A required choice left out: fewer modifiers chosen than the group's minimum. */
    val hasError: Boolean get() = selectedCount < minChoices

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(name)
        dest.writeInt(minChoices)
        dest.writeInt(maxChoices)
        dest.writeInt(quantity)
        dest.writeInt(modifiers.size)
        modifiers.forEach { it.writeToParcel(dest, flags) }
        dest.writeInt(if (isAutoSelected) 1 else 0)
    }

    companion object CREATOR : Parcelable.Creator<DisplayModifierGroup> {
        override fun createFromParcel(parcel: Parcel): DisplayModifierGroup {
            val id = parcel.readString()!!
            val name = parcel.readString()!!
            val minChoices = parcel.readInt()
            val maxChoices = parcel.readInt()
            val quantity = parcel.readInt()
            val modifiers = (0 until parcel.readInt()).map { DisplayModifier.createFromParcel(parcel) }
            return DisplayModifierGroup(id, name, minChoices, maxChoices, quantity, modifiers, parcel.readInt() != 0)
        }

        override fun newArray(size: Int): Array<DisplayModifierGroup?> = arrayOfNulls(size)
    }
}

/** A variation chosen in a deal's group, with its own modifier groups. */
data class DealVariation2(
    val id: String,
    val name: String,
    val price: Double,
    val quantity: Int,
    val modifierGroups: List<DisplayModifierGroup>,
    val isAutoSelected: Boolean = false,
    val isOffline: Boolean = false,
    /** The line shown above the variation (e.g. the deal step it belongs to) and below its name. */
    val surtitle: String = "",
    val subtitle: String = "",
    val minChoices: Int = 0,
    val maxChoices: Int = 1,
    val caloriesAndServings: CaloriesAndServings = CaloriesAndServings(),
    val initialProductInformation: InitialProductInformation? = null,
    val images: List<Image> = emptyList(),
    val labels: List<Labels.Label> = emptyList(),
    /** The deal group the variation is offered in. */
    val dealGroupId: String = "",
    /** The variation is chosen in its group (not taken as it is): several to choose from, nothing to customise, or offline. */
    val needsVariationSelection: Boolean = false,
    val hasDishImage: Boolean = false,
) : Parcelable {
    fun isSelected(): Boolean = quantity > 0

    /** An offline variation cannot be chosen. */
    val isAvailable: Boolean get() = !isOffline
    val isSelectable: Boolean get() = !isOffline

    /** With several modifier groups, each is shown under its own header row. */
    val hasHeader: Boolean get() = modifierGroups.size > 1

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(name)
        dest.writeDouble(price)
        dest.writeInt(quantity)
        dest.writeInt(modifierGroups.size)
        modifierGroups.forEach { it.writeToParcel(dest, flags) }
        dest.writeInt(if (isAutoSelected) 1 else 0)
        dest.writeInt(if (isOffline) 1 else 0)
        dest.writeString(surtitle)
        dest.writeString(subtitle)
        dest.writeInt(minChoices)
        dest.writeInt(maxChoices)
        dest.writeString(dealGroupId)
        dest.writeInt(if (needsVariationSelection) 1 else 0)
    }

    companion object CREATOR : Parcelable.Creator<DealVariation2> {
        override fun createFromParcel(parcel: Parcel): DealVariation2 {
            val id = parcel.readString()!!
            val name = parcel.readString()!!
            val price = parcel.readDouble()
            val quantity = parcel.readInt()
            val groups = (0 until parcel.readInt()).map { DisplayModifierGroup.createFromParcel(parcel) }
            return DealVariation2(
                id, name, price, quantity, groups, parcel.readInt() != 0, parcel.readInt() != 0,
                surtitle = parcel.readString()!!,
                subtitle = parcel.readString()!!,
                minChoices = parcel.readInt(),
                maxChoices = parcel.readInt(),
                dealGroupId = parcel.readString()!!,
                needsVariationSelection = parcel.readInt() != 0,
            )
        }

        override fun newArray(size: Int): Array<DealVariation2?> = arrayOfNulls(size)
    }
}

/** A group of a deal (e.g. "choose a drink") with the variations chosen in it. */
data class DealGroup(
    val id: String,
    val name: String,
    val quantity: Int,
    val variations: List<DealVariation2>,
    /** The choices an auto-selected group starts with. */
    val minChoices: Int = 0,
    val isAutoSelected: Boolean = false,
    /** The most units the group takes; by default the units it asks for. */
    val maxChoices: Int = quantity,
    /** Whether more units can be chosen; the item selector turns it off once the group is full. */
    val isEnabled: Boolean = true,
    /** The group still waits for its choices before the next one opens, and whether a group follows it. */
    val isOpen: Boolean = false,
    val hasFollowingGroup: Boolean = false,
) : Parcelable {
    val selectedCount: Int get() = variations.sumOf { it.quantity }
    val selectedQuantity: Int get() = selectedCount
    /** The units the group asks for ([quantity]) and the variations chosen in it. */
    val requiredQuantity: Int get() = quantity
    val dealVariations: List<DealVariation2> get() = variations
    val isFulfilled: Boolean get() = selectedCount >= quantity

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(name)
        dest.writeInt(quantity)
        dest.writeInt(variations.size)
        variations.forEach { it.writeToParcel(dest, flags) }
        dest.writeInt(minChoices)
        dest.writeInt(if (isAutoSelected) 1 else 0)
        dest.writeInt(maxChoices)
        dest.writeInt(if (isEnabled) 1 else 0)
    }

    companion object CREATOR : Parcelable.Creator<DealGroup> {
        override fun createFromParcel(parcel: Parcel): DealGroup {
            val id = parcel.readString()!!
            val name = parcel.readString()!!
            val quantity = parcel.readInt()
            val variations = (0 until parcel.readInt()).map { DealVariation2.createFromParcel(parcel) }
            return DealGroup(id, name, quantity, variations, parcel.readInt(), parcel.readInt() != 0, parcel.readInt(), parcel.readInt() != 0)
        }

        override fun newArray(size: Int): Array<DealGroup?> = arrayOfNulls(size)
    }
}
