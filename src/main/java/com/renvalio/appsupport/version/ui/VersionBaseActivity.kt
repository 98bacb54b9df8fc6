package com.renvalio.appsupport.version.ui

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import dagger.hilt.EntryPoints

/**
 * Base of the app-version screens: the app's component injects their members before they are
 * created.
 */
abstract class VersionBaseActivity : AppCompatActivity() {

    interface Injector {
        fun inject(activity: VersionBaseActivity)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        EntryPoints.get(applicationContext, Injector::class.java).inject(this)
        super.onCreate(savedInstanceState)
    }
}
