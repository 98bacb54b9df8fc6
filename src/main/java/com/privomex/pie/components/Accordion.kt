/*
 * Renders a collapsible section: a tappable header row with an optional icon, a primary and
 * optional secondary text, and a direction chevron, followed by animated content and an optional
 * divider. PieAccordion keeps the expansion flag in saveable state and hands a toggle callback
 * down through AccordionCollapsibleElement to AccordionSectionHeader. A tap flips the local state
 * first and then reports the new value through onValueChange. Colours, sizes and icons come from
 * PieAccordionTokens.
 */
package com.privomex.pie.components

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import app.semantics.accordion

@Composable
public fun PieAccordion(
  primaryText: String,
  modifier: Modifier = Modifier,
  expanded: Boolean = false,
  icon: DecorativeIcon? = null,
  onValueChange: (Boolean) -> Unit = {},
  secondaryText: String? = null,
  showDivider: Boolean = false,
  style: AccordionStyle = AccordionStyle.Default,
  content: @Composable () -> Unit,
) {
  // Local expansion state; restarts from the expanded argument whenever it changes.
  var expandedState by rememberSaveable(expanded) { mutableStateOf(expanded) }
  // The state key only changes when the caller passes a different expanded value, so a caller that
  // keeps passing false does not collapse a section the user opened. Starting collapsed, a tap
  // sets the state to true and then calls onValueChange(true).
  AccordionCollapsibleElement(
    expanded = expandedState,
    icon = icon,
    onClick = {
      expandedState = !expandedState
      onValueChange(expandedState)
    },
    primaryText = primaryText,
    secondaryText = secondaryText,
    showDivider = showDivider,
    style = style,
    modifier = modifier,
    content = content,
  )
}

@Composable
private fun AccordionCollapsibleElement(
  expanded: Boolean,
  icon: DecorativeIcon?,
  onClick: () -> Unit,
  primaryText: String,
  secondaryText: String?,
  showDivider: Boolean,
  style: AccordionStyle,
  modifier: Modifier,
  content: @Composable () -> Unit,
) {
  // Header, content and divider stack in that order, so when the section is expanded the divider
  // appears below the content.
  Column(modifier = modifier) {
    AccordionSectionHeader(
      expanded = expanded,
      icon = icon,
      onClick = onClick,
      primaryText = primaryText,
      secondaryText = secondaryText,
      style = style,
    )
    // Content is composed only while the section is visible or animating out, so its state is not
    // kept while collapsed.
    AnimatedVisibility(visible = expanded) {
      Box(
        modifier =
          Modifier
            .padding(PieAccordionTokens.contentPaddingValues)
            .testTag("Pie::Accordion::Content"),
        contentAlignment = Alignment.TopStart,
      ) {
        content()
      }
    }
    if (showDivider) {
      pieDivider(
        modifier = Modifier.testTag("Pie::Accordion::Divider"),
      )
    }
  }
}

@Composable
private fun AccordionSectionHeader(
  expanded: Boolean,
  icon: DecorativeIcon?,
  onClick: () -> Unit,
  primaryText: String,
  secondaryText: String?,
  style: AccordionStyle,
) {
  // One colour set is read here and shared by the icon, both texts and the chevron.
  val colors = PieAccordionTokens.colors
  // clickable comes before fillMaxWidth and padding, so the full-width padded area responds to
  // taps. The same onClick is also passed to accordion as toggle, together with expanded and the
  // style.
  Row(
    modifier =
      Modifier
        .clickable(onClick = onClick)
        .fillMaxWidth()
        .padding(PieAccordionTokens.paddingValues)
        .accordion(
          expanded = expanded,
          toggle = onClick,
          variant = style,
        ).testTag("Pie::Accordion::Header"),
    horizontalArrangement = Arrangement.spacedBy(PieAccordionTokens.itemSpacing),
    verticalAlignment = Alignment.CenterVertically,
  ) {
    // No space is reserved when the icon is absent, so the texts start at the row's padding.
    if (icon != null) {
      Icon(
        modifier =
          Modifier
            .size(PieAccordionTokens.defaultSpacing)
            .testTag("Pie::Accordion::Icon"),
        icon = icon.tint(colors.iconColor),
      )
    }
    // weight(1f) gives this column whatever width is left between the optional icon and the
    // chevron, which keeps the chevron at the end of the row.
    Column(modifier = Modifier.weight(1f).width(IntrinsicSize.Min)) {
      // Only the primary text style depends on the accordion style; the secondary style is fixed.
      Text(
        color = colors.contentColor,
        modifier = Modifier.testTag("Pie::Accordion::PrimaryText"),
        style = PieAccordionTokens.primaryTextStyle(style),
        text = primaryText,
      )
      if (secondaryText != null) {
        Text(
          color = colors.contentColor,
          modifier = Modifier.testTag("Pie::Accordion::Secondary"),
          style = PieAccordionTokens.secondaryTextStyle,
          text = secondaryText,
        )
      }
    }
    // The chevron points up while expanded and down while collapsed.
    Icon(
      modifier =
        Modifier
          .size(PieAccordionTokens.defaultSpacing)
          .testTag("Pie::Accordion::Chevron"),
      icon =
        DecorativeIcon(
          if (expanded) PieAccordionTokens.chevronUpIcon else PieAccordionTokens.chevronDownIcon,
        ).tint(colors.chevronColor),
    )
  }
}
