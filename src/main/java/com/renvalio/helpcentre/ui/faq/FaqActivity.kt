/*
 * Hosts the FAQ screen by passing the FAQ view model into FaqScreen, with a single or dual pane
 * layout chosen by window width. It turns the screen's actions into activity work. Exit finishes
 * the activity, other list actions go to the view model, and Contact us opens the help form for
 * that article.
 */
package com.renvalio.helpcentre.ui.faq

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import com.google.accompanist.adaptive.calculateDisplayFeatures
import com.renvalio.app.helpViewModelFactory
import app.help.HelpCentreIntentCreator
import com.renvalio.helpcentre.ui.faq.compose.FaqDetailUiAction
import com.renvalio.helpcentre.ui.faq.compose.FaqScreen
import yj.Article
import com.renvalio.helpcentre.ui.faq.compose.IconModel
import screen.ScreenContentType
import theme.PieTheme

/**
 * The help centre's FAQ: the topics and their articles, side by side on a wide window.
 */
class FaqActivity : ComponentActivity() {
    private val viewModel: FaqViewModel by viewModels { helpViewModelFactory() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This runs only on a fresh start, so a recreated activity does not reopen an article the
        // user has since closed; the view model waits for the topics to load before opening it.
        if (savedInstanceState == null) intent.getStringExtra("articleId")?.let(viewModel::openArticle)
        setContent {
            // At 840 dp wide or more (for example a 900 dp landscape tablet), the topics and the
            // article share the screen; at 600 dp only one pane shows at a time.
            val contentType = if (resources.configuration.screenWidthDp >= 840) {
                ScreenContentType.DUAL_PANE
            } else {
                ScreenContentType.SINGLE_PANE
            }
            PieTheme {
                FaqScreen(
                    contentType = contentType,
                    displayFeatures = calculateDisplayFeatures(this),
                    faqViewModel = viewModel,
                    isLiveChatAvailable = false,
                    onListUiAction = { action, _ ->
                        if (action == IconModel.Exit) finish() else viewModel.onListUiAction(action)
                    },
                    onDetailUiAction = { action ->
                        when (action) {
                            is FaqDetailUiAction.ContactUs -> startActivity(
                                HelpCentreIntentCreator().createHelpFormIntent(
                                    this,
                                    article = Article(action.article.id, action.article.title, action.article.url),
                                ),
                            )
                        }
                    },
                )
            }
        }
    }
}
