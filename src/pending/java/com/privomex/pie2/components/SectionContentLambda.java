/*
 * Captures a DropdownField call so it can run later as a function of a Composer and an Integer.
 * invoke forwards the nine stored values in constructor order.
 */
package com.privomex.pie2.components;

import androidx.compose.ui.e_2;

import functions.Function2;

import runtime.Composer;

// Captured arguments of a DropdownField call; the holder is always passed on as null.
public final class SectionContentLambda implements Function2 {
   public final PieDropdownTokens.Colors colors;
   public final boolean enabled;
   public final PieIcon.DecorativeIcon icon;
   public final SelectionState selectionState;
   public final Placeholder placeholder;
   public final DropdownComponentState state;
   public final e_2 modifier;
   public final int changed;
   public final int changed1;

   /**
    * componentsHolder, the first parameter, is accepted but not kept.
    */
   public SectionContentLambda(ComponentsHolder componentsHolder, PieDropdownTokens.Colors colors, boolean enabled, PieIcon.DecorativeIcon icon, SelectionState selectionState, Placeholder placeholder, DropdownComponentState state, e_2 modifier, int changed, int changed1) {
      this.colors = colors;
      this.enabled = enabled;
      this.icon = icon;
      this.selectionState = selectionState;
      this.placeholder = placeholder;
      this.state = state;
      this.modifier = modifier;
      this.changed = changed;
      this.changed1 = changed1;
   }

   @Override
   public final Object invoke(Object p1, Object p2) {
      // The casts of p1 to Composer and p2 to Integer throw ClassCastException on other types;
      // changed and changed1 pass through as captured.
      return DropdownComponentsKt.DropdownField(null, this.colors, this.enabled, this.icon, this.selectionState, this.placeholder, this.state, this.modifier, this.changed, this.changed1, (Composer)p1, (Integer)p2);
   }
}
