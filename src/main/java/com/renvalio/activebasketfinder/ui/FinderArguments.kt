package com.renvalio.activebasketfinder.ui

import android.os.Bundle

/** The finder sheet's arguments: the active basket's item count, total, logo and restaurant name. */
internal fun Bundle.putCount(count: Int) = putInt("count", count)
internal fun Bundle.readCount() = getInt("count")
internal fun Bundle.putTotal(total: Double) = putDouble("total", total)
internal fun Bundle.readTotal() = getDouble("total")
internal fun Bundle.putImageUrl(url: String?) = putString("image_url", url)
internal fun Bundle.readImageUrl(): String? = getString("image_url")
internal fun Bundle.putTitle(title: String) = putString("title", title)
internal fun Bundle.readTitle(): String? = getString("title")
