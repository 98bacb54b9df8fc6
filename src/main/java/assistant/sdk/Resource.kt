/*
 * Exposes string resource IDs for the consent and privacy screen as getters. Each read goes to the
 * app's R class, and nothing is stored in this object.
 */
package assistant.sdk

import com.renvalio.app.R

/** The strings of the assistant's consent and privacy screen. */
object Resource {
    val assistant_chat_consent_page_amend_consent_view_privacy_policy_label: Int
        get() = R.string.assistant_chat_consent_page_amend_consent_view_privacy_policy_label
    val assistant_settings_consent_switch: Int get() = R.string.assistant_settings_consent_switch
    val assistant_chat_consent_page_consent_message_inapp: Int get() = R.string.assistant_chat_consent_page_consent_message_inapp
}
