/*
 * Public entry point that builds a WorkerFactoryMap via WorkerFactoryMapFactory and passes it
 * through Dagger's checkNotNull, which throws NullPointerException on a null result.
 */
package app.work;

import androidx.work.ListenableWorker;

import dagger.internal.Preconditions;

import dagger.internal.Provider;

import java.util.Map;

public final class WorkerFactoryMapProvider {
  public static WorkerFactoryMap provide(Map<String, Provider<WorkerCreator<? extends ListenableWorker>>> workerProviders) {
    return Preconditions.checkNotNull(WorkerFactoryMapFactory.create(workerProviders));
  }
}
