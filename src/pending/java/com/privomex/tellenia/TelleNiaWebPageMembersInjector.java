package com.privomex.tellenia;

import app.brand.AppConfiguration;
import app.brand.AppInfo;
import app.brand.CountryCode;
import locale.AppLocaleManager;
import members.MembersInjector;

/**
 * Each static method only assigns one dependency to one activity field, so the call order does not
 * matter.
 */
public final class TelleNiaWebPageMembersInjector implements MembersInjector<TelleNiaWebPageActivity> {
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
