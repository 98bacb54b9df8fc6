/*
 * Runs as a coroutine worker that keeps one ongoing foreground notification for a single order up
 * to date. doWork checks notification permission and the live-order channel, shows a loading
 * notification, fetches the order, then hands it to a LiveOrderViewModel. That view model's status
 * stream is rendered through handleContent, and its action stream cancels the work on terminal
 * events. Each render goes through createForegroundInfo and buildNotification, which assemble the
 * title, styled text, progress segments and the tap, delete and action PendingIntents from a
 * LiveNotification. The order ID read from the input data sets the notification ID and most
 * request codes, and is what cancelWork passes on.
 */
package com.privomex.notifications.live.work

import notificationlogging.LiveOrderNotificationLogger
import notificationmapping.NotificationMapper
import livenotification.LiveNotification
import livenotification.LiveNotificationEvent
import com.privomex.featuremanagement.core.internal.util.TimeProvider
import connectivity.ConnectivityObserver
import app.routing.IntentRouter
import app.work2.buildRouterWorkRequest
import auth2.AuthRepository
import com.privomex.pie2.utils.emptyString
import com.privomex.work.worker.DelegatingWorker
import logging.CrashLogger
import logging.logDebug
import logging.logException
import ordermodel.Order
import orderroute.OrderRoute
import helproute.HelpRoute
import orderrepository.CourierChatEventRepository
import orderrepository.OrderNotificationRepository
import orderrepository.OrdersRepository
import courierchat.CourierChatFeature
import deeplink.DeepLinkIntents
import text.resolve
import permissions.PermissionsChecker
import either.Either
import dispatchers.CoroutineDispatchers
import android.annotation.SuppressLint
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.ServiceInfo
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.text.style.StyleSpan
import androidx.annotation.RequiresApi
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.IconCompat
import androidx.work.CoroutineWorker
import androidx.work.ForegroundInfo
import androidx.work.ListenableWorker.Result
import androidx.work.OneTimeWorkRequest
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.OutOfQuotaPolicy
import androidx.work.WorkerParameters
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Implementing () -> String by delegation makes invoking the worker return this fixed name.
 */
