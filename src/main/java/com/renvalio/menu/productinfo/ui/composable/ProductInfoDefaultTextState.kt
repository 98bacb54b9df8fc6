package com.renvalio.menu.productinfo.ui.composable

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withStyle
import app.brand.CountryCode
import app.theme.AppTheme
import model.ProductInfoDefaultContent
import menu.R as MenuR

/**
 * The disclaimer texts that send a person to the restaurant: its allergen page (tagged with the
 * page's address) and its phone number (tagged with the number), as the screen's click handlers read them.
 */
class ProductInfoDefaultTextState(
    private val restaurantPhoneNumber: String,
    private val restaurantAllergenUrl: String,
    private val context: Context,
    private val linkColor: Color,
) {
    private val linkStyle get() = SpanStyle(color = linkColor, fontWeight = FontWeight.SemiBold, textDecoration = TextDecoration.Underline)

    /** The restaurant's allergen page and phone, for a product the server gave no information for. */
    fun annotatedDefaultContent(defaultContent: ProductInfoDefaultContent): AnnotatedString = buildAnnotatedString {
        append(context.getString(MenuR.string.product_info_default_content, defaultContent.restaurantSeoName))
        append(" ")
        pushStringAnnotation(tag = "TAG_PRODUCT_INFO_DEFAULT_INFO_LINK", annotation = restaurantAllergenUrl)
        withStyle(linkStyle) { append(context.getString(MenuR.string.product_info_allergen_information)) }
        pop()
        append(" ")
        appendPhone()
    }

    /** The alert asking a person with an allergy to call the restaurant before ordering. */
    fun annotatedAlertText(): AnnotatedString = buildAnnotatedString {
        append(context.getString(MenuR.string.product_info_allergy_alert))
        append(" ")
        appendPhone()
    }

    private fun AnnotatedString.Builder.appendPhone() {
        append(context.getString(MenuR.string.product_info_call_restaurant))
        append(" ")
        pushStringAnnotation(tag = "TAG_PRODUCT_INFO_RESTAURANT_PHONE_LINK", annotation = restaurantPhoneNumber)
        withStyle(linkStyle) { append(restaurantPhoneNumber) }
        pop()
    }
}

/** Kept across recompositions while the restaurant's phone, page and country stay the same. */
@Composable
fun rememberProductInfoDefaultTextState(
    restaurantPhoneNumber: String,
    restaurantAllergenUrl: String,
    countryCode: CountryCode,
    context: Context,
): ProductInfoDefaultTextState {
    val linkColor = AppTheme.colors.contentLink
    return remember(restaurantPhoneNumber, restaurantAllergenUrl, countryCode, context, linkColor) {
        ProductInfoDefaultTextState(restaurantPhoneNumber, restaurantAllergenUrl, context, linkColor)
    }
}
