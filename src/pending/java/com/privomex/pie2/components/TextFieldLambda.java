package com.privomex.pie2.components;

import text.TextStyle;

import androidx.compose.foundation.text.F_2;
import androidx.compose.foundation.text.input.b_2;
import androidx.compose.foundation.text.input.d_2;
import androidx.compose.foundation.text.input.f_2;
import androidx.compose.foundation.text.input.k_2;
import androidx.compose.foundation.text.input.l_2;
import androidx.compose.foundation.text.input.m_2;
import androidx.compose.ui.e_2;

import functions.Function2;

import placement.PromotedPlacement;

import runtime.Composer;

import scope.RowScope;

// Captured arguments of a textInput call; the decorator is passed on as captured.
public final class TextFieldLambda implements Function2 {
   public final InputType inputType;
   public final b_2 state;
   public final b_2 supportingState;
   public final FieldState fieldState;
   public final m_2 adjustment;
   public final e_2 modifier;
   public final boolean enabled;
   public final TextStyle textStyle;
   public final F_2 keyboardOptions;
   public final d_2 keyboardActionHandler;
   public final l_2 lineLimits;
   public final RowScope rowScope;
   public final PromotedPlacement promotedPlacement;
   public final f_2 decorator;
   public final k_2 outputTransformation;
   public final int changed;

   /**
    * decorator, the fourteenth parameter, is stored and passed on. state and supportingState
    * share the type b_2, so swapping them at a call site compiles without complaint.
    */
   public TextFieldLambda(InputType inputType, b_2 state, b_2 supportingState, FieldState fieldState, m_2 adjustment, e_2 modifier, boolean enabled, TextStyle textStyle, F_2 keyboardOptions, d_2 keyboardActionHandler, l_2 lineLimits, RowScope rowScope, PromotedPlacement promotedPlacement, f_2 decorator, k_2 outputTransformation, int changed) {
      this.inputType = inputType;
      this.state = state;
      this.supportingState = supportingState;
      this.fieldState = fieldState;
      this.adjustment = adjustment;
      this.modifier = modifier;
      this.enabled = enabled;
      this.textStyle = textStyle;
      this.keyboardOptions = keyboardOptions;
      this.keyboardActionHandler = keyboardActionHandler;
      this.lineLimits = lineLimits;
      this.rowScope = rowScope;
      this.promotedPlacement = promotedPlacement;
      this.decorator = decorator;
      this.outputTransformation = outputTransformation;
      this.changed = changed;
   }

   @Override
   public final Object invoke(Object p1, Object p2) {
      // decorator fills the fourteenth slot as captured. p1 must be a Composer and p2 an
      // Integer, or the casts throw ClassCastException. changed passes through exactly as
      // captured.
      return TextInputKt.textInput(this.inputType, this.state, this.supportingState, this.fieldState, this.adjustment, this.modifier, this.enabled, this.textStyle, this.keyboardOptions, this.keyboardActionHandler, this.lineLimits, this.rowScope, this.promotedPlacement, this.decorator, this.outputTransformation, this.changed, (Composer)p1, (Integer)p2);
   }
}
