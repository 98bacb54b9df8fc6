package configuration

import java.util.Currency
import java.util.Locale

/** The currency of the config's tenant ("uk" → "GBP"). */
val JetAssistantConfig.currencyCode: () -> String
    get() = { Currency.getInstance(Locale("", tenant().uppercase().replace("UK", "GB"))).currencyCode }

/** The country of the config's tenant, as an ISO code ("uk" → "GB"). */
val JetAssistantConfig.countryCodeProvider: () -> String
    get() = { tenant().uppercase().replace("UK", "GB") }

/** The locale prices are shown in: the device's language in the tenant's country. */
val JetAssistantConfig.localeProvider: () -> Locale
    get() = { Locale(Locale.getDefault().language, countryCodeProvider()) }

/** The symbol of the tenant's currency ("£"). */
val JetAssistantConfig.currencySymbolProvider: () -> String
    get() = { Currency.getInstance(currencyCode()).getSymbol(localeProvider()) }
