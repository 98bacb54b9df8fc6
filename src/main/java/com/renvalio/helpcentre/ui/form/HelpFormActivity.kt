/*
 * Hosts the help form. It reads the launching intent's extras into an InitialFormData, passes that
 * with the form's view model to HelpFormScreen, and finishes when the screen reports Exit.
 */
package com.renvalio.helpcentre.ui.form

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.core.content.IntentCompat
import app.help.HelpCentreIntentCreator
import com.renvalio.app.helpViewModelFactory
import formdata.InitialFormData
import help.form.HelpFormScreen
import help.form.HelpFormUiAction
import theme.PieTheme
import yj.Article
import yj.Query

/**
 * The help form, started with the extras of HelpCentreIntentCreator.createHelpFormIntent.
 */
class HelpFormActivity : ComponentActivity() {
    /**
     * The view model comes from the help factory and survives configuration changes, unlike
     * initialFormData below.
     */
    private val viewModel: HelpFormViewModel by viewModels { helpViewModelFactory() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Every extra is optional: missing strings and a missing article stay null, and a missing
        // query list becomes empty. The data is rebuilt from the intent on every creation,
        // recreation included.
        val initialFormData = InitialFormData(
            message = intent.getStringExtra(HelpCentreIntentCreator.EXTRA_MESSAGE),
            orderId = intent.getStringExtra(HelpCentreIntentCreator.EXTRA_ORDER_ID),
            contactReason = intent.getStringExtra(HelpCentreIntentCreator.EXTRA_CONTACT_REASON),
            contactReasonId = intent.getStringExtra(HelpCentreIntentCreator.EXTRA_CONTACT_REASON_ID),
            origin = intent.getStringExtra(HelpCentreIntentCreator.EXTRA_CONTACT_ORIGIN),
            article = IntentCompat.getParcelableExtra(intent, HelpCentreIntentCreator.EXTRA_ARTICLE, Article::class.java),
            queries = IntentCompat.getParcelableArrayListExtra(intent, HelpCentreIntentCreator.EXTRA_HELP_QUERIES, Query::class.java).orEmpty(),
        )
        setContent {
            PieTheme {
                HelpFormScreen(viewModel, initialFormData) { action ->
                    when (action) {
                        HelpFormUiAction.Exit -> finish()
                    }
                }
            }
        }
    }
}
