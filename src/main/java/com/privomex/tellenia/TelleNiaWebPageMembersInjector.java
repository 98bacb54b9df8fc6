package com.privomex.tellenia;

import app.brand.AppConfiguration;
import app.brand.AppInfo;
import app.brand.CountryCode;
import locale.AppLocaleManager;
import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Each static method only assigns one dependency to one activity field, so the call order does not
 * matter.
 */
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
        injectConfig(instance, appConfigurationProvider.get());
        injectStampsRepository(instance, appInfoProvider.get());
        injectDeepLinkHandler(instance, countryCodeProvider.get());
        injectAnalytics(instance, appLocaleManagerProvider.get());
    }

    public static void injectConfig(TelleNiaWebPageActivity instance, AppConfiguration appConfiguration) {
        instance.appConfiguration = appConfiguration;
    }

    public static void injectStampsRepository(TelleNiaWebPageActivity instance, AppInfo appInfo) {
        instance.appInfo = appInfo;
    }

    public static void injectDeepLinkHandler(TelleNiaWebPageActivity instance, CountryCode deepLinkHandler) {
        instance.countryCode = deepLinkHandler;
    }

    public static void injectAnalytics(TelleNiaWebPageActivity instance, AppLocaleManager analytics) {
        instance.appLocaleManager = analytics;
    }
}
