/*
 * Dagger MembersInjector for TelleNiaWebPageActivity. The constructor keeps four providers.
 * injectMembers asks each provider for a value and writes it into the activity through the
 * matching static helper, which other code can also call to set a single field.
 */
package com.privomex.tellenia;

import app.brand.AppConfiguration;
import app.brand.AppInfo;
import app.brand.CountryCode;
import locale.AppLocaleManager;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class TelleNiaWebPageMembersInjector implements MembersInjector<TelleNiaWebPageActivity> {
    private final Provider<AppConfiguration> appConfigurationProvider;
    private final Provider<AppInfo> appInfoProvider;
    private final Provider<CountryCode> countryCodeProvider;
    private final Provider<AppLocaleManager> appLocaleManagerProvider;

    public TelleNiaWebPageMembersInjector(Provider<AppConfiguration> appConfigurationProvider, Provider<AppInfo> appInfoProvider,
            Provider<CountryCode> countryCodeProvider, Provider<AppLocaleManager> appLocaleManagerProvider) {
        this.appConfigurationProvider = appConfigurationProvider;
        this.appInfoProvider = appInfoProvider;
        this.countryCodeProvider = countryCodeProvider;
        this.appLocaleManagerProvider = appLocaleManagerProvider;
    }

    @Override
    public void injectMembers(TelleNiaWebPageActivity instance) {
        // Makes one get() per provider per call, in a fixed order: configuration, app info,
        // country code, locale manager. Whether each value is new or shared depends on the
        // provider's binding.
        injectAppConfiguration(instance, appConfigurationProvider.get());
        injectAppInfo(instance, appInfoProvider.get());
        injectCountryCode(instance, countryCodeProvider.get());
        injectAppLocaleManager(instance, appLocaleManagerProvider.get());
    }

    /**
     * Writes the field directly with no null check, so the activity's field must be visible from
     * this package.
     */
    public static void injectAppConfiguration(TelleNiaWebPageActivity instance, AppConfiguration appConfiguration) {
        instance.appConfiguration = appConfiguration;
    }

    public static void injectAppInfo(TelleNiaWebPageActivity instance, AppInfo appInfo) {
        instance.appInfo = appInfo;
    }

    public static void injectCountryCode(TelleNiaWebPageActivity instance, CountryCode countryCode) {
        instance.countryCode = countryCode;
    }

    public static void injectAppLocaleManager(TelleNiaWebPageActivity instance, AppLocaleManager appLocaleManager) {
        instance.appLocaleManager = appLocaleManager;
    }
}
