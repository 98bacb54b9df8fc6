/*
 * Runs per-channel message sync on a pool of worker threads. run() keeps one MessageSyncRunner per
 * channel URL, queues the sync params on that runner and offers the runner to a shared blocking
 * queue. Each worker thread takes runners off that queue and runs them until its pool is shut down
 * or the connection drops. startSync() rebuilds the pool at the requested size and replays params
 * still pending on the old runners, while stop() disposes every runner, clears both collections
 * and shuts the pool. run, startSync, stop and disposeChannel are synchronized on the manager.
 */
package com.sendbird.android.internal.message

import broadcast.LifeCycleBroadcaster
import broadcast.ListenerRegistry
import cache.CacheStrategy
import com.sendbird.android.auth.stat.StatCategory
import com.sendbird.android.auth.stat.StatSource
import com.sendbird.android.auth.stat.StatsCollectorManager
import com.sendbird.android.auth.stat.SyncStat
import com.sendbird.android.channel.runForChannelType
import concurrency.TaskRunner
import concurrency.ThreadPoolProvider
import core.SendbirdContext
import log.LogTag
import log.Logger
import manager.ChannelManager
import sync.SyncJob
import sync.SyncParams
import sync.SyncResult
import java.util.concurrent.BlockingQueue
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ExecutorService
import java.util.concurrent.LinkedBlockingDeque
import java.util.concurrent.atomic.AtomicInteger

/**
 * A central manager class that maintains & employs two things to sync message:
 * - A queue of [MessageSyncRunner]s, one runner per channel
 * - A worker thread pool
 *
 * A single worker will try to continuously take runners from the queue
 * and run syncing operation for the params they hold.
 */
