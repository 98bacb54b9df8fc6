package com.renvalio.di.config

/** How the app was built: a debuggable build or a release. */
class JetBuildConfig(private val debug: Boolean) {
    fun isDebug(): Boolean = debug
}
