package com.renvalio.language.ui

import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.os.LocaleListCompat
import androidx.lifecycle.ViewModel
import java.util.Locale
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/** A language the app can be shown in, as the language list draws it. */
data class DisplayLanguage(
    val langCode: String,
    @StringRes val labelRes: Int,
    @StringRes val descriptionRes: Int,
    val isSelected: Boolean,
) {
    val testTag: String get() = "language_item_$langCode"
}

/** The languages of the language selector, the app's current one selected. */
data class LanguageListModel(val languages: List<DisplayLanguage>)

/**
 * The language selector: lists the app's languages and applies the one chosen to the whole app
 * (AppCompat's per-app locales, which also recreate the open activities).
 */
class LanguageViewModel(
    private val currentLanguage: () -> String = {
        AppCompatDelegate.getApplicationLocales()[0]?.language ?: Locale.getDefault().language
    },
    private val applyLanguage: (String) -> Unit = { code ->
        AppCompatDelegate.setApplicationLocales(LocaleListCompat.forLanguageTags(code))
    },
) : ViewModel() {

    private val _uiState = MutableStateFlow(model(currentLanguage()))
    val uiState: StateFlow<LanguageListModel> = _uiState.asStateFlow()

    fun changeLanguage(language: DisplayLanguage) {
        if (language.isSelected) return
        applyLanguage(language.langCode)
        _uiState.value = model(language.langCode)
    }

    private fun model(selected: String) = LanguageListModel(
        SUPPORTED.map { (code, label, description) -> DisplayLanguage(code, label, description, code == selected) },
    )

    private companion object {
        val SUPPORTED = listOf(
            Triple("en", R.string.language_ui_english, R.string.language_ui_english_description),
            Triple("de", R.string.language_ui_german, R.string.language_ui_german_description),
            Triple("it", R.string.language_ui_italian, R.string.language_ui_italian_description),
            Triple("es", R.string.language_ui_spanish, R.string.language_ui_spanish_description),
        )
    }
}
