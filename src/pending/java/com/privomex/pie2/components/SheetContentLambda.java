/*
 * Captures the arguments of a DropdownMenuBox call as a three-argument ContentCreator3, so the
 * menu content can be produced later from a T_2 value, a Composer and an Integer. The constructor
 * stores twenty of its twenty-one arguments as final fields. The floats, the long and the booleans
 * are copied by value, while the two Function1 callbacks, onExpandedChange and onSelect, are kept
 * by reference. invoke hands all of them back in constructor order.
 */
package com.privomex.pie2.components;

import runtime.Composer;
import runtime.FloatStateHolder;

import androidx.compose.material3.T_2;

import functions.ContentCreator3;
import functions.Function1;

import textinput.TextFieldValue;

// Captured arguments of a DropdownMenuBox call; the holder is always passed on as null.
public final class SheetContentLambda implements ContentCreator3 {
   public final AccessibilityDescriptor accessibilityDescriptor;
   public final ButtonSize buttonSize;
   public final DropdownComponentState dropdownState;
   public final SelectionState selectionState;
   public final AssistiveTextData assistiveText;
   public final InputState inputState;
   public final PieDropdownTokens.Colors colors;
   public final boolean enabled;
   public final FloatStateHolder floatStateHolder;
   public final PieIcon.DecorativeIcon decorativeIcon;
   public final Placeholder placeholder;
   public final DropdownOptions dropdownOptions;
   public final boolean focused;
   public final TextFieldValue textFieldValue;
   public final float minWidth;
   public final float maxWidth;
   public final Function1 onExpandedChange;
   public final Function1 onSelect;
   public final long containerColor;
   public final float elevation;

   /**
    * componentsHolder, the tenth parameter, is the only one not stored; minWidth and maxWidth
    * share type float, and onExpandedChange and onSelect share Function1, so swapping either pair
    * compiles.
    */
   public SheetContentLambda(AccessibilityDescriptor accessibilityDescriptor, ButtonSize buttonSize, DropdownComponentState dropdownState, SelectionState selectionState, AssistiveTextData assistiveText, InputState inputState, PieDropdownTokens.Colors colors, boolean enabled, FloatStateHolder floatStateHolder, ComponentsHolder componentsHolder, PieIcon.DecorativeIcon decorativeIcon, Placeholder placeholder, DropdownOptions dropdownOptions, boolean focused, TextFieldValue textFieldValue, float minWidth, float maxWidth, Function1 onExpandedChange, Function1 onSelect, long containerColor, float elevation) {
      this.accessibilityDescriptor = accessibilityDescriptor;
      this.buttonSize = buttonSize;
      this.dropdownState = dropdownState;
      this.selectionState = selectionState;
      this.assistiveText = assistiveText;
      this.inputState = inputState;
      this.colors = colors;
      this.enabled = enabled;
      this.floatStateHolder = floatStateHolder;
      this.decorativeIcon = decorativeIcon;
      this.placeholder = placeholder;
      this.dropdownOptions = dropdownOptions;
      this.focused = focused;
      this.textFieldValue = textFieldValue;
      this.minWidth = minWidth;
      this.maxWidth = maxWidth;
      this.onExpandedChange = onExpandedChange;
      this.onSelect = onSelect;
      this.containerColor = containerColor;
      this.elevation = elevation;
   }

   @Override
   public final Object invoke(Object p1, Object p2, Object p3) {
      // p1 is cast to T_2, p2 to Composer and p3 to Integer, after the twenty captured values;
      // arguments of other types throw ClassCastException.
      return DropdownComponentsKt.DropdownMenuBox(this.accessibilityDescriptor, this.buttonSize, this.dropdownState, this.selectionState, this.assistiveText, this.inputState, this.colors, this.enabled, this.floatStateHolder, null, this.decorativeIcon, this.placeholder, this.dropdownOptions, this.focused, this.textFieldValue, this.minWidth, this.maxWidth, this.onExpandedChange, this.onSelect, this.containerColor, this.elevation, (T_2)p1, (Composer)p2, (Integer)p3);
   }
}
