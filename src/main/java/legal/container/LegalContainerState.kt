/*
 * Both service clients come from the activity's ServiceProvider entry point. Each property runs
 * its own lookup on first read and then reuses the cached result.
 */
package legal.container

import androidx.appcompat.app.AppCompatActivity
import app.services.client.ServiceClient
import app.services.config.ServiceConfig
import app.di.EntryPointLookup
import app.services.ServiceProvider

/** Holds dependencies for the legal container, resolved lazily from the activity. */
class LegalContainerState(private val activity: AppCompatActivity) {

  val legalItemsProvider: ServiceConfig by lazy {
    EntryPointLookup.get(activity, ServiceProvider::class.java).primaryClient
  }

  val screenEvents: ServiceClient by lazy {
    EntryPointLookup.get(activity, ServiceProvider::class.java).secondaryClient
  }
}
