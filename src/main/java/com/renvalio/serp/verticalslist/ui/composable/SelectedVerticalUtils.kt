/*
 * Each helper finds the first vertical marked selected and returns one of its properties, falling
 * back to a fixed value when none is selected.
 */
package com.renvalio.serp.verticalslist.ui.composable

import kotlinx.collections.immutable.ImmutableList
import app.serp.model.DisplayVertical
import app.serp.model.DisplayVerticalId

fun getSelectedVerticalName(verticals: ImmutableList<DisplayVertical>) =
    verticals.firstOrNull { it.selected }?.verticalId ?: DisplayVerticalId("all")

/**
 * Returns the selected vertical's isHidden flag.
 */
fun isSelectedVerticalEnabled(verticals: ImmutableList<DisplayVertical>) =
    verticals.firstOrNull { it.selected }?.isHidden ?: false

fun isSelectedVerticalVisible(verticals: ImmutableList<DisplayVertical>) =
    verticals.firstOrNull { it.selected }?.isLanding ?: false