internal class MessageSyncManager(
    private val context: SendbirdContext,
    private val channelManager: ChannelManager,
    private val statsCollectorManager: StatsCollectorManager,
    private val messageSyncLifeCycleBroadcaster: LifeCycleBroadcaster<MessageSyncListener> = LifeCycleBroadcaster()
) : MessageSyncer, ListenerRegistry<MessageSyncManager.MessageSyncListener> {
    /**
     * Worker count of the current pool; stop() resets it to 0 so a later start with a positive
     * count rebuilds.
     */
    private val maxWorkerCount = AtomicInteger(0)
    private var workerPool: ExecutorService? = null
    /**
     * run() offers runners here and workers block in take(); a runner is offered again on each
     * run() for its channel, so it can sit in the queue more than once.
     */
    private val runnerQueue: BlockingQueue<MessageSyncRunner> = LinkedBlockingDeque()
    private val runnerMap: MutableMap<String, MessageSyncRunner> = ConcurrentHashMap()

    // Restarts the workers when connected and the worker pool is missing or no longer running.
    @Synchronized
    private fun restartIfNeeded() {
        if (!context.isConnected() || disabled) return

        val service = workerPool
        if (service == null || !TaskRunner.isEnabled(service)) {
            Logger.log(LogTag.MESSAGE_SYNC, "restarting sync")
            // start() goes through startSync, which still checks the connection, user and database
            // state before building a pool.
            start()
        }
    }

    private fun workerLoop(idx: Int, worker: ExecutorService) {
        Logger.log(LogTag.MESSAGE_SYNC, "running worker#$idx.")
        // The condition is checked again after each runner or caught exception, so the loop ends
        // only after the blocking take() returns or is interrupted.
        while (TaskRunner.isEnabled(worker) && context.isConnected()) {
            Logger.log(LogTag.MESSAGE_SYNC, "worker#$idx waiting...")
            var runner: MessageSyncRunner? = null
            try {
                runner = runnerQueue.take()
                Logger.log(LogTag.MESSAGE_SYNC, "worker#$idx take $runner, remaining queueSize: ${runnerQueue.size}")
                runner.run()
                Logger.log(LogTag.MESSAGE_SYNC, "worker#$idx run done for $runner")
            } catch (e: Exception) {
                Logger.log(LogTag.MESSAGE_SYNC, "worker#$idx interrupted $runner")
            }
        }
        Logger.log(LogTag.MESSAGE_SYNC, "finished worker#$idx")
    }

    @Synchronized
    override fun run(params: SyncParams, runLoopHandler: SyncJob.ResultCallback<SyncResult>?) {
        val isSyncExcluded = params.channel.runForChannelType { groupChannel -> groupChannel.isSyncExcluded } ?: false
        if (!context.isConnected() || !params.channel.isMessageCacheSupported || isSyncExcluded) return

        Logger.log(LogTag.MESSAGE_SYNC, "MessageSyncManager:run=$params")
        restartIfNeeded()

        // The result handler is attached only when the runner is first created; a runLoopHandler
        // passed for a channel that already has a runner is not used.
        val runner = runnerMap.getOrPut(params.channel.channelUrl) {
            Logger.log(LogTag.MESSAGE_SYNC, "creating new runner")
            MessageSyncRunner(
                context,
                channelManager,
                params.channel.channelUrl,
                params.channel.channelType,
                messageSyncLifeCycleBroadcaster
            ).also {
                it.onDisposed = null
                it.setResultHandler(runLoopHandler)
            }
        }
        runner.enqueue(params)
        runnerQueue.offer(runner)
    }

    @Synchronized
    fun disposeChannel(channelUrl: String) {
        Logger.log(LogTag.MESSAGE_SYNC, "dispose $channelUrl")
        // Queued runners for the channel are disposed and removed so no worker picks them up; the
        // map entry is then removed and disposed too.
        val runners = runnerQueue.filter { it.channelUrl == channelUrl }
        runners.forEach { it.dispose() }
        runnerQueue.removeAll(runners)
        runnerMap.remove(channelUrl)?.dispose()
    }

    /**
     * Each disposeChannel call takes the lock on its own, so other synchronized calls may run
     * between channels.
     */
    override fun disposeChannels(channelUrls: Collection<String>) {
        if (channelUrls.isNotEmpty()) {
            Logger.log(LogTag.MESSAGE_SYNC, "dispose ${channelUrls.size} channels")
            channelUrls.forEach(::disposeChannel)
        }
    }

    @Synchronized
    fun startSync(maxApiCall: Int) {
        Logger.log(LogTag.MESSAGE_SYNC, "MessageSyncManager::startMessageSync(). maxApiCall: $maxApiCall")
        Logger.logLine(LogTag.MESSAGE_SYNC, "MessageSyncManager::startMessageSync(). disabled: $disabled")

        // This guard and the next two stop any running pool instead of just returning, so no
        // workers keep running while sync is not allowed.
        if (!context.isConnected() || disabled) {
            stop()
            return
        }

        if (context.isUserMissing()) {
            Logger.log(LogTag.MESSAGE_SYNC, "-- return (A user is not exists. Connection must be made first.)")
            stop()
            return
        }

        if (channelManager.database.reducingFlag.get()) {
            Logger.log(LogTag.MESSAGE_SYNC, "reducing db size. will start when done")
            stop()
            return
        }

        // getAndSet stores the new count before any check: a pool built for 4 and a call with 4
        // returns here untouched, while a call with 0 records 0 and then stops.
        if (maxWorkerCount.getAndSet(maxApiCall) == maxApiCall) {
            Logger.log(LogTag.MESSAGE_SYNC, "same number of workers")
            return
        }
        if (maxApiCall <= 0) {
            stop()
            return
        }

        // start the saved queue if necessary
        val queue = runnerMap.values.flatMap { it.messageSyncParamsQueue }
        // Params are collected before the runners are disposed, so pending work survives the
        // rebuild and is replayed below.
        runnerMap.values.forEach { it.dispose() }
        runnerMap.clear()

        workerPool?.let { TaskRunner.shutdown(it) }
        workerPool = ThreadPoolProvider.newThreadPool(maxApiCall, "msm-mse").also { service ->
            repeat(maxApiCall) { idx ->
                TaskRunner.execute(service) {
                    workerLoop(idx, service)
                }
            }
        }

        // Replayed params pass through run() again, getting its checks and fresh runners; the
        // callback records a back-sync stat with token -1.
        queue.forEach { params ->
            run(params) {
                val stat = SyncStat(
                    channelUrl = params.channel.channelUrl,
                    token = -1L,
                    category = StatCategory.BACK_SYNC,
                    source = StatSource.CACHE_FETCH,
                    userId = context.session.user.userId,
                    option = CacheStrategy.CACHE_AND_REPLACE_BY_API.name,
                    success = true,
                    flags = null,
                )

                statsCollectorManager.record(stat)
            }
        }
    }

    override fun start() {
        // Caps the pool at 4 workers: maxWorkers 10 gives 4, maxWorkers 2 gives 2.
        val count = minOf(context.config.maxWorkers, 4)
        startSync(count)
    }

    @Synchronized
    override fun stop() {
        Logger.log(LogTag.MESSAGE_SYNC, "MessageSyncManager::stopMessageSync")

        maxWorkerCount.set(0)
        for (runner in runnerMap.values) {
            runner.dispose()
        }
        runnerMap.clear()
        runnerQueue.clear()
        workerPool?.let { TaskRunner.shutdown(it) }
        // With the pool dropped, restartIfNeeded sees it missing on the next run().
        workerPool = null
    }

    override fun addListener(key: String, listener: MessageSyncListener, isInternal: Boolean) {
        messageSyncLifeCycleBroadcaster.addListener(key, listener, isInternal)
    }

    interface MessageSyncListener {
        fun onError(messageSyncRunner: MessageSyncRunner, params: SyncParams, exception: Exception?)
        fun onStart(messageSyncRunner: MessageSyncRunner, params: SyncParams)
    }

    interface MessageSyncMarker

    companion object {
        /**
         * Shared by all instances; when true, restartIfNeeded does nothing and startSync stops
         * sync.
         */
        private var disabled = false

        var syncLimit = 100
            private set
    }
}
