package com.renvalio.menu.ui.adapter.viewholder

import android.content.Context

/**
 * This offer text in the offer's [offerStyle] (a text appearance): the category's offer label
 * (`app.menu.CategoryOffer.offerText`) holds plain text, so the text stays as written, styled or not.
 */
fun String.getOfferStyledSpannable(context: Context, offerStyle: Int?): String = this
