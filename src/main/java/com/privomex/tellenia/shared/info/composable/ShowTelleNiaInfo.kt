package com.privomex.tellenia.shared.info.composable

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import com.privomex.tellenia.R

/** Explains stamp cards: how stamps are collected and turned into a reward. */
fun showTelleNiaInfo(activity: AppCompatActivity) {
    AlertDialog.Builder(activity)
        .setTitle(R.string.stamp_cards_info_title)
        .setMessage(R.string.stamp_cards_info_message)
        .setPositiveButton(R.string.stamp_cards_info_button, null)
        .show()
}
