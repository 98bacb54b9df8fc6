/*
 * Renders one branded menu item as a Compose row: a text column with title, price and an optional
 * description, an optional dish image to its right, and a round add button laid over the top-right
 * corner. BrandedItemsListItem owns the image state: an effect keyed on imageUrl calls the suspend
 * getDishImageUri with a fixed-size request and stores the result, and Coil then loads that URI
 * into a painter that ItemImage draws. The add button shows the count when it is positive and a
 * plus icon otherwise, and both forms call the same callback.
 */
package com.renvalio.menu.ui.basketpage.brandedexperience.composable

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImagePainter
import coil.compose.rememberAsyncImagePainter
import coil.request.ImageRequest
import coil.size.Size
import com.renvalio.imageprovider.DishImageRequest
import image.Dimensions
import theme.ThemeValues

@Composable
fun BrandedItemsListItem(
    title: String,
    price: String,
    description: String,
    imageUrl: String?,
    onAddListener: () -> Unit,
    count: Int,
    getDishImageUri: suspend (DishImageRequest) -> String,
    modifier: Modifier = Modifier,
) {
    // Holds the resolved URI and feeds the painter's data; rememberSaveable keeps the last value
    // across recreation, so the painter still has data while the effect runs again.
    var imageUri by rememberSaveable { mutableStateOf("") }
    // One fixed Dimensions instance, kept by remember, is sent with every lookup; its numbers
    // match the 120.dp by 90.dp size at which ItemImage draws the image.
    val imageSize by remember { mutableStateOf(Dimensions(120, 90)) }

    // Resolves the dish image URI whenever the image URL changes.
    LaunchedEffect(imageUrl) {
        // A null imageUrl is sent as an empty string; when imageUrl changes, the running lookup is
        // cancelled and a new one starts.
        imageUri = getDishImageUri(
            DishImageRequest(
                imageSize,
                imageUrl.orEmpty(),
                true,
            )
        )
    }

    // Size.ORIGINAL makes Coil decode at the source size rather than the view size. The painter is
    // built even for a null imageUrl but is drawn only when one is present.
    val imagePainter =
        rememberAsyncImagePainter(
            ImageRequest.Builder(LocalContext.current)
                .data(imageUri)
                .size(Size.ORIGINAL)
                .crossfade(true).build()
        )

    Surface(modifier = modifier) {
        // The Box stacks AddItemButton after the Row, so the button is drawn on top of the text
        // and image.
        Box {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(ThemeValues.colors.backgroundDefault)
                    .wrapContentHeight()
            ) {
                ItemDetails(
                    title = title,
                    price = price,
                    description = description,
                )

                // With no URL the image slot is left out entirely, so ItemDetails is the only
                // weighted child and takes the full row width.
                imageUrl?.let {
                    ItemImage(
                        image = imagePainter,
                    )
                }
            }

            AddItemButton(
                count = count,
                onClick = onAddListener,
            )
        }
    }
}

@Composable
private fun RowScope.ItemDetails(
    title: String,
    price: String,
    description: String,
    modifier: Modifier = Modifier,
) {
    // Weight 2 against the image's weight 1 gives the text two thirds and the image one third of
    // the row when both are present.
    Column(
        modifier = modifier
            .weight(2f)
            .padding(
                top = ThemeValues.spacing.medium,
                end = ThemeValues.spacing.large,
                bottom = ThemeValues.spacing.medium,
            )
    ) {
        Text(
            text = title,
            modifier = Modifier
                .padding(end = ThemeValues.spacing.medium)
                .testTag("TAG_BRANDED_EXPERIENCE_ITEM_NAME"),
            style = ThemeValues.typography.heading,
        )
        Text(
            text = price,
            modifier = Modifier.testTag("TAG_BRANDED_EXPERIENCE_ITEM_PRICE"),
            fontWeight = FontWeight.Bold,
        )
        // An empty description adds no Text, so no blank line appears; longer text is cut to two
        // lines with an ellipsis.
        if (description.isNotEmpty()) {
            Text(
                text = description,
                modifier = Modifier.testTag("TAG_BRANDED_EXPERIENCE_ITEM_DESCRIPTION"),
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
            )
        }
    }
}

@Composable
private fun RowScope.ItemImage(
    image: AsyncImagePainter,
    modifier: Modifier = Modifier,
) {
    Box(
        modifier = modifier
            .weight(1f)
            .padding(
                top = ThemeValues.spacing.medium,
                end = ThemeValues.spacing.medium,
                bottom = ThemeValues.spacing.medium,
            )
    ) {
        // The null contentDescription marks the image as decorative; it is aligned to the end of
        // its weighted box at a fixed size with a thin border.
        Image(
            painter = image,
            contentDescription = null,
            modifier = Modifier
                .align(Alignment.CenterEnd)
                .height(90.dp)
                .width(120.dp)
                .border(1.dp, ThemeValues.colors.borderDefault, ThemeValues.shapes.small)
        )
    }
}

@Composable
private fun BoxScope.AddItemButton(
    count: Int,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Box(
        modifier = modifier
            .padding(ThemeValues.spacing.small)
            .align(Alignment.TopEnd)
    ) {
        // A positive count gives a filled primary button showing the number; zero or a negative
        // count falls through to the outlined plus button. Both share one test tag, so tests find
        // the button in either state.
        if (count > 0) {
            // Zero content padding lets the count label fit inside the 32dp circle.
            Button(
                onClick = onClick,
                modifier = Modifier
                    .size(32.dp)
                    .testTag("TAG_BRANDED_EXPERIENCE_ADD_BUTTON"),
                shape = CircleShape,
                colors = ButtonDefaults.buttonColors(containerColor = ThemeValues.colors.containerPrimary),
                contentPadding = PaddingValues(0.dp),
            ) {
                Text(
                    text = count.toString(),
                    color = ThemeValues.colors.contentOnPrimary,
                    style = ThemeValues.typography.label,
                )
            }
        } else {
            Button(
                onClick = onClick,
                modifier = Modifier
                    .size(32.dp)
                    .testTag("TAG_BRANDED_EXPERIENCE_ADD_BUTTON"),
                shape = CircleShape,
                colors = ButtonDefaults.buttonColors(containerColor = ThemeValues.colors.containerDefault),
                border = BorderStroke(1.dp, ThemeValues.colors.borderDefault),
                contentPadding = PaddingValues(0.dp),
            ) {
                Icon(
                    imageVector = Icons.Filled.Add,
                    contentDescription = null,
                )
            }
        }
    }
}
