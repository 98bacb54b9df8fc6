/*
 * Four static setters, each writing one provided dependency into a field of a MenuActivity. None
 * of them reads any state, so they can be called in any order or left out. A repeated call keeps
 * only the last value. The fields must not be private, because this class assigns them directly.
 */
package com.renvalio.menu.ui;

import app.menu.config.MenuLaunchState;

import com.renvalio.analytics.EventLogger;

import logging.CrashLogger;

import menu.ui.util.SearchLocationMapper;

import injection.MembersInjector;

public final class MenuActivityMembersInjector implements MembersInjector<MenuActivity> {
   public static void injectCrashLogger(MenuActivity activity, CrashLogger crashLogger) {
      activity.crashLogger = crashLogger;
   }

   public static void injectEventLogger(MenuActivity activity, EventLogger eventLogger) {
      activity.eventLogger = eventLogger;
   }

   public static void injectMenuLaunchState(MenuActivity activity, MenuLaunchState menuLaunchState) {
      activity.menuLaunchState = menuLaunchState;
   }

   public static void injectSearchLocationMapper(MenuActivity activity, SearchLocationMapper searchLocationMapper) {
      activity.searchTypeResolver = searchLocationMapper;
   }
}
