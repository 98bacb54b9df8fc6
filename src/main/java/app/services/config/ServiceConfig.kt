package app.services.config

import model.AppLanguage

/** The entries of the legal page; [onDataSettings] opens the data consent choice. */
fun interface ServiceConfig {
    suspend fun getLegalItems(onDataSettings: () -> Unit): List<AppLanguage>
}
