/*
 * Gives settings screens lazy access to four services, each taken from the SettingsComponent found
 * through the hosting activity.
 */
package app.settings.navigation

import analytics.Analytics
import androidx.appcompat.app.AppCompatActivity
import appsettings.AppSettingsDispatcher
import account.features.DeleteAccountComposeFeature
import injection.SettingsComponent
import lookup.findComponent
import app.routing.IntentRouter

/**
 * The activity must be able to resolve a SettingsComponent through findComponent, or the first
 * property read fails.
 */
class SettingsDependencies(val activity: AppCompatActivity) {
  private fun createTracker(component: SettingsDependencies) =
      component.activity.findComponent(SettingsComponent::class.java).appSettingsDispatcher()
  private fun createAnalytics(component: SettingsDependencies) =
    component.activity.findComponent(SettingsComponent::class.java).analytics()
  private fun createNavigator(component: SettingsDependencies) =
      component.activity.findComponent(SettingsComponent::class.java).navigator()
  private fun createConfig(component: SettingsDependencies) =
      component.activity.findComponent(SettingsComponent::class.java).deleteAccountComposeFeature()

  /**
   * Each property does its own findComponent lookup on first read and then caches the result for
   * this instance. Properties that are never read never trigger a lookup.
   */
  val tracker: AppSettingsDispatcher by lazy { createTracker(this) }
  val analytics: Analytics by lazy { createAnalytics(this) }
  val navigator: IntentRouter by lazy { createNavigator(this) }
  val config: DeleteAccountComposeFeature by lazy { createConfig(this) }
}
