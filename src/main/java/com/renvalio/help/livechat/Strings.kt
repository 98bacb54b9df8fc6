/*
 * Exposes three help-chat string resource ids as properties, each read from R.string when
 * accessed.
 */
package com.renvalio.help.livechat

import app.help.R

/** The help chat's strings by name. */
object Strings {
    val help_label_ok: Int get() = R.string.help_label_ok
    val toast_zendesk_initialisation_error: Int get() = R.string.toast_zendesk_initialisation_error
    val label_accessibility_loading: Int get() = R.string.label_accessibility_loading
}
