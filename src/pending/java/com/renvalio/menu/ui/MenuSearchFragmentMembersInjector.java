/*
 * Seventeen static setters, each placing one dependency into a field of a MenuSearchFragment. They
 * keep no state and read nothing, so call order is free, a setter may be skipped, and repeating
 * one keeps only the last value. Compared with MenuCategoryFragmentMembersInjector, this class has
 * no setters for experiments, country code, calorie labels, offer messages or grid options. The
 * fields are assigned directly and must not be private.
 */
package com.renvalio.menu.ui;

import menuitems.GridProductBinder;
import app.menu.header.MenuItemBinder;
import app.menu.header.MenuItemPresenter;

import menulogging.MenuLogger;

import com.renvalio.analytics.EventLogger;

import injection.MembersInjector;

import crashlogging.CrashLogger;

import dialogs.SensitiveInformationConsentDialogUiDelegate;
import dialogs.PreorderOfflineDialogs;

import app.routing.IntentRouter;

import energylabels.EnergyLabelLogger;

import productuimodel.ItemProductUiModelFactory;

import money.MoneyFormatter;

import basketui.ProductInBasketUiFactory;

import iconography.IconographyFormatFactory;

import com.renvalio.configuration.flags.feature.FeatureFlagManager;

import com.renvalio.imageprovider.DishImageProvider;

import com.renvalio.media.ImageLoader;

public final class MenuSearchFragmentMembersInjector implements MembersInjector<MenuSearchFragment> {
   /**
    * Each setter is one assignment with no null check, so null overwrites whatever the field held.
    */
   public static void injectCrashLogger(MenuSearchFragment fragment, CrashLogger crashLogger) {
      fragment.crashLogger = crashLogger;
   }

   public static void injectEventLogger(MenuSearchFragment fragment, EventLogger eventLogger) {
      fragment.eventLogger = eventLogger;
   }

   public static void injectFeatureFlagManager(MenuSearchFragment fragment, FeatureFlagManager featureFlagManager) {
      fragment.featureFlagManager = featureFlagManager;
   }

   /**
    * The field's declared type must stay assignable from GridProductBinder, so a type change there
    * needs a matching change here.
    */
   public static void injectGridProductBinder(MenuSearchFragment fragment, GridProductBinder gridProductBinder) {
      fragment.gridProductBinder = gridProductBinder;
   }

   public static void injectIconographyFormatFactory(MenuSearchFragment fragment, IconographyFormatFactory iconographyFormatFactory) {
      fragment.iconographyFormatFactory = iconographyFormatFactory;
   }

   public static void injectImageLoader(MenuSearchFragment fragment, ImageLoader imageLoader) {
      fragment.imageLoader = imageLoader;
   }

   /**
    * The dish image provider and the image loader are stored separately; setting one never sets
    * the other.
    */
   public static void injectDishImageProvider(MenuSearchFragment fragment, DishImageProvider dishImageProvider) {
      fragment.dishImageProvider = dishImageProvider;
   }

   public static void injectMenuItemPresenter(MenuSearchFragment fragment, MenuItemPresenter menuItemPresenter) {
      fragment.menuItemPresenter = menuItemPresenter;
   }

   public static void injectItemProductUiModelFactory(MenuSearchFragment fragment, ItemProductUiModelFactory itemProductUiModelFactory) {
      fragment.itemProductUiModelFactory = itemProductUiModelFactory;
   }

   /**
    * The binder and the presenter for menu items are independent fields filled by independent
    * calls.
    */
   public static void injectMenuItemBinder(MenuSearchFragment fragment, MenuItemBinder menuItemBinder) {
      fragment.menuItemBinder = menuItemBinder;
   }

   public static void injectEnergyLabelLogger(MenuSearchFragment fragment, EnergyLabelLogger energyLabelLogger) {
      fragment.energyLabelLogger = energyLabelLogger;
   }

   public static void injectMenuLogger(MenuSearchFragment fragment, MenuLogger menuLogger) {
      fragment.menuLogger = menuLogger;
   }

   public static void injectMoneyFormatter(MenuSearchFragment fragment, MoneyFormatter moneyFormatter) {
      fragment.moneyFormatter = moneyFormatter;
   }

   /**
    * A second call with another router replaces the first, since nothing here prevents
    * reassignment.
    */
   public static void injectIntentRouter(MenuSearchFragment fragment, IntentRouter intentRouter) {
      fragment.intentRouter = intentRouter;
   }

   public static void injectPreorderOfflineDialogs(MenuSearchFragment fragment, PreorderOfflineDialogs preorderOfflineDialogs) {
      fragment.preorderOfflineDialogs = preorderOfflineDialogs;
   }

   public static void injectProductInBasketUiFactory(MenuSearchFragment fragment, ProductInBasketUiFactory productInBasketUiFactory) {
      fragment.productInBasketUiFactory = productInBasketUiFactory;
   }

   /**
    * The final setter also writes only to the fragment it is given and keeps no state, because
    * this class has no fields.
    */
   public static void injectSensitiveInformationConsentDialogUiDelegate(
      MenuSearchFragment fragment, SensitiveInformationConsentDialogUiDelegate sensitiveInformationConsentDialogUiDelegate
   ) {
      fragment.sensitiveInformationConsentDialogUiDelegate = sensitiveInformationConsentDialogUiDelegate;
   }
}