internal class LiveOrderNotificationWorker(
  private val appContext: Context,
  private val workerParams: WorkerParameters,
  private val dispatchers: CoroutineDispatchers,
  private val navigator: IntentRouter,
  private val orderNotificationRepository: OrderNotificationRepository,
  private val notificationMapper: NotificationMapper,
  private val liveOrderNotificationLogger: LiveOrderNotificationLogger,
  private val authStateProvider: AuthRepository,
  private val permissionsChecker: PermissionsChecker,

  private val ordersRepository: OrdersRepository,
  private val courierChatEventRepository: CourierChatEventRepository,
  private val courierChatFeature: CourierChatFeature,
  private val crashLogger: CrashLogger,
  private val liveOrderNotificationWorkManager: LiveOrderNotificationWorkManager,
  private val connectivityObserver: ConnectivityObserver,
  private val timeProvider: TimeProvider
) : CoroutineWorker(appContext, workerParams), () -> String by { "LiveOrderNotificationWorker" } {

  // Reads the same key that createWorkRequest writes; a missing value falls back to an empty
  // string instead of failing, so every later step runs with that ID.
  private val orderId by lazy { workerParams.inputData.getString("LiveOrderNotification::OrderId") ?: "" }

  // Every ForegroundInfo built by this worker uses this one ID, so each setForeground call
  // replaces the shown notification rather than adding a second one.
  private val notificationId by lazy {
    // Notification ID from the hash of the order ID
    orderId.hashCode()
  }

  // Work runs on the IO dispatcher, and the order of steps matters: both checks run before
  // anything is shown, and the loading notification goes up before the network fetch.
  override suspend fun doWork(): Result = withContext(dispatchers.io) whenContext@{
    logDebug { "Starting work for order: $orderId" }

    // Check if we can start a live order notification
    if (!permissionsChecker.hasNotificationPermission()) {
      logDebug {
        "Notification permission not granted - cancelling work $orderId"
      }
      return@whenContext Result.failure()
    }

    // Returning failure here means the worker never calls setForeground, so no notification is
    // posted when the channel is off.
    if (!isChannelEnabled()) {
      logDebug {
        "Notification channel not enabled - cancelling work $orderId"
      }
      return@whenContext Result.failure()
    }


    // Display initial loading notification
    handleContent(LiveNotification.loading())

    // A failed fetch is logged and ends the work with failure while the loading notification is
    // the last thing shown.
    val order = getOrderDetails(orderId)
      ?: run {
        logDebug {
          "Get order details failed - cancelling work $orderId"
        }
        liveOrderNotificationLogger.logOrderDetailsFailed()
        return@whenContext Result.failure()
      }

    // Create the view model with the fetched order
    val vm = LiveOrderViewModel(
      orderId = orderId,
      coroutineScope = this,
      order = order,
      dispatchers = dispatchers,
      authRepository = authStateProvider,
      liveOrderNotificationLogger = liveOrderNotificationLogger,
      ordersRepository = ordersRepository,
      orderNotificationRepository = orderNotificationRepository,
      courierChatEventRepository = courierChatEventRepository,
      courierChatFeature = courierChatFeature,
      notificationMapper = notificationMapper,
      connectivityObserver = connectivityObserver,
      timeProvider = timeProvider
    )
    // The view model gets this withContext scope, so any coroutine it launches there is a child of
    // this block and is cancelled with the worker.
    vm.start()

    // Collect and display content updates
    launch { vm.status.collect { newState ->
      logDebug { "New state: $newState" }
      // Every status the view model emits becomes a full rebuild of the notification, not a
      // partial update.
      handleContent(newState)
    } }

    // Both collectors are children of withContext, which does not return until its children
    // finish, so Result.success() below is reached only after both streams complete or the
    // coroutine is cancelled.
    launch { vm.actions.collect { newEvent ->
      logDebug { "New event: $newEvent" }
      when (newEvent) {
        // TODO: Do we need something else here?
        LiveNotificationEvent.Cancelled,
        LiveNotificationEvent.Completed,
        LiveNotificationEvent.Dismissed,
        LiveNotificationEvent.Expired -> {
          // Each of the four terminal events takes the same path: the order ID goes to the work
          // manager's cancelWork.
          cancelWork()
        }
      }
    } }

    // Return success to keep the worker alive
    Result.success()
  }

  // The error side of the Either is dropped; callers only see null and cannot tell why the fetch
  // failed.
  private suspend fun getOrderDetails(
    orderId: String
  ): Order? = when (val result = ordersRepository.fetchOrder(orderId)) {
    is Either.Left -> null
    is Either.Right -> result.value
  }

  // Any exception while building or posting the notification is logged and turns into
  // cancellation, so a render failure ends the work instead of leaving it running.
  private suspend fun handleContent(liveNotification: LiveNotification) {
    try {
      // Checked again on each update because the user can disable the channel or app notifications
      // while the worker is running.
      if (!isChannelEnabled()) {
        logDebug {
          "Notification channel not enabled - cancelling work $orderId"
        }
        // Kill work so it doesn't continue to run
        cancelWork()
        return
      }

      val notification = createForegroundInfo(
        appContext,
        liveNotification
      )
      // Calling setForeground on each update keeps the worker in the foreground and swaps in the
      // new notification under the same ID.
      setForeground(notification)

      liveOrderNotificationLogger.logNotificationShown()
    } catch (e: Exception) {
      logException(e) { "Foreground notification error" }
      liveOrderNotificationLogger.logError(e)
      cancelWork()
    }
  }

  // Returns true only when the channel exists, app notifications are enabled and the channel's
  // importance is above NONE; the channel ID must match the one used in buildNotification.
  private fun isChannelEnabled(): Boolean {
    val notificationManager = appContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    val channel = notificationManager.getNotificationChannel("LiveOrderNotificationChannel")
    return channel != null && notificationManager.areNotificationsEnabled() && channel.importance != NotificationManager.IMPORTANCE_NONE
  }

  // Cancellation is delegated to the work manager by order ID; this method does not return a
  // Result itself.
  private fun cancelWork() {
    logDebug { "Cancelling work for order: $orderId" }
    liveOrderNotificationWorkManager.cancelWork(orderId)
  }

  @SuppressLint("RestrictedApi", "RestrictedApiAndroidX")
  private fun createForegroundInfo(
    context: Context,
    liveNotification: LiveNotification
  ): ForegroundInfo {
    val notification = buildNotification(
      context,
      liveNotification
    )
    // The special-use foreground service type is passed with the notification ID so the system can
    // run this work as a foreground service.
    return ForegroundInfo(
      notificationId,
      notification,
      ServiceInfo.FOREGROUND_SERVICE_TYPE_SPECIAL_USE
    )
  }

  private fun buildNotification(
    context: Context,
    liveNotification: LiveNotification
  ): android.app.Notification {
    // The channel ID here is the one isChannelEnabled checks, so both must change together.
    val notificationBuilder =
      NotificationCompat
        .Builder(
          context,
          "LiveOrderNotificationChannel"
        )
        .apply {
          // Subtle live below app name (small)
          setContentInfo(liveNotification.contentInfo)

          // Main notification icon
          IconCompat
            .createWithResource(
              context,
              liveNotification.iconRes
            )
            .let { iconCompat ->
              setSmallIcon(iconCompat)
            }

          // Main title
          setTitle(
            builder = this,
            liveNotification = liveNotification,
            context = context
          )

          // Returns early inside setContentText when the notification has no text, leaving the
          // content text unset.
          setContentText(this, liveNotification, context)

          // Progress None adds no style, so the notification shows no progress bar.
          applyProgress(
            this,
            context,
            liveNotification.progress
          )

          // Always true for foreground service
          setOngoing(true)

          applyPlaceholder()

          // Open the order screen
          val openOrderIntent = createOpenOrderIntent(
            context,
            navigator,
            orderId
          )
          // Tapping the notification opens the order screen for this order via the router.
          setContentIntent(openOrderIntent)

          // Handle deleting the order notification
          val deleteIntent =
            createCancelIntent(
              context,
              orderId
            )
          // Swiping the notification away sends the cancel broadcast built in createCancelIntent.
          setDeleteIntent(deleteIntent)

          // At most one action button is added, and only when its PendingIntent could be built.
          addActions(
            builder = this,
            liveNotification = liveNotification,
            context = context
          )
          // With this set to false, each rebuilt notification may alert again instead of only the
          // first post.
          setOnlyAlertOnce(false)
        }

    val notification = notificationBuilder.build()
    // The promoted-notification checks are only logged; neither result changes the notification
    // returned.
    logDebug { "Can post canPostPromotedNotifications: ${canPostPromoted()}" }
    logDebug { "Has hasPromotableCharacteristics ${NotificationCompat.hasPromotableCharacteristics(notification)}" }
    return notification
  }

  @RequiresApi(36)
  private fun NotificationCompat.Builder.applyPlaceholder() {

  }

  private fun createCancelIntent(
    context: Context,
    orderId: String
  ): PendingIntent {
    val cancelIntent = Intent(
      context,
      LiveOrderReceiver::class.java
    ).apply {
      // The receiver gets this action string and the order ID under the same key the worker reads
      // from its input data.
      action = "com.privomex.notifications.live.work.LiveOrderReceiver.CANCEL"
      putExtra(
        "LiveOrderNotification::OrderId",
        orderId
      )
    }
    // Extras are not part of PendingIntent matching, so the request code comes from the order ID
    // to keep each order's delete intent separate. Two order IDs with equal hash codes would share
    // one.
    val deleteIntent =
      PendingIntent.getBroadcast(
        context,
        orderId.hashCode(),
        cancelIntent,
        PendingIntent
          .FLAG_UPDATE_CURRENT or
          PendingIntent
            .FLAG_IMMUTABLE
      )
    return deleteIntent
  }

  // The router's order intents differ only in extras, so the order intents here and in
  // createActionIntent take their request code from the order ID, keeping each order's apart.
  private fun createOpenOrderIntent(
    context: Context,
    navigator: IntentRouter,
    orderId: String
  ): PendingIntent =
    PendingIntent.getActivity(
      context,
      orderId.hashCode(),
      navigator.createIntent(
        context,
        OrderRoute(
          orderId = orderId
        )
      ),
      PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
    )

  // The whole resolved title is bold: the span covers index 0 to the title's length, so an empty
  // title gets an empty span.
  private fun setTitle(
    builder: NotificationCompat.Builder,
    liveNotification: LiveNotification,
    context: Context
  ) {
    val titleTextSource = liveNotification.title
    val titleText = titleTextSource.resolve(context.resources)
    val titleSpannable = SpannableString(titleText)
    titleSpannable.setSpan(
      StyleSpan(Typeface.BOLD),
      0,
      titleText.length,
      Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
    )
    builder.setContentTitle(titleSpannable)
  }

  // No button is added when the notification has no action or when createActionIntent returns
  // null, as it can for a deep link.
  private fun addActions(
    builder: NotificationCompat.Builder,
    liveNotification: LiveNotification,
    context: Context
  ) {
    liveNotification.action?.let { action ->
      val pendingIntent = createActionIntent(
        context,
        action
      )

      pendingIntent?.let {
        val actionIcon = IconCompat.createWithResource(
          context,
          action.iconRes
        )

        val title = action.label.resolve(context.resources)

        val notificationAction =
          NotificationCompat
            .Action
            .Builder(
              actionIcon,
              title,
              it
            )
            .setAllowGeneratedReplies(false)
            .build()
        builder.addAction(notificationAction)
      }
    }
  }

  // The content text is built from three parts: the main text, then either the detail or the
  // subtitle on a second line.
  private fun setContentText(
    builder: NotificationCompat.Builder,
    liveNotification: LiveNotification,
    context: Context
  ) {
    val contentText =
      liveNotification.text ?: return

    val detail = liveNotification.detail
    val subtitle = liveNotification.subtitle

    // Plain text is resolved and wrapped as-is with no spans; detail and subtitle are only used by
    // the Styled branch.
    when (contentText) {
      is LiveNotification.Text.Plain -> {
        val plainText = contentText.text.resolve(context.resources)

        val spannableBuilder = SpannableStringBuilder()
        spannableBuilder.append(plainText)

        val spannedString = SpannedString(spannableBuilder)

        builder.setContentText(spannedString)
      }
      is LiveNotification.Text.Styled -> {
        val styledText = contentText.content
        val spannableBuilder = SpannableStringBuilder()

        val title = styledText.title.resolve(context.resources)
        // A missing detail becomes an empty string, which the isNotEmpty check below then skips,
        // so no trailing space or bold span is added.
        val largeText =
          styledText.detail?.resolve(context.resources) ?: String.emptyString()

        spannableBuilder.append(title)

        // Example: title "Arriving" and detail "in 5 min" give "Arriving in 5 min" with only "in 5
        // min" bold, its span starting at index 9.
        if (largeText.isNotEmpty()) {
          spannableBuilder.append(" ")

          val largeTextStart = spannableBuilder.length
          spannableBuilder.append(largeText)
          spannableBuilder.setSpan(
            StyleSpan(Typeface.BOLD),
            largeTextStart,
            spannableBuilder.length,
            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
          )
        }

        // Detail underneath
        if (detail != null || subtitle != null) {
          // The line break is added only when something will follow it, so a Styled text with
          // neither part ends on one line.
          spannableBuilder.append("\n")
        }

        // Detail takes priority: when detail is set the subtitle is ignored even if present.
        detail?.let { detailItem ->
          val detailTextStart = spannableBuilder.length
          val detailText = detailItem.text.resolve(context.resources)
          spannableBuilder.append(detailText)
          spannableBuilder.setSpan(
            StyleSpan(Typeface.BOLD),
            detailTextStart,
            spannableBuilder.length,
            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
          )
        } ?: run {
          // The subtitle label stays regular weight and only the value after the space is bold,
          // e.g. "ETA 12:30" with "12:30" bold.
          subtitle?.let { subtitle ->
            spannableBuilder.append(subtitle.label.resolve(context.resources))
            spannableBuilder.append(" ")
            val subtitleStart = spannableBuilder.length
            spannableBuilder.append(subtitle.value)
            spannableBuilder.setSpan(
              StyleSpan(Typeface.BOLD),
              subtitleStart,
              spannableBuilder.length,
              Spannable.SPAN_INCLUSIVE_EXCLUSIVE
            )
          }
        }

        val spannedString = SpannedString(spannableBuilder)
        builder.setContentText(spannedString)
      }
    }
  }

  private fun applyProgress(
    builder: NotificationCompat.Builder,
    context: Context,
    progress: LiveNotification.Progress
  ) {
    when (progress) {
      // Only Determinate progress reaches applyProgressStyle; the when covers both progress kinds
      // so no else branch is needed.
      LiveNotification.Progress.None -> {
        // No progress bar
      }
      is LiveNotification.Progress.Determinate -> {
        applyProgressStyle(
          builder,
          context,
          progress
        )
      }
    }
  }

  // Returns null only when a deep-link intent cannot be created; the order and chat actions share
  // the order's request code, while the deep-link and help actions use request code 0.
  private fun createActionIntent(
    context: Context,
    action: LiveNotification.Action
  ): PendingIntent? =
    when (action) {
      // TODO: Other routes

      is LiveNotification.Action.OpenOrder -> PendingIntent.getActivity(
        context,
        orderId.hashCode(),
        navigator.createIntent(
          context,
          OrderRoute(
            orderId = orderId,
            orderSection = action.section,
            allowReviewer = true
          )
        ),
        PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
      )
      is LiveNotification.Action.OpenChat -> PendingIntent.getActivity(
        context,
        orderId.hashCode(),
        navigator.createIntent(
          context,
          OrderRoute(
            orderId = orderId,
            goToChatEvent = true,
            allowReviewer = true
          )
        ),
        PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
      )
      is LiveNotification.Action.DeepLink -> {
        // DeepLinkIntents.create may return null, which this method passes on as a null
        // PendingIntent.
        val intent = DeepLinkIntents
          .create(
            context,
            action.url,
            action.source,
            crashLogger
          )

        intent?.let {
          PendingIntent.getActivity(
            context,
            0,
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
          )
        }
      }
      is LiveNotification.Action.Help -> PendingIntent.getActivity(
        context,
        0,
        navigator.createIntent(
          context,
          HelpRoute()
        ),
        PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
      )
    }

  // Each call returns a new ProgressStyle, so the segment and indeterminate branches do not share
  // state.
  private fun createProgressStyle(): NotificationCompat.ProgressStyle =
    NotificationCompat
      .ProgressStyle()
      .setStyledByProgress(true)

  // Segments become a segmented bar with a progress position, while Indeterminate sets the
  // indeterminate flag with no segments.
  private fun applyProgressStyle(
    builder: NotificationCompat.Builder,
    context: Context,
    progress: LiveNotification.Progress.Determinate
  ) {
    when (progress) {
      is LiveNotification.Progress.Determinate.Segments -> {
        val segments =
          buildProgressSegments(
            progress,
            context
          )

        // When the segment list comes back empty no style is set, which also keeps
        // computeProgressPercent from dividing by zero.
        if (segments.isNotEmpty()) {
          val percent = computeProgressPercent(progress)

          val progressStyle = createProgressStyle()
            .setProgressSegments(segments)
            .setProgress(percent)

          builder.setStyle(progressStyle)
        }
      }
      // The indeterminate branch sets no segments and no progress value.
      LiveNotification.Progress.Determinate.Indeterminate -> {
        val style = createProgressStyle().setProgressIndeterminate(true)
        builder.setStyle(style)
      }
    }
  }

  // This returns the width of one segment times the number of Completed segments. For
  // example, 4 segments with 1 completed gives 25 * 1 = 25. An empty list would divide by zero, so
  // this is only called after the non-empty check.
  private fun computeProgressPercent(progress: LiveNotification.Progress.Determinate.Segments): Int {
    // Integer division drops the remainder: 3 segments give 33 each, so a bar with all 3 completed
    // reports 99.
    val segmentToPercent =
      100 / progress.segments.size

    val numRemaining =
      progress.segments
        .filter { it is LiveNotification.Progress.Determinate.Segment.Completed }
        .size

    // Example: 4 segments with 2 completed give 25 * 2 = 50, which matches the summed length of
    // two segments built in buildProgressSegments.
    return segmentToPercent * numRemaining
  }

  // Each segment has the same length and its own color, so segment lengths and the computed
  // progress use the same per-segment unit.
  private fun buildProgressSegments(
    progress: LiveNotification.Progress.Determinate.Segments,
    context: Context
  ): List<NotificationCompat.ProgressStyle.Segment> {
    val segments = mutableListOf<NotificationCompat.ProgressStyle.Segment>()
    // An empty input yields an empty list, which applyProgressStyle treats as having no progress
    // bar.
    if (progress.segments.isNotEmpty()) {
      val segmentToPercent =
        100 / progress.segments.size

      progress.segments.forEach { segment ->
        // TODO: Dynamic colors here?
        val color =
          ContextCompat.getColor(
            context,
            segment.colorRes
          )

        // The length is the same integer share for every segment, e.g. 25 for 4 segments, so the
        // bar's total is 100 minus the division remainder.
        val item =
          NotificationCompat
            .ProgressStyle
            .Segment(
              segmentToPercent
            ).setColor(color)

        segments += item
      }
    }
    return segments
  }

  // Used only for the debug log in buildNotification.
  private fun canPostPromoted(): Boolean {
    val notificationManger = NotificationManagerCompat.from(appContext)
    return notificationManger.canPostPromotedNotifications()
  }

  companion object {
    /**
     * The request names DelegatingWorker as its worker class and passes this class to
     * buildRouterWorkRequest together with the input data. It asks for expedited work and falls
     * back to normal work when the expedited quota is used up. Tagging by order ID and with a
     * global tag lets work be looked up per order or for all live orders.
     */
    fun createWorkRequest(orderId: String): OneTimeWorkRequest {
      return OneTimeWorkRequestBuilder<DelegatingWorker>()
        .setExpedited(OutOfQuotaPolicy.RUN_AS_NON_EXPEDITED_WORK_REQUEST)
        .addTag(orderId)
        .addTag("GLOBAL_TAG_LIVE_ORDER")
        .setInputData(
          LiveOrderNotificationWorker::class.buildRouterWorkRequest {
            // This key must stay the same as the one orderId reads in the worker.
            putString(
              "LiveOrderNotification::OrderId",
              orderId
            )
          }
        )
        .build()
    }
  }
}
