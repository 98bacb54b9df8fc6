/*
 * Gathers the string resource ids that the upgrade dialog uses in one object: the dialog's title,
 * its update messages and its button labels, each read through this object.
 */
package mf

import resources.R

/**
 * The texts of the upgrade screen.
 */
object UpgradeStrings {
    val dialog_title_update = R.string.dialog_title_update
    val dialog_message_update_forced = R.string.dialog_message_update_forced
    val dialog_message_update_optional = R.string.dialog_message_update_optional
    val dialog_message_update_car = R.string.dialog_message_update_car
    val dialog_negative_button_update = R.string.dialog_negative_button_update
    val dialog_positive_button_update = R.string.dialog_positive_button_update
    val dialog_positive_button_kill = R.string.dialog_positive_button_kill
    val dialog_message_got_it = R.string.dialog_message_got_it
}
