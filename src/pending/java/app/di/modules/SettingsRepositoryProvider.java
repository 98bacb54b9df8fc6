/*
 * Takes no inputs: returns DisplayItems.instance.provideSettingsRepository(), passed through
 * inject.Preconditions.checkNotNull.
 */
package app.di.modules;

import settings.SettingsRepository;

public final class SettingsRepositoryProvider implements inject.Factory<SettingsRepository> {
  public static SettingsRepository provide() {
    return inject.Preconditions.checkNotNull(DisplayItems.instance.provideSettingsRepository());
  }
}
