/*
 * Declares two read-only properties, a primary ServiceConfig and a secondary ServiceClient.
 */
package app.services

import app.services.config.ServiceConfig
import app.services.client.ServiceClient

interface ServiceProvider {
    val primaryClient: ServiceConfig
    val secondaryClient: ServiceClient
}
