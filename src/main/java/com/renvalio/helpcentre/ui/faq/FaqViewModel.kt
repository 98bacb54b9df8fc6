package com.renvalio.helpcentre.ui.faq

import androidx.annotation.StringRes
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.help.R
import com.renvalio.helpcentre.ui.faq.compose.IconModel
import faqdata.FaqArticle
import faqdata.FaqTopic
import java.io.IOException
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import retrofit2.HttpException
import retrofit2.http.GET

/** The help centre's FAQ on the program's server. */
interface FaqService {
    @GET("help/faq/topics")
    suspend fun topics(): List<FaqTopic>
}

/** Why the topics could not be shown, with the text that tells the user. */
enum class FaqError(@StringRes val description: Int) {
    NETWORK(R.string.help_faq_error_network),
    SERVER(R.string.help_faq_error_server),
}

/** The topic list's state. */
sealed interface FaqState {
    data object Loading : FaqState

    data class Content(val topics: List<FaqTopic>) : FaqState

    data class Error(val error: FaqError) : FaqState
}

/**
 * The FAQ screen: the topics and, when one is open, the article shown ([contentDisplayState]).
 */
data class FaqScreenUiState(
    val topicsDisplayState: FaqState = FaqState.Loading,
    val contentDisplayState: FaqArticle? = null,
) {
    val isArticleOpen: Boolean get() = contentDisplayState != null
}

class FaqViewModel(private val faqService: FaqService) : ViewModel() {
    private val _screenState = MutableStateFlow(FaqScreenUiState())
    val screenState: StateFlow<FaqScreenUiState> = _screenState.asStateFlow()

    init {
        loadTopics()
    }

    fun loadTopics() {
        _screenState.update { it.copy(topicsDisplayState = FaqState.Loading) }
        viewModelScope.launch {
            val state = try {
                FaqState.Content(faqService.topics())
            } catch (e: HttpException) {
                FaqState.Error(FaqError.SERVER)
            } catch (e: IOException) {
                FaqState.Error(FaqError.NETWORK)
            }
            _screenState.update { it.copy(topicsDisplayState = state) }
        }
    }

    /** Opens the article [articleId] once the topics holding it are loaded. */
    fun openArticle(articleId: String) {
        viewModelScope.launch {
            val topics = (screenState.first { it.topicsDisplayState !is FaqState.Loading }.topicsDisplayState as? FaqState.Content)?.topics
            topics?.flatMap { it.articles }?.firstOrNull { it.id == articleId }
                ?.let { article -> _screenState.update { it.copy(contentDisplayState = article) } }
        }
    }

    /** Opens and closes articles and retries; the search term is filtered by the list itself. */
    fun onListUiAction(action: IconModel) {
        when (action) {
            is IconModel.ArticleClicked -> _screenState.update { it.copy(contentDisplayState = action.article) }
            IconModel.CloseArticle -> _screenState.update { it.copy(contentDisplayState = null) }
            IconModel.RetryClicked -> loadTopics()
            else -> Unit
        }
    }
}
