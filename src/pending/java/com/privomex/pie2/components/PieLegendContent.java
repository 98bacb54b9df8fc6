/*
 * A two-argument function that renders a dropdown by forwarding its captured values to
 * DropdownComponentsKt.DropdownMenu. The constructor copies its arguments into public final
 * fields. Each invoke passes those fields unchanged, in order, along with the caller's composer
 * and integer.
 */
package com.privomex.pie2.components;

import runtime.Composer;
import runtime.FloatStateHolder;

import functions.Function1;
import functions.Function2;

import text.TextFieldValue;

import androidx.compose.material3.T_2;

public final class PieLegendContent implements Function2 {

    /**
     * All fields are final and set once in the constructor, so repeated invoke calls render with
     * the same references.
     */
    public final T_2 themeColors;
    public final PieDropdownTokens.Colors legendStyle;
    public final boolean enabled;
    public final PieIcon.DecorativeIcon sliceColors;
    public final SelectionState labelPosition;
    public final Placeholder slicePadding;
    public final DropdownComponentState legendLayout;
    public final DropdownOptions labelStyle;
    public final boolean selected;
    public final TextFieldValue textStyle;
    public final FloatStateHolder textMeasurer;
    public final float startAngle;
    public final float strokeWidth;
    /**
     * The callbacks are passed on to DropdownMenu and are not called here.
     */
    public final Function1 onSliceClick;
    public final Function1 onLegendClick;
    public final long sliceId;
    public final float sweepAngle;

    /**
     * Arguments are stored as given, with no null or range checks.
     */
    public PieLegendContent(T_2 themeColors2, PieLegendItems items, PieDropdownTokens.Colors legendStyle, boolean enabled, PieIcon.DecorativeIcon sliceColors, SelectionState labelPosition, Placeholder slicePadding, DropdownComponentState legendLayout, DropdownOptions labelStyle, boolean selected, TextFieldValue textStyle, FloatStateHolder textMeasurer, float startAngle, float strokeWidth, Function1 onSliceClick, Function1 onLegendClick, long sliceId, float sweepAngle) {
        this.themeColors = themeColors2;
        this.legendStyle = legendStyle;
        this.enabled = enabled;
        this.sliceColors = sliceColors;
        this.labelPosition = labelPosition;
        this.slicePadding = slicePadding;
        this.legendLayout = legendLayout;
        this.labelStyle = labelStyle;
        this.selected = selected;
        this.textStyle = textStyle;
        this.textMeasurer = textMeasurer;
        this.startAngle = startAngle;
        this.strokeWidth = strokeWidth;
        this.onSliceClick = onSliceClick;
        this.onLegendClick = onLegendClick;
        this.sliceId = sliceId;
        this.sweepAngle = sweepAngle;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // p1 must be a Composer and p2 an Integer, or the casts throw ClassCastException; a null
        // p2 passes the cast. DropdownMenu's return value is handed back unchanged.
        return DropdownComponentsKt.DropdownMenu(this.themeColors, null, this.legendStyle, this.enabled, this.sliceColors, this.labelPosition, this.slicePadding, this.legendLayout, this.labelStyle, this.selected, this.textStyle, this.textMeasurer, this.startAngle, this.strokeWidth, this.onSliceClick, this.onLegendClick, this.sliceId, this.sweepAngle, (Composer) p1, (Integer) p2);
    }
}
