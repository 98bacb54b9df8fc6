package com.privomex.tellenia.shared.info.composable

import androidx.appcompat.app.AppCompatActivity

/** Explains stamp cards: the "how it works" sheet over the [activity]. */
fun showTelleNiaInfo(activity: AppCompatActivity) = activity.showTelleNiaHowItWorksModal()
