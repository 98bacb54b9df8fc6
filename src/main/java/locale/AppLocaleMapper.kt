package locale

/** Maps the app's language to the tag the search backend takes. */
object AppLocaleMapper {
    fun toLanguage(appLocale: AppLocale): String = appLocale.language.locale.toLanguageTag()
}
