/*
 * Ten static setters that each put one dependency into a field of an ItemSelector. The class has
 * no fields of its own and reads nothing from the selector, so the setters can be called in any
 * order and from any caller. A setter that is not called leaves its field as the selector
 * initialised it. The target fields are written directly and must therefore stay non-private.
 */
package com.renvalio.menu.ui;

import itembinders.ButtonsBinder;
import app.menu.item.DishItemBinder;

import com.renvalio.analytics.EventLogger;

import iconography.IconographyFormatFactory;

import itemimage.ItemImageDealVariationUiModelFactory;

import energylabels.EnergyLabelLogger;

import app.routing.IntentRouter;

import dialogs.SensitiveInformationConsentDialogUiDelegate;

import com.renvalio.media.ImageLoader;

import com.renvalio.imageprovider.DishImageProvider;

import injection.MembersInjector;

public final class ItemSelectorMembersInjector implements MembersInjector<ItemSelector> {
   /**
    * Like every setter here, this is a single assignment with no null check, so null clears the
    * field and a second call replaces the first value.
    */
   public static void injectButtonsBinder(ItemSelector selector, ButtonsBinder buttonsBinder) {
      selector.buttonsBinder = buttonsBinder;
   }

   public static void injectEventLogger(ItemSelector selector, EventLogger eventLogger) {
      selector.eventLogger = eventLogger;
   }

   public static void injectIconographyFormatFactory(ItemSelector selector, IconographyFormatFactory iconographyFormatFactory) {
      selector.iconographyFormatFactory = iconographyFormatFactory;
   }

   /**
    * ImageLoader and DishImageProvider go into separate fields through separate calls; setting one
    * leaves the other untouched.
    */
   public static void injectImageLoader(ItemSelector selector, ImageLoader imageLoader) {
      selector.imageLoader = imageLoader;
   }

   public static void injectDishImageProvider(ItemSelector selector, DishImageProvider dishImageProvider) {
      selector.dishImageProvider = dishImageProvider;
   }

   public static void injectItemImageDealVariationUiModelFactory(
      ItemSelector selector, ItemImageDealVariationUiModelFactory itemImageDealVariationUiModelFactory
   ) {
      selector.itemImageDealVariationUiModelFactory = itemImageDealVariationUiModelFactory;
   }

   /**
    * Changing a field's type on ItemSelector means changing the parameter type here too, since the
    * assignment must stay type-compatible.
    */
   public static void injectDishItemBinder(ItemSelector selector, DishItemBinder dishItemBinder) {
      selector.dishItemBinder = dishItemBinder;
   }

   public static void injectEnergyLabelLogger(ItemSelector selector, EnergyLabelLogger energyLabelLogger) {
      selector.energyLabelLogger = energyLabelLogger;
   }

   public static void injectIntentRouter(ItemSelector selector, IntentRouter intentRouter) {
      selector.intentRouter = intentRouter;
   }

   /**
    * The last setter also writes only to the selector it is given and keeps nothing between calls.
    */
   public static void injectSensitiveInformationConsentDialogUiDelegate(
      ItemSelector selector, SensitiveInformationConsentDialogUiDelegate sensitiveInformationConsentDialogUiDelegate
   ) {
      selector.sensitiveInformationConsentDialogUiDelegate = sensitiveInformationConsentDialogUiDelegate;
   }
}
