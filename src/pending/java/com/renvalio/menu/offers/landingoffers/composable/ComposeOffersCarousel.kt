/*
 * Hosts a Compose offers carousel inside a classic Android View, so XML layouts or View code can
 * use it. Callers set offersCarouselMode and exclusiveOffer, both held in Compose state, and
 * Content reads them to choose which carousel to draw.
 */
package com.renvalio.menu.offers.landingoffers.composable

import android.content.Context
import android.util.AttributeSet
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.AbstractComposeView
import carousel.CarouselOffer
import carousel.CarouselState
import offers.jetPlusOffersCarousel

/**
 * Wrapper View Composable for [offersCarousel]
 */
class ComposeOffersCarousel @JvmOverloads constructor(
  context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : AbstractComposeView(context, attrs, defStyle) {

  /**
   * Backed by mutableStateOf so that Content is recomposed whenever the value is set.
   */
  private val offersCarouselModeState: MutableState<CarouselState?> = mutableStateOf(null)
  var offersCarouselMode: CarouselState? by offersCarouselModeState

  private val exclusiveOfferState: MutableState<Boolean?> = mutableStateOf(null)
  /**
   * Null and false both lead to offersCarousel; only true selects jetPlusOffersCarousel.
   */
  var exclusiveOffer: Boolean? by exclusiveOfferState

  @Composable
  override fun Content() {
    // Until a mode is set, Content emits nothing.
    offersCarouselMode?.let { mode ->
      when (exclusiveOffer) {
        // The exclusive branch passes no onNoOffers callback, while the default branch passes one
        // that ignores its arguments.
        true -> jetPlusOffersCarousel(
          mode
        )

        else -> offersCarousel(
          mode,
          onNoOffers = { _: Int, _: CarouselOffer -> /** no-op **/ }
        )
      }
    }
  }
}
