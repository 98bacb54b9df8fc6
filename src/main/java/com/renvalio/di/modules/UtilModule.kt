/*
 * Dagger module that wraps the activity's InputMethodManager in a Keyboard, so an Activity must be
 * bound in the graph.
 */
package com.renvalio.di.modules

import android.app.Activity
import android.content.Context
import android.view.inputmethod.InputMethodManager

import dagger.Module
import dagger.Provides

import keyboard.Keyboard

@Module
internal class UtilModule {

    /**
     * Unscoped, so each injection point gets a new Keyboard.
     */
    @Provides
    fun providesKeyboard(activity: Activity) =
        Keyboard(
            activity.getSystemService(
                Context.INPUT_METHOD_SERVICE,
            ) as InputMethodManager,
        )
}
