package contactus

import app.routing.AppLanguage

/** The contact-us form, with its reason filled in. */
data class ContactUsDestination(val predefinedReason: String, val appCategory: String) : AppLanguage
