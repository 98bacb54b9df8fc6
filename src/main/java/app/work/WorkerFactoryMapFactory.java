/*
 * Builds a WorkerFactoryMap around the given provider map for WorkerFactoryMapProvider, since the
 * constructor is package-private.
 */
package app.work;

import androidx.work.ListenableWorker;

import dagger.internal.Provider;

import java.util.Map;

abstract class WorkerFactoryMapFactory {

    static WorkerFactoryMap create(Map<String, Provider<WorkerCreator<? extends ListenableWorker>>> workerProviders) {
        return new WorkerFactoryMap(workerProviders);
    }
}
