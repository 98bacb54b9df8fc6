/*
 * Shows a two-button dialog asking the user to get another tenant's app, and reports each outcome
 * to promptOtherTenantTracker. onCreate first registers fragment result listeners keyed by
 * PromptButton names. Only on a fresh start does it then show a JetDialog whose button keys are
 * those same names, and track an opened event. Accepting tracks acceptance and calls
 * upgradeActionNavigator, while dismissing tracks dismissal and finishes the activity.
 */
package com.renvalio.appsupport.version.ui

import android.os.Bundle
import com.privomex.ui.view.JetDialog
import dagger.hilt.android.AndroidEntryPoint
import dialogs.DialogResultHandler
import javax.inject.Inject
import resources.R
import tracking.PromptOtherTenantEvent
import tracking.PromptOtherTenantTracker

/**
 * Displays the dialog prompting the user to download the app of another tenant.
 */
@AndroidEntryPoint
internal class PromptOtherTenantDownloadActivity : VersionBaseActivity(), DialogResultHandler {

    @Inject
    lateinit var upgradeActionNavigator: UpgradeActionNavigator

    @Inject
    lateinit var promptOtherTenantTracker: PromptOtherTenantTracker

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Runs on every onCreate, including after recreation, because listeners tied to this
        // activity's lifecycle are dropped when it is destroyed. Registering before the dialog is
        // shown means a button result always has a listener.
        registerResultListeners()

        // if the dialog hasn't yet been created...
        if (savedInstanceState == null) {
            // Button keys are the enum names, so they match the request keys registered in
            // registerResultListeners.
            JetDialog.newInstance(
                JetDialog.build(
                    getString(R.string.dialog_prompt_other_tenant_download_title),
                    getString(R.string.dialog_prompt_other_tenant_download_body),
                    getString(R.string.dialog_prompt_other_tenant_primary_cta),
                    PromptButton.PROMPT_PRIMARY_BUTTON.name,
                    secondaryCtaText = getString(R.string.dialog_prompt_other_tenant_secondary_cta),
                    secondaryCtaKey = PromptButton.PROMPT_DISMISSED.name
                )
            )
                .show(supportFragmentManager, null)

            // track the user landing on the prompt
            promptOtherTenantTracker.track(PromptOtherTenantEvent.PromptOpenedEvent)
        }
    }

    private fun registerResultListeners() {
        // The when covers every PromptButton entry, so adding an entry requires a new branch here.
        PromptButton.entries.forEach { item: PromptButton ->
            when (item) {
                PromptButton.PROMPT_PRIMARY_BUTTON ->
                    supportFragmentManager.setFragmentResultListener(item.name, this) { _, _ ->
                        promptOtherTenantTracker.track(PromptOtherTenantEvent.PromptAcceptedEvent)
                        // The activity is not finished on this path, unlike the dismiss path.
                        upgradeActionNavigator.navigate()
                    }

                PromptButton.PROMPT_DISMISSED ->
                    supportFragmentManager.setFragmentResultListener(item.name, this) { _, _ ->
                        promptOtherTenantTracker.track(PromptOtherTenantEvent.PromptDismissedEvent)
                        finish()
                    }
            }
        }
    }

    /**
     * Each entry's name doubles as a fragment result request key and as a dialog button key.
     */
    enum class PromptButton {
        PROMPT_PRIMARY_BUTTON,
        PROMPT_DISMISSED
    }
}
