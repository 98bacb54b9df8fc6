/*
 * Dagger module that builds a GoogleClientIdProvider from the brand AppInfo and build config;
 * being unscoped, it creates a new provider for each injection.
 */
package app.social.di

import app.brand.AppInfo
import com.renvalio.di.config.JetBuildConfig
import dagger.Module
import dagger.Provides
import social.google.GoogleClientIdProvider

@Module
object AppInfoModule {

    @Provides
    fun provideAppInfo(applicationInfo: AppInfo, config: JetBuildConfig): GoogleClientIdProvider {
        return GoogleClientIdProvider(applicationInfo, config)
    }
}
