/*
 * Makes sure one installation id exists and is shared at startup. saveInstallationId reads the id
 * from JustEatPreferences and, when it is null or blank, generates and stores a new one. It then
 * mirrors the id into the common SharedPreferences under INSTALL_ID and passes it to the crash
 * logger as the user id. The generator defaults to a random UUID string but can be replaced
 * through the constructor.
 */
package com.renvalio.di

import android.content.SharedPreferences
import logging.CrashLogger
import logging.Logger
import preferences.JustEatPreferences
import java.util.UUID

class BootstrapPreferencesFacade @JvmOverloads constructor(
    private val renvaLioPreferences: JustEatPreferences,
    private val commonSharedPreferences: SharedPreferences,
    private val crashLogger: CrashLogger,
    private val generateId: () -> String = { UUID.randomUUID().toString() }
) : BootstrapPreferences {

    override fun saveInstallationId() {
        val now = System.currentTimeMillis()
        var installationId = renvaLioPreferences.installationId
        // A null or blank stored id is replaced, and the new id is written to renvaLioPreferences
        // first.
        if (installationId == null || installationId.isBlank()) {
            installationId = generateNewInstallationId()
        }
        // renvaLioPreferences is the source of truth; the common copy follows it.
        ensureInstallationIdIsCommonAcrossAllSharedPrefs(installationId)
        updateCrashReportingUserId(installationId)
        Logger.debug("BootstrapPreferencesFacade", "saveInstallationId elapsed time: %s ms", System.currentTimeMillis() - now)
    }

    private fun generateNewInstallationId(): String {
        val newId = generateId()
        renvaLioPreferences.installationId = newId
        return newId
    }

    private fun updateCrashReportingUserId(renvaLioPrefsInstallationId: String?) {
        crashLogger.setUserId(renvaLioPrefsInstallationId)
    }

    private fun ensureInstallationIdIsCommonAcrossAllSharedPrefs(renvaLioPrefsInstallationId: String?) {
        // A missing key reads as an empty string, which the blank check below treats as no id.
        val commonPrefsInstallationId = commonSharedPreferences.getString("INSTALL_ID", "")

        commonSharedPreferences.run {
            // Because run is inline, this return exits the whole method: a stored "abc" matching
            // "abc" skips the write, while an empty or different stored value is overwritten.
            if (commonPrefsInstallationId.isNullOrBlank().not() && commonPrefsInstallationId == renvaLioPrefsInstallationId) {
                return
            }

            edit().apply {
                putString("INSTALL_ID", renvaLioPrefsInstallationId)
                // apply persists asynchronously, so the common copy may reach disk after
                // saveInstallationId returns.
                apply()
            }
        }
    }
}
