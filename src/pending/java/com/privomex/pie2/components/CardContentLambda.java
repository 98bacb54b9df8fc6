/*
 * Holds the arguments of one PieDropdown call so the call can be replayed later as a two-argument
 * function of a Composer and an Integer. The constructor copies thirteen of its fourteen arguments
 * into final fields. invoke reads them back in the same order and forwards them to
 * DropdownComponentsKt.PieDropdown, returning what that call returns.
 */
package com.privomex.pie2.components;

import androidx.compose.ui.e_2;

import functions.Function2;

import runtime.Composer;

// Captured arguments of a PieDropdown call; the holder is always passed on as null.
public final class CardContentLambda implements Function2 {
   public final AccessibilityDescriptor accessibilityDescriptor;
   public final DropdownOptions dropdownOptions;
   public final SelectionState selectionState;
   public final e_2 modifier;
   public final AssistiveTextData assistiveText;
   public final ButtonSize buttonSize;
   public final PieIcon.DecorativeIcon decorativeIcon;
   public final boolean enabled;
   public final Placeholder placeholder;
   public final InputState inputState;
   public final int changed;
   public final int changed1;
   public final int changed2;

   /**
    * componentsHolder, the sixth argument, is accepted but never stored, so whatever a caller
    * passes has no effect on invoke.
    */
   public CardContentLambda(AccessibilityDescriptor accessibilityDescriptor, DropdownOptions dropdownOptions, SelectionState selectionState, e_2 modifier, AssistiveTextData assistiveText, ComponentsHolder componentsHolder, ButtonSize buttonSize, PieIcon.DecorativeIcon decorativeIcon, boolean enabled, Placeholder placeholder, InputState inputState, int changed, int changed1, int changed2) {
      this.accessibilityDescriptor = accessibilityDescriptor;
      this.dropdownOptions = dropdownOptions;
      this.selectionState = selectionState;
      this.modifier = modifier;
      this.assistiveText = assistiveText;
      this.buttonSize = buttonSize;
      this.decorativeIcon = decorativeIcon;
      this.enabled = enabled;
      this.placeholder = placeholder;
      this.inputState = inputState;
      this.changed = changed;
      this.changed1 = changed1;
      this.changed2 = changed2;
   }

   @Override
   public final Object invoke(Object p1, Object p2) {
      // p1 must be a Composer and p2 an Integer, or the casts throw ClassCastException; every
      // invocation replays the same captured values.
      return DropdownComponentsKt.PieDropdown(this.accessibilityDescriptor, this.dropdownOptions, this.selectionState, this.modifier, this.assistiveText, null, this.buttonSize, this.decorativeIcon, this.enabled, this.placeholder, this.inputState, this.changed, this.changed1, this.changed2, (Composer)p1, (Integer)p2);
   }
}
