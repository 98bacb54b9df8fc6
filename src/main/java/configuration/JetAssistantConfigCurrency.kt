package configuration

import java.util.Currency
import java.util.Locale

/** The currency of the config's tenant ("uk" → "GBP"). */
val JetAssistantConfig.currencyCode: () -> String
    get() = { Currency.getInstance(Locale("", tenant().uppercase().replace("UK", "GB"))).currencyCode }
