/*
 * Wraps the root view of an IgnoreItemBinding as a landing-page holder, adding no binding logic.
 */
package com.renvalio.menu.ui.adapter.viewholder.landingpageviewholders

import databinding.IgnoreItemBinding

data class IgnoreViewHolder(
        private val binding: IgnoreItemBinding
) : LandingPageViewHolder(binding.root)
