/*
 * Captures an Option call as a function of a Composer and an Integer. The constructor keeps seven
 * of its eight arguments and discards componentsHolder, the second.
 */
package com.privomex.pie2.components;

import androidx.compose.foundation.layout.r0_2;

import functions.Function2;

import runtime.Composer;

// Captured arguments of an Option call; the holder is always passed on as null.
public final class FooterContentLambda implements Function2 {
   public final r0_2 scope;
   public final boolean enabled;
   public final SelectionState.Multiple selection;
   public final Placeholder placeholder;
   public final DropdownComponentState state;
   public final PieDropdownTokens.Colors colors;
   public final int changed;

   public FooterContentLambda(r0_2 scope, ComponentsHolder componentsHolder, boolean enabled, SelectionState.Multiple selection, Placeholder placeholder, DropdownComponentState state, PieDropdownTokens.Colors colors, int changed) {
      this.scope = scope;
      this.enabled = enabled;
      this.selection = selection;
      this.placeholder = placeholder;
      this.state = state;
      this.colors = colors;
      this.changed = changed;
   }

   @Override
   public final Object invoke(Object p1, Object p2) {
      // Arguments are forwarded in constructor order, scope first and the Composer and Integer
      // casts last; a wrong argument type throws ClassCastException.
      return DropdownComponentsKt.Option(this.scope, null, this.enabled, this.selection, this.placeholder, this.state, this.colors, this.changed, (Composer)p1, (Integer)p2);
   }
}
