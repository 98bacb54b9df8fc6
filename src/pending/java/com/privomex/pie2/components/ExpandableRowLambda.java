/*
 * Captures an ExpandableRow call as a two-argument function. Six of the seven constructor
 * arguments are stored; emptyState, the first, is discarded.
 */
package com.privomex.pie2.components;

import functions.Function2;

import com.privomex.pie2.utils.Action;
import com.privomex.pie2.utils.TextSequence;

import runtime.Composer;

// Captured arguments of an ExpandableRow call; the empty state is always passed on as null.
public final class ExpandableRowLambda implements Function2 {
   public final Action action;
   public final ExpandableItemContent itemContent;
   public final TextSequence text;
   public final String label;
   public final StatusLevel statusLevel;
   public final int changed;

   public ExpandableRowLambda(EmptyState emptyState, Action action, ExpandableItemContent itemContent, TextSequence text, String label, StatusLevel statusLevel, int changed) {
      this.action = action;
      this.itemContent = itemContent;
      this.text = text;
      this.label = label;
      this.statusLevel = statusLevel;
      this.changed = changed;
   }

   @Override
   public final Object invoke(Object p1, Object p2) {
      // Arguments go back in constructor order, with p1 cast to Composer and p2 to Integer; a
      // wrong type throws ClassCastException.
      return ExpandableComponentsKt.ExpandableRow(null, this.action, this.itemContent, this.text, this.label, this.statusLevel, this.changed, (Composer)p1, (Integer)p2);
   }
}
