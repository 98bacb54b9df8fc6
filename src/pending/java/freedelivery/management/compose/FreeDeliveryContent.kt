/*
 * Renders the free-delivery management screen for an active or an inactive membership.
 * FreeDeliveryActive and FreeDeliveryInactive unpack their state with run and pass its fields to
 * the shared private FreeDeliveryContent, filling its header and body slots with a plaque and an
 * FAQ section. FreeDeliveryContent lays out one vertically scrolling column: the header first,
 * then the plan summary, the body and the icon(onClick) call, which receives the
 * terms-and-conditions callback. Money and date formatting come in as lambdas from the caller.
 */
package freedelivery.management.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.privomex.freedelivery.management.ui.ManagementUiState.ActiveState
import com.privomex.freedelivery.management.ui.ManagementUiState.InactiveState
import com.privomex.pie.components.PieCard
import com.privomex.pie.utils.roundedShape
import faq.FaqSection
import freedelivery.R
import java.time.LocalDateTime
import app.theme.AppTheme

/**
 * Shows a card with a title and a subtitle built from the member name and formatted date, with a
 * fixed 48dp accent-tinted icon at the end of the row.
 */
@Composable
private fun ActiveMembershipPlaque(
    name: String,
    date: LocalDateTime,
    formatDate: (LocalDateTime) -> String,
) {
    Box(
        Modifier
            .fillMaxWidth()
            .background(AppTheme.fds.plaqueBackground)
            .padding(
                vertical = AppTheme.spacing.gap.size,
                horizontal = AppTheme.spacing.inset.size,
            ),
    ) {
        PieCard(contentPadding = PaddingValues(AppTheme.spacing.inset.size)) {
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // weight(1f) gives the text all width left over after the icon, so long text wraps
                // instead of squeezing the 48dp icon; the end padding keeps text off it.
                Column(
                    Modifier
                        .weight(1f)
                        .padding(end = AppTheme.spacing.inset.size),
                ) {
                    Text(
                        stringResource(R.string.unlimited_free_delivery_active_plaque_title),
                        color = AppTheme.fds.onPlaque,
                        style = AppTheme.typography.heading,
                    )
                    // The subtitle resource takes two format arguments in this order, name then
                    // formatted date; reordering them must match the resource placeholders.
                    Text(
                        stringResource(
                            R.string.unlimited_free_delivery_active_plaque_subtitle,
                            name,
                            formatDate(date),
                        ),
                        color = AppTheme.fds.onPlaque,
                        style = AppTheme.typography.body,
                    )
                }
                Icon(
                    painterResource(R.drawable.free_delivery_plus),
                    contentDescription = null,
                    modifier = Modifier.size(48.dp),
                    tint = AppTheme.fds.accent,
                )
            }
        }
    }
}

@Composable
private fun FreeDeliveryContent(
    isActive: Boolean,
    subject: String,
    formatMoney: (Double) -> String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    header: @Composable () -> Unit = {},
    body: @Composable () -> Unit,
) {
    // Remembered so the scroll position survives recomposition.
    val scrollState = rememberScrollState()
    Column(
        modifier
            .background(AppTheme.fds.background)
            .verticalScroll(scrollState),
    ) {
        header()
        // spacedBy inserts the gap only between the summary, body and icon, not before the first
        // or after the last.
        val arrangement = Arrangement.spacedBy(AppTheme.spacing.gap.size)
        // Active memberships are shown inside a rounded frame
        val boxModifier = Modifier.then(
            if (isActive) Modifier
                .background(AppTheme.fds.surface)
                .clip(roundedShape(AppTheme.radius.card))
                .background(AppTheme.fds.background)
            else Modifier
        )
        // For an active membership, surface is painted over the full rectangle before the clip,
        // then background inside the rounded clip, so surface colour shows only in the corners;
        // this padding is applied inside that clip. Inactive memberships get only the vertical
        // padding.
        val deliveryBoxModifier = boxModifier.padding(vertical = AppTheme.spacing.gap.size)
        Column(deliveryBoxModifier, verticalArrangement = arrangement) {
            // The second argument is the negation of isActive, so it is true on the inactive
            // screen and false on the active one.
            PlanSummary(subject, !isActive, formatMoney)
            body()
            icon(onClick)
        }
    }
}

@Composable
private fun CancellationPlaque(
    state: InactiveState,
    formatDate: (LocalDateTime) -> String,
) {
    // When the state has no date, nothing is emitted and the header stays empty.
    state.date?.let { date ->
        CancellationMessage(formatDate(date))
    }
}

@Composable
fun FreeDeliveryActive(
    state: ActiveState,
    onRequestCancellationClicked: () -> Unit,
    onContactUsClicked: () -> Unit,
    onHelpClicked: () -> Unit,
    onFaqSectionExpanded: (FaqSection) -> Unit,
    onTermsAndConditionsClicked: () -> Unit,
    formatMoney: (Double) -> String,
    formatDate: (LocalDateTime) -> String,
    modifier: Modifier = Modifier,
) = state.run {
    // With expanded true, the FAQ event carries both the cancellation and contact callbacks; when
    // false it carries only contact, so onRequestCancellationClicked cannot be reached from the
    // FAQ body until expanded.
    FreeDeliveryContent(
        isActive = true,
        subject = subject,
        formatMoney = formatMoney,
        onClick = onTermsAndConditionsClicked,
        modifier = modifier,
        header = { ActiveMembershipPlaque(name, date, formatDate) },
        body = {
            faqEntry(
                items = faqItems,
                itemEvent = if (expanded) FiltersEvent.Expanded(
                    onRequestCancellationClicked,
                    onContactUsClicked
                ) else FiltersEvent.Collapsed(
                    onContactUsClicked
                ),
                faqUpdate = faqUpdate,
                onFaqSectionExpanded = onFaqSectionExpanded,
                onContactUsClicked = onContactUsClicked,
                onHelpClicked = onHelpClicked,
            )
        },
    )
}

/**
 * The header gets the whole InactiveState, not just its date, because CancellationPlaque reads the
 * nullable date itself.
 */
@Composable
fun FreeDeliveryInactive(
    state: InactiveState,
    onContactUsClicked: () -> Unit,
    onFaqSectionExpanded: (FaqSection) -> Unit,
    onTermsAndConditionsClicked: () -> Unit,
    formatMoney: (Double) -> String,
    formatDate: (LocalDateTime) -> String,
    modifier: Modifier = Modifier,
) = state.run {
    // If contactEnabled is false, FiltersEvent.None is passed, so onContactUsClicked is not handed
    // to the FAQ body at all.
    FreeDeliveryContent(
        isActive = false,
        subject = subject,
        formatMoney = formatMoney,
        onClick = onTermsAndConditionsClicked,
        modifier = modifier,
        header = { CancellationPlaque(state, formatDate) },
        body = {
            inactiveFaq(
                items = faqItems,
                itemEvent = if (contactEnabled) FiltersEvent.Contact(onContactUsClicked) else FiltersEvent.None,
                faqUpdate = faqUpdate,
                onFaqSectionExpanded = onFaqSectionExpanded,
            )
        },
    )
}
