package com.privomex.rewards.screen.composable.cards

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Card
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import hd.Resource
import theme.AppTheme

/** A promotion card: the whole card opens the promotion; [extra] adds the card's own control. */
@Composable
private fun PromotionCard(card: Resource, onClick: (Resource) -> Unit, showBody: Boolean = true, extra: @Composable ColumnScope.() -> Unit = {}) {
    Card(modifier = Modifier.fillMaxWidth().clickable { onClick(card) }, shape = AppTheme.shapes.card, backgroundColor = AppTheme.colors.cardBackground) {
        Column(modifier = Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(4.dp)) {
            Text(card.title, style = AppTheme.typography.heading)
            if (showBody) Text(card.body, style = AppTheme.typography.bodySmall)
            extra()
        }
    }
}

@Composable
internal fun BasicPromotionCard(card: Resource.Basic, onClick: (Resource) -> Unit) = PromotionCard(card, onClick)

/** A card with a call to action of its own, reported apart from the card. */
@Composable
internal fun CtaPromotionCard(card: Resource.WithCta, onClick: (Resource) -> Unit, onCtaClick: () -> Unit) =
    PromotionCard(card, onClick) { TextButton(onClick = onCtaClick) { Text(card.ctaLabel) } }

/** A card with a footer link, reported apart from the card. */
@Composable
internal fun FooterPromotionCard(card: Resource.WithFooter, onClick: (Resource) -> Unit, onFooterClick: () -> Unit) =
    PromotionCard(card, onClick) { Text(card.footerLabel, style = AppTheme.typography.bodySmall, modifier = Modifier.clickable(onClick = onFooterClick)) }

/** A card with its title alone. */
@Composable
internal fun SimplePromotionCard(card: Resource.Simple, onClick: (Resource) -> Unit) = PromotionCard(card, onClick, showBody = false)
