/*
 * Renders an assistant chat reply that offers past orders for reordering: one bubble holds the
 * message text, and a second bubble stacks one card per order. Each card is built from a header
 * (retailer logo, name, reformatted order date, item count), one bordered row per ordered item
 * with quantity, name and locale-formatted price, an optional five-slot stamp row, and an
 * order-again button. Data flows one way from each ReorderOrderDetails into the child composables.
 * The only thing passed back up is the tapped order's details through onReorderClick. None of
 * these composables keeps state, so every value is rebuilt from the arguments on recomposition.
 */
package assistant.reorder

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.privomex.assistant.sdk.clients.assistant.model.UserAssistantResponse
import com.privomex.assistant.sdk.core.entities.DisplayMenuItem
import com.privomex.assistant.sdk.ui.AssistantMessageBubble
import com.privomex.assistant.sdk.ui.LocalAssistantConfig
import com.privomex.assistant.sdk.ui.RetailerLogo
import com.privomex.pie2.components.ComponentSize2
import com.privomex.pie2.components.ButtonState2
import com.privomex.pie2.components.ButtonStyle2
import com.privomex.pie2.components.pieButtonWithLabel
import com.privomex.pie2.components.toButtonState
import app.assistant.AssistantStringIds
import app.pie.PieDrawableIds
import formatting.PriceFormatter
import configuration.localeProvider
import theme.ThemeValues
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * Entry point for the clarification reply; showStampCard and onReorderClick are handed unchanged
 * to every card, so all orders either show the stamp row or none do.
 */
@Composable
fun AssistantReorderClarificationMessage(
    message: String,
    items: List<UserAssistantResponse.ReorderOrderDetails>,
    showStampCard: Boolean = false,
    onReorderClick: (UserAssistantResponse.ReorderOrderDetails) -> Unit = { _ -> }
) {
    Column(
        modifier = Modifier.padding(8.dp)
    ) {
        // Message text
        AssistantMessageBubble(weight = 1f) {
            Text(
                text = message,
                style = ThemeValues.getTypography().bodyMedium,
                color = ThemeValues.getColors().onSurface,
            )

        }
        Spacer(modifier = Modifier.height(8.dp))

        // Order cards
        AssistantMessageBubble(weight = 1f) {
            items.forEachIndexed { index, details ->
                ReorderClarificationOrderCard(
                    details,
                    showStampCard,
                    onReorderClick
                )
                // Spacers go only between cards, never after the last one: three orders give two
                // 12dp gaps, one order gives none, and an empty list leaves the second bubble with
                // no content.
                if (index != items.lastIndex) {
                    Spacer(modifier = Modifier.height(12.dp))
                }
            }
        }

    }
}

/**
 * Outline stamp icon used for the unearned slots; it passes no tint, unlike the filled icon, which
 * is tinted with the theme's primary colour.
 */
@Composable
fun EmptyStampCardIcon() {
    Icon(
        painter = painterResource(PieDrawableIds.ic_pie_stampcard_stampcard),
        contentDescription = "Empty StampCard icon",
        modifier = Modifier.size(24.dp, 24.dp)
    )
}

@Composable
fun FilledStampCardIcon() {
    Icon(
        painter = painterResource(PieDrawableIds.ic_pie_stampcard_stampcard_filled),
        contentDescription = "Filled StampCard icon",
        modifier = Modifier.size(24.dp, 24.dp),
        tint = ThemeValues.getColors().primary
    )
}


/**
 * Lays out one order: a rounded card surface holding the header, the item rows and the optional
 * stamp row, with the order-again button placed below it.
 */
@Composable
private fun ReorderClarificationOrderCard(
    details: UserAssistantResponse.ReorderOrderDetails,
    showStampCard: Boolean,
    onReorderClick: (UserAssistantResponse.ReorderOrderDetails) -> Unit = { _ -> }
) {
    // The outer column keeps the button outside the clipped card, so it sits on the bubble rather
    // than on the card background.
    Column(Modifier) {
        Column(
            Modifier
                .clip(RoundedCornerShape(8.dp))
                .background(ThemeValues.getColors().cardBackground)
        ) {
            ReorderHeader(
                logoUrl = details.logoUrl,
                retailerName = details.retailerName,
                createdAt = details.createdAt,
                itemCount = details.itemCount
            )
            ReorderItemsList(details.items)
            if (showStampCard) {
                // The divider is drawn only with the stamp row, so a card without stamps ends
                // directly after the item list.
                HorizontalDivider(
                    thickness = 1.dp,
                    color = ThemeValues.getColors().outline,

                    )
                TelleNiaRow(details.stampCount)
            }
        }

        Row(
            Modifier.fillMaxWidth().padding(top = 12.dp),
            horizontalArrangement = Arrangement.Center
        ) {
            // The lambda captures this card's details, so the callback reports the order whose
            // button was tapped.
            pieButtonWithLabel(
                label = stringResource(AssistantStringIds.assistant_chat_order_again),
                onClick = { onReorderClick(details) },
                style = ButtonStyle2.Primary,
                size = ComponentSize2.SmallExpressive,
                state = (if (details.isReorderable) ButtonState2.Enabled else ButtonState2.Disabled).toButtonState()
            )
        }
    }

}

