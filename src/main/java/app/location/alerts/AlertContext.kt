/*
 * Turns a location alert name into the ALERT-typed context component that the alert analytics
 * events attach.
 */
package app.location.alerts

import com.privomex.analytics.model.ContextComponentV1_0_1

fun toAlertComponent(name: LocationAlertName): ContextComponentV1_0_1 {
    return ContextComponentV1_0_1(name = name.alertName, type = ContextComponentV1_0_1.Type.ALERT)
}
