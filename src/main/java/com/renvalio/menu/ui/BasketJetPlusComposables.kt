/*
 * Holds the two OTP modal FAQ blocks as composable lambda values, each delegating to its content
 * object.
 */
package com.renvalio.menu.ui

import androidx.compose.runtime.Composable

object BasketJetPlusComposables {
    val otpModalContentOne : @Composable () -> Unit = {
        JetPlusOtpModalContentOne.composeContent()
    }
    val otpModalContentTwo : @Composable () -> Unit = {
        JetPlusOtpModalContentTwo.composeContent()
    }
}