/**
 * Builds the card header row: an optional retailer logo beside the retailer name, with a second
 * line holding the date and item count.
 */
@Composable
fun ReorderHeader(
    logoUrl: String? = null,
    retailerName: String,
    createdAt: String,
    itemCount: Int
) {
    // fillMaxWidth followed by wrapContentWidth lets the row measure at its natural width and
    // centres it inside the full padded width.
    Row(
        modifier = Modifier.padding(16.dp).fillMaxWidth().wrapContentWidth(),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // With no logo URL the logo is simply skipped; the text column still keeps its 8dp start
        // padding.
        if (logoUrl != null) {
            RetailerLogo(logoUrl, retailerName, false)
        }
        Column(Modifier.padding(start = 8.dp)) {

            Text(
                text = retailerName,
                color = ThemeValues.getColors().onSurface,
                style = ThemeValues.getTypography().titleMedium

            )
            Spacer(modifier = Modifier.height(4.dp))

            // parse throws ParseException when createdAt does not begin with a yyyy-MM-dd date, so
            // a malformed value leaves date null and the date is hidden. Any text after
            // the date is ignored.
            val date = try {
                SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).parse(createdAt)
            } catch (e: ParseException) {
                null
            }
            // A parsed value in yyyy-MM-dd form is shown day-first as dd/MM/yyyy; when parsing
            // failed, formattedDate stays null and the date Text below is skipped.
            val formattedDate = date?.let {
                SimpleDateFormat("dd/MM/yyyy", Locale.getDefault()).format(it)
            }
            Row {
                formattedDate?.let {
                    Text(
                        text = it,
                        color = ThemeValues.getColors().onSurface,
                        style = ThemeValues.getTypography().labelSmall
                    )
                }
                Text(
                    text = " \u2022 ",
                    color = ThemeValues.getColors().onSurfaceVariant,
                    style = ThemeValues.getTypography().labelSmall
                )
                // The count comes from the itemCount argument, not from the number of item rows,
                // so the two are not tied together.
                Text(
                    text = "$itemCount items",
                    color = ThemeValues.getColors().onSurface,
                    style = ThemeValues.getTypography().labelSmall
                )
            }
        }
    }
}

/**
 * Draws one bordered row per ordered item, in list order, inside the card's 16dp side and bottom
 * padding.
 */
@Composable
fun ReorderItemsList(reorderItems: List<DisplayMenuItem>) {
    Column(Modifier.padding(start = 16.dp, end = 16.dp, bottom = 16.dp).fillMaxWidth()) {
        reorderItems.forEachIndexed { index: Int, item: DisplayMenuItem ->
            Row(
                Modifier.fillMaxWidth()
                    .padding(bottom = if (index == reorderItems.lastIndex) 0.dp else 8.dp)
                    .border(1.dp, ThemeValues.getColors().border, RoundedCornerShape(16.dp))
                    .padding(16.dp)
            ) {

                Text(
                    text = "${item.quantity}x",
                    modifier = Modifier.padding(end = 4.dp),
                    color = ThemeValues.getColors().onSurface,
                    style = ThemeValues.getTypography().labelSmall
                )
                // The weighted column takes whatever width the quantity and price leave, which
                // pushes the price to the end of the row; wrapContentWidth centres the name in
                // that space when the name is narrower.
                Column(Modifier.weight(1f).wrapContentWidth()) {
                    Text(
                        item.name,
                        modifier = Modifier.padding(bottom = 4.dp),
                        color = ThemeValues.getColors().onSurface,
                        style = ThemeValues.getTypography().labelSmall
                    )
                }
                // The price is formatted with the locale from the current LocalAssistantConfig, so
                // it is read again whenever that composition local changes.
                val priceString = PriceFormatter.formatPrice(
                    item.price,
                    LocalAssistantConfig.current.localeProvider()
                )
                Text(
                    text = priceString,
                    color = ThemeValues.getColors().onSurface,
                    fontWeight = FontWeight.Bold,
                    style = ThemeValues.getTypography().labelSmall
                )
                Text(
                    text = " \u2022 ",
                    color = ThemeValues.getColors().onSurfaceVariant,
                    style = ThemeValues.getTypography().labelSmall
                )
            }


        }
    }
}

/**
 * Shows progress on a five-slot stamp card: count filled icons, then the remaining empty ones,
 * with the number still needed on the right. For example, count 3 draws three filled and two empty
 * icons and reads "2 stamps to go".
 */
@Composable
fun TelleNiaRow(count: Int) {
    Row(
        modifier = Modifier.padding(horizontal = 16.dp, vertical = 12.dp).fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Column(Modifier.weight(1f).wrapContentWidth()) {
            Row {
                // Filled stamp cards
                repeat(count) {
                    FilledStampCardIcon()
                }

                // Empty stamp cards
                repeat(5 - count) {
                    EmptyStampCardIcon()
                }
            }
        }

        // Text description
        Text(
            text = "${5 - count} stamps to go",
            color = ThemeValues.getColors().onSurface,
            fontWeight = FontWeight.Bold,
            style = ThemeValues.getTypography().labelSmall
        )
    }
}
