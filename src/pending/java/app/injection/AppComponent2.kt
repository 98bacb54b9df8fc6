/*
 * Builds the application component from a context module and a network module, with the given
 * component as its only parent.
 */
package app.injection

import android.content.Context
import components.BaseAppComponent
import components.ComponentParent
import config.AppConfig
import network.NetworkModule

class AppComponent2(
  component: ComponentParent,
  appConfig: AppConfig,
  baseUrl: String,
  header: String,
  context: Context
) : BaseAppComponent(
  listOf(ContextModule(context), NetworkModule(context, appConfig, baseUrl, header)),
  listOf(component)
)
