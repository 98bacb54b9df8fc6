/*
 * Captures a SingleSelection call as a function of a Composer and an Integer. The constructor
 * keeps seven of its eight arguments and discards componentsHolder, the second.
 */
package com.privomex.pie2.components;

import androidx.compose.foundation.layout.r0_2;

import functions.Function2;

import runtime.Composer;

// Captured arguments of a SingleSelection call; the holder is always passed on as null.
public final class HeaderContentLambda implements Function2 {
   public final r0_2 scope;
   public final PieDropdownTokens.Colors colors;
   public final boolean enabled;
   public final SelectionState.Single selection;
   public final Placeholder placeholder;
   public final DropdownComponentState state;
   public final int changed;

   public HeaderContentLambda(r0_2 scope, ComponentsHolder componentsHolder, PieDropdownTokens.Colors colors, boolean enabled, SelectionState.Single selection, Placeholder placeholder, DropdownComponentState state, int changed) {
      this.scope = scope;
      this.colors = colors;
      this.enabled = enabled;
      this.selection = selection;
      this.placeholder = placeholder;
      this.state = state;
      this.changed = changed;
   }

   @Override
   public final Object invoke(Object p1, Object p2) {
      // Values go out in constructor order, with colors ahead of enabled; p1 and p2 must be a
      // Composer and an Integer, or the casts throw ClassCastException.
      return DropdownComponentsKt.SingleSelection(this.scope, null, this.colors, this.enabled, this.selection, this.placeholder, this.state, this.changed, (Composer)p1, (Integer)p2);
   }
}
