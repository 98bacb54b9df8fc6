/*
 * Static helpers, each assigning its second argument straight to one field of the given
 * TelleNiaActivity with no null check, so passing null clears that field. Each written field must
 * be reachable from this package.
 */
package com.privomex.tellenia;

import app.brand.AppInfo;
import app.routing.IntentRouter;
import veltavo.CountryLimitProvider;
import formatting.MoneyFormatter;
import core.CrashLogger;
import core.OfferRepository;
import images.ImageLoader;
import members.MembersInjector;

public final class TelleNiaActivityMembersInjector implements MembersInjector<TelleNiaActivity> {
    /**
     * The helpers are independent: calling them in any order, or only some of them, leaves all
     * other fields untouched.
     */
    public static void injectTelleNiaRepository(TelleNiaActivity instance, AppInfo appInfo) {
        instance.appInfo = appInfo;
    }

    public static void injectViewModelFactory(TelleNiaActivity instance, CrashLogger crashLogger) {
        instance.crashLogger = crashLogger;
    }

    public static void injectTelleNiaTracker(TelleNiaActivity instance, MoneyFormatter moneyFormatter) {
        instance.moneyFormatter = moneyFormatter;
    }

    /**
     * Writes intentRouter, the field matching the IntentRouter argument.
     */
    public static void injectNavigator(TelleNiaActivity instance, IntentRouter offersImageLoaderProvider) {
        instance.intentRouter = offersImageLoaderProvider;
    }

    public static void injectCrashReporter(TelleNiaActivity instance, ImageLoader imageLoader) {
        instance.imageLoader = imageLoader;
    }

    public static void injectImageLoader(TelleNiaActivity instance, CountryLimitProvider countryLimitProvider) {
        instance.countryLimitProvider = countryLimitProvider;
    }

    public static void injectOfferRepository(TelleNiaActivity instance, OfferRepository offersRepository) {
        instance.offerRepository = offersRepository;
    }
}
