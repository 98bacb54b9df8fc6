/*
 * Shows a retailer logo across the full width at 166dp tall, loaded by Coil, with the same
 * placeholder drawable while loading and on error. The URL is built from the recommendation's logo
 * URL, its store id, the lowercased country code from the assistant config, a cuisine logo key and
 * the image's measured pixel size. Layout fills in that size after the first pass, which changes
 * the model and makes AsyncImage request the logo again at real dimensions.
 */
package com.privomex.assistant.sdk.ui.recommendations

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import com.privomex.assistant.sdk.clients.assistant.model.Cuisine
import com.privomex.assistant.sdk.clients.assistant.model.RetailerRecommendation
import com.privomex.assistant.sdk.ui.LocalAssistantConfig
import configuration.countryCodeProvider
import images.ImageUrls
import resources.AssistantDrawables

@Composable
fun TopPickLogo(recommendation: RetailerRecommendation) {
    // Starts as IntSize.Zero, so the first URL is built with width and height 0.
    var size by remember { mutableStateOf(IntSize.Zero) }
    val cuisine =
        remember {
            // Uses the first listed cuisine. An empty list falls back to a pizza cuisine, so a
            // logo key is always available.
            recommendation.cuisines.firstOrNull() ?: Cuisine("pizza", "")
        }

    AsyncImage(
        modifier =
            Modifier
                .fillMaxWidth()
                .height(166.dp)
                .onGloballyPositioned { coordinates ->
                    size = coordinates.size
                }.clipToBounds(),
        model =
            ImageUrls.buildLogoUrl(
                recommendation.logoUrl,
                size.width,
                size.height,
                recommendation.storeId,
                LocalAssistantConfig.current.countryCodeProvider().lowercase(),
                cuisine.logoKey,
            ),
        placeholder = painterResource(AssistantDrawables.ic_internal_assistant_restaurant_logo_placeholder),
        error = painterResource(AssistantDrawables.ic_internal_assistant_restaurant_logo_placeholder),
        contentDescription = "$recommendation Logo",
        contentScale = ContentScale.Fit,
    )
}
