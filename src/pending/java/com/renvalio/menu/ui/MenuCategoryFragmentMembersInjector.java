/*
 * Twenty-two static setters, each writing one provided dependency into a field of a
 * MenuCategoryFragment. The class holds no state, and none of the setters reads any fragment
 * field. Callers can therefore invoke them in any order, skip some, or repeat one, and only the
 * last value stays. Every target field is assigned from this class, so it must stay visible to
 * this package rather than private. Its declared type must also accept the parameter type.
 */
package com.renvalio.menu.ui;

import menuitems.GridProductBinder;
import app.menu.header.MenuItemBinder;
import app.menu.header.MenuItemPresenter;

import menulogging.MenuLogger;

import com.renvalio.analytics.EventLogger;

import com.renvalio.experiment.fullstack.Experiments;

import injection.MembersInjector;

import app.brand.CountryCode;

import crashlogging.CrashLogger;

import menu.ui.util.CalorieIntakeLabelProvider;

import app.menu.OfferMessageFormatter;

import dialogs.PreorderOfflineDialogs;
import dialogs.SensitiveInformationConsentDialogUiDelegate;

import app.routing.IntentRouter;

import energylabels.EnergyLabelLogger;

import productuimodel.ItemProductUiModelFactory;

import money.MoneyFormatter;

import basketui.ProductInBasketUiFactory;

import iconography.IconographyFormatFactory;

import productgrid.ProductGridOptions;

import com.renvalio.configuration.flags.feature.FeatureFlagManager;

import com.renvalio.imageprovider.DishImageProvider;

import com.renvalio.media.ImageLoader;

public final class MenuCategoryFragmentMembersInjector implements MembersInjector<MenuCategoryFragment> {
   /**
    * Each setter is a single assignment with no null check, so passing null stores null in the
    * fragment.
    */
   public static void injectExperiments(MenuCategoryFragment fragment, Experiments experiments) {
      fragment.experiments = experiments;
   }

   /**
    * Country code, experiments, calorie label provider, offer message formatter and grid options
    * are injected here but have no setter in MenuSearchFragmentMembersInjector.
    */
   public static void injectCountryCode(MenuCategoryFragment fragment, CountryCode countryCode) {
      fragment.countryCode = countryCode;
   }

   public static void injectCrashLogger(MenuCategoryFragment fragment, CrashLogger crashLogger) {
      fragment.crashLogger = crashLogger;
   }

   public static void injectEventLogger(MenuCategoryFragment fragment, EventLogger eventLogger) {
      fragment.eventLogger = eventLogger;
   }

   public static void injectFeatureFlagManager(MenuCategoryFragment fragment, FeatureFlagManager featureFlagManager) {
      fragment.featureFlagManager = featureFlagManager;
   }

   /**
    * If a field's type on MenuCategoryFragment changes, this parameter type must change with it,
    * or the assignment stops compiling.
    */
   public static void injectGridProductBinder(MenuCategoryFragment fragment, GridProductBinder gridProductBinder) {
      fragment.gridProductBinder = gridProductBinder;
   }

   public static void injectIconographyFormatFactory(MenuCategoryFragment fragment, IconographyFormatFactory iconographyFormatFactory) {
      fragment.iconographyFormatFactory = iconographyFormatFactory;
   }

   /**
    * The image loader and the dish image provider are separate fields set by separate calls;
    * neither setter fills in the other.
    */
   public static void injectImageLoader(MenuCategoryFragment fragment, ImageLoader imageLoader) {
      fragment.imageLoader = imageLoader;
   }

   public static void injectDishImageProvider(MenuCategoryFragment fragment, DishImageProvider dishImageProvider) {
      fragment.dishImageProvider = dishImageProvider;
   }

   /**
    * The menu item presenter and the menu item binder are distinct fields, each with its own
    * setter.
    */
   public static void injectMenuItemPresenter(MenuCategoryFragment fragment, MenuItemPresenter menuItemPresenter) {
      fragment.menuItemPresenter = menuItemPresenter;
   }

   public static void injectItemProductUiModelFactory(MenuCategoryFragment fragment, ItemProductUiModelFactory itemProductUiModelFactory) {
      fragment.itemProductUiModelFactory = itemProductUiModelFactory;
   }

   public static void injectMenuItemBinder(MenuCategoryFragment fragment, MenuItemBinder menuItemBinder) {
      fragment.menuItemBinder = menuItemBinder;
   }

   public static void injectEnergyLabelLogger(MenuCategoryFragment fragment, EnergyLabelLogger energyLabelLogger) {
      fragment.energyLabelLogger = energyLabelLogger;
   }

   /**
    * Only this fragment's injector sets a calorie intake label provider; the search fragment gets
    * none.
    */
   public static void injectCalorieIntakeLabelProvider(MenuCategoryFragment fragment, CalorieIntakeLabelProvider calorieIntakeLabelProvider) {
      fragment.calorieIntakeLabelProvider = calorieIntakeLabelProvider;
   }

   public static void injectMenuLogger(MenuCategoryFragment fragment, MenuLogger menuLogger) {
      fragment.menuLogger = menuLogger;
   }

   public static void injectMoneyFormatter(MenuCategoryFragment fragment, MoneyFormatter moneyFormatter) {
      fragment.moneyFormatter = moneyFormatter;
   }

   /**
    * A later call with a different router replaces the stored one, because nothing here guards
    * against reassignment.
    */
   public static void injectIntentRouter(MenuCategoryFragment fragment, IntentRouter intentRouter) {
      fragment.intentRouter = intentRouter;
   }

   public static void injectPreorderOfflineDialogs(MenuCategoryFragment fragment, PreorderOfflineDialogs preorderOfflineDialogs) {
      fragment.preorderOfflineDialogs = preorderOfflineDialogs;
   }

   public static void injectProductInBasketUiFactory(MenuCategoryFragment fragment, ProductInBasketUiFactory productInBasketUiFactory) {
      fragment.productInBasketUiFactory = productInBasketUiFactory;
   }

   /**
    * Stores the formatter only; nothing in this class calls it.
    */
   public static void injectOfferMessageFormatter(MenuCategoryFragment fragment, OfferMessageFormatter offerMessageFormatter) {
      fragment.offerMessageFormatter = offerMessageFormatter;
   }

   public static void injectSensitiveInformationConsentDialogUiDelegate(
      MenuCategoryFragment fragment, SensitiveInformationConsentDialogUiDelegate sensitiveInformationConsentDialogUiDelegate
   ) {
      fragment.sensitiveInformationConsentDialogUiDelegate = sensitiveInformationConsentDialogUiDelegate;
   }

   /**
    * The last setter, like the others, touches only the fragment passed in, since this final class
    * keeps no fields.
    */
   public static void injectProductGridOptions(MenuCategoryFragment fragment, ProductGridOptions productGridOptions) {
      fragment.productGridOptions = productGridOptions;
   }
}
