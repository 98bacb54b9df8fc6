/*
 * Turns benefits from the networking model into the UI's Benefit type, and picks an icon source
 * for each one. A benefit whose icon id is known is shown with a bundled drawable, addressed by an
 * android.resource URI. Any other benefit keeps the remote icon URL it came with. In both cases
 * the icon is a plain String, so the composables treat the two kinds alike.
 */
package benefits

import android.content.ContentResolver
import android.content.res.Resources
import com.privomex.plus.management.api.networking.PlusBenefit
import app.pie.PieDrawableIds
import pieillustrations.PieIllustrationIds
import plusassets.PlusDrawableIds

/**
 * Keys are benefit icon ids, matched exactly and case-sensitively, and values are drawable ids
 * from three resource libraries. An id that is not listed here falls through to the remote URL.
 */
private val benefitIcons =
    mapOf(
        "jetplus-house" to PlusDrawableIds.plus_3d_house,
        "jetplus-cashback" to PieIllustrationIds.img_pie_jetplus_cashback,
        "jetplus-customer-services" to PieIllustrationIds.img_pie_jetplus_enhanced_customer_services,
        "jetplus-exclusive-offers-1" to PieIllustrationIds.img_pie_jetplus_exclusive_offers_1,
        "jetplus-exclusive-offers-2" to PieIllustrationIds.img_pie_jetplus_exclusive_offers_2,
        "jetplus-exclusive-partners" to PieIllustrationIds.img_pie_jetplus_exclusive_partnerships,
        "jetplus-freedelivery" to PieIllustrationIds.img_pie_jetplus_free_delivery,
        "jetplus-free-euro-1" to PieIllustrationIds.img_pie_jetplus_free_euro_1,
        "jetplus-free-euro-2" to PieIllustrationIds.img_pie_jetplus_free_euro_2,
        "jetplus-free-pound" to PieIllustrationIds.img_pie_jetplus_free_pound,
        "jetplus-lanralia" to PieIllustrationIds.img_pie_jetplus_lanralia,
        "jetplus-savings" to PieIllustrationIds.img_pie_jetplus_savings,
        "jetplus-stampcard" to PieIllustrationIds.img_pie_jetplus_stampcard,
        "jetplus-voucher" to PieIllustrationIds.img_pie_jetplus_voucher,
        "thumbs-up" to PieDrawableIds.ic_pie_thumbs_thumbs_up,
        "restaurant" to PieDrawableIds.ic_pie_restaurant_restaurant,
        "app-success" to PieDrawableIds.ic_pie_app_app_success,
    )

/**
 * Three fixed benefits. Each has its own title and subtitle, and each icon is a remote SVG URL,
 * not a mapped id.
 */
private val previewBenefits =
    listOf(
        Benefit(
            title = "Free delivery from your favourites",
            subtitle = "when you spend £15",
            icon = "https://illustrations.example/light-theme/free-delivery.svg",
        ),
        Benefit(
            title = "Exclusive offers",
            subtitle = "from best-loved brands",
            icon = "https://illustrations.example/light-theme/exclusive-offers-1.svg",
        ),
        Benefit(
            title = "Membership-only vouchers",
            subtitle = "and special offers and discounts",
            icon = "https://illustrations.example/light-theme/voucher.svg",
        ),
    )

fun Resources.toResourceUri(id: String): String? {
    // An unmapped id returns null instead of throwing, which lets the caller fall back with the
    // elvis operator.
    val resId = benefitIcons[id] ?: return null
    // The name lookups throw Resources.NotFoundException if the mapped id is not present in this
    // Resources.
    return "${ContentResolver.SCHEME_ANDROID_RESOURCE}://${getResourcePackageName(resId)}" +
        "/${getResourceTypeName(resId)}/${getResourceEntryName(resId)}"
}

/**
 * The bundled drawable always wins over icon.url. The URL is used only when icon.id has no entry
 * in benefitIcons.
 */
fun PlusBenefit.toBenefit(resources: Resources) =
    Benefit(
        title = title,
        subtitle = subtitle,
        icon = resources.toResourceUri(icon.id) ?: icon.url,
    )
