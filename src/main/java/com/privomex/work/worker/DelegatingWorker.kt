package com.privomex.work.worker

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import app.work2.WorkerDelegateHost

/**
 * The worker that WorkManager runs for a request built with buildRouterWorkRequest: it creates
 * the worker named in its input through the application's worker factories and runs it.
 */
class DelegatingWorker(
    appContext: Context,
    private val params: WorkerParameters,
) : CoroutineWorker(appContext, params) {

    override suspend fun doWork(): Result {
        val className = inputData.getString("RouterWorkerDelegateClassName") ?: return Result.failure()
        val host = applicationContext as WorkerDelegateHost
        val delegate = host.getDelegate().createWorker(applicationContext, className, params) as? CoroutineWorker
            ?: return Result.failure()
        return delegate.doWork()
    }
}
