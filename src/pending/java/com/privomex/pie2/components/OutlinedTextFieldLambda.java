package com.privomex.pie2.components;

import functions.Function1;
import functions.Function2;

import androidx.compose.foundation.text.F_2;
import androidx.compose.foundation.text.input.b_2;
import androidx.compose.foundation.text.input.d_2;
import androidx.compose.foundation.text.input.f_2;
import androidx.compose.foundation.text.input.m_2;
import androidx.compose.ui.e_2;

import runtime.Composer;

import scope.RowScope;

// Captured arguments of a pieTextInput call; the decorator is passed on as captured.
public final class OutlinedTextFieldLambda implements Function2 {
   public final Label label;
   public final Function1 onValueChange;
   public final e_2 modifier;
   public final AssistiveTextData assistiveText;
   public final TextInputCharacterLimit characterLimit;
   public final TextInputClearText clearText;
   public final String placeholder;
   public final b_2 state;
   public final InputType inputType;
   public final RowScope rowScope;
   public final d_2 keyboardActionHandler;
   public final F_2 keyboardOptions;
   public final IconContent leadingIcon;
   public final f_2 decorator;
   public final String suffix;
   public final SegmentedSize segmentedSize;
   public final FieldState fieldState;
   public final m_2 labelPosition;
   public final IconContent trailingIcon;
   public final int changed;
   public final int changed1;
   public final int changed2;

   /**
    * decorator, the fourteenth parameter, is stored and passed on. placeholder and suffix are
    * both String, and leadingIcon and trailingIcon are both IconContent, so swapping either pair
    * still compiles.
    */
   public OutlinedTextFieldLambda(Label label, Function1 onValueChange, e_2 modifier, AssistiveTextData assistiveText, TextInputCharacterLimit characterLimit, TextInputClearText clearText, String placeholder, b_2 state, InputType inputType, RowScope rowScope, d_2 keyboardActionHandler, F_2 keyboardOptions, IconContent leadingIcon, f_2 decorator, String suffix, SegmentedSize segmentedSize, FieldState fieldState, m_2 labelPosition, IconContent trailingIcon, int changed, int changed1, int changed2) {
      this.label = label;
      this.onValueChange = onValueChange;
      this.modifier = modifier;
      this.assistiveText = assistiveText;
      this.characterLimit = characterLimit;
      this.clearText = clearText;
      this.placeholder = placeholder;
      this.state = state;
      this.inputType = inputType;
      this.rowScope = rowScope;
      this.keyboardActionHandler = keyboardActionHandler;
      this.keyboardOptions = keyboardOptions;
      this.leadingIcon = leadingIcon;
      this.decorator = decorator;
      this.suffix = suffix;
      this.segmentedSize = segmentedSize;
      this.fieldState = fieldState;
      this.labelPosition = labelPosition;
      this.trailingIcon = trailingIcon;
      this.changed = changed;
      this.changed1 = changed1;
      this.changed2 = changed2;
   }

   @Override
   public final Object invoke(Object p1, Object p2) {
      // decorator fills the fourteenth slot as captured. p1 must be a Composer and p2 an
      // Integer, or the casts throw ClassCastException. The three changed values pass through in
      // captured order.
      return TextInputKt.pieTextInput(this.label, this.onValueChange, this.modifier, this.assistiveText, this.characterLimit, this.clearText, this.placeholder, this.state, this.inputType, this.rowScope, this.keyboardActionHandler, this.keyboardOptions, this.leadingIcon, this.decorator, this.suffix, this.segmentedSize, this.fieldState, this.labelPosition, this.trailingIcon, this.changed, this.changed1, this.changed2, (Composer)p1, (Integer)p2);
   }
}
