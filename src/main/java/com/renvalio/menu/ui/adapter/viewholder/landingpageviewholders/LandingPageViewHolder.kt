/*
 * Sealed base for the landing-page row holders, so Kotlin limits its subclasses to this package
 * and module.
 */
package com.renvalio.menu.ui.adapter.viewholder.landingpageviewholders

import android.view.View
import androidx.recyclerview.widget.RecyclerView

sealed class LandingPageViewHolder(view: View) : RecyclerView.ViewHolder(view)
