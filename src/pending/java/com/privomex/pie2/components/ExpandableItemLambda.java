/*
 * Captures an ExpandableItem call so it can run later as a function of a Composer and an Integer.
 * The constructor stores ten of its eleven arguments, and invoke passes them back to
 * ExpandableComponentsKt.ExpandableItem in constructor order.
 */
package com.privomex.pie2.components;

import padding.ItemPadding;

import functions.Function2;

import androidx.compose.ui.e_2;

import com.privomex.pie2.utils.Action;
import com.privomex.pie2.utils.TextSequence;

import runtime.Composer;

// Captured arguments of an ExpandableItem call; the empty state is always passed on as null.
public final class ExpandableItemLambda implements Function2 {
   public final TextSequence text;
   public final StatusLevel statusLevel;
   public final e_2 modifier;
   public final ExpandableItemContent itemContent;
   public final Action action;
   public final ItemPadding itemPadding;
   public final ButtonLayout buttonLayout;
   public final String label;
   public final int changed;
   public final int changed1;

   /**
    * emptyState, the fourth argument, is dropped here and never reaches invoke.
    */
   public ExpandableItemLambda(TextSequence text, StatusLevel statusLevel, e_2 modifier, EmptyState emptyState, ExpandableItemContent itemContent, Action action, ItemPadding itemPadding, ButtonLayout buttonLayout, String label, int changed, int changed1) {
      this.text = text;
      this.statusLevel = statusLevel;
      this.modifier = modifier;
      this.itemContent = itemContent;
      this.action = action;
      this.itemPadding = itemPadding;
      this.buttonLayout = buttonLayout;
      this.label = label;
      this.changed = changed;
      this.changed1 = changed1;
   }

   @Override
   public final Object invoke(Object p1, Object p2) {
      // p1 is cast to Composer and p2 to Integer, and other types throw ClassCastException;
      // changed and changed1 are forwarded unchanged.
      return ExpandableComponentsKt.ExpandableItem(this.text, this.statusLevel, this.modifier, null, this.itemContent, this.action, this.itemPadding, this.buttonLayout, this.label, this.changed, this.changed1, (Composer)p1, (Integer)p2);
   }
}
