package com.renvalio.reviews.ui

import viewmodels.ReviewsViewModel
import strings.VariantStringPicker
import features.ReviewCountDisplayFeature
import locale.AppLocaleManager
import animators.ReviewItemAnimator
import restaurant.RestaurantStrings
import designsystem.AppTheme as AppBottomSheet
import app.reviews.CountryHelpLinks
import app.reviews.ReviewDeclarationDialog
import app.brand.CountryCode
import app.routing.IntentRouter
import com.privomex.pie2.components.pieAppBar
import com.privomex.pie2.components.NavigationAction
import com.privomex.pie2.components.PieRating
import com.privomex.pie2.components.PieSize2
import com.privomex.pie2.components.Rating2
import com.privomex.pie2.components.TopBarComponent
import com.privomex.pie2.utils.AccessibleSlider
import com.privomex.pie2.utils.Action
import com.renvalio.analytics.EventLogger
import com.renvalio.analytics.EventValue
import com.renvalio.analytics.events.TrackingEvent
import com.renvalio.experiment.fullstack.DsaContentReportFeature
import destinations.HelpDestination
import logging.CrashLogger
import ratings.display.RatingCountDisplayFormatter
import web.LaunchInDefaultBrowser
import web.ReportProblemUrlGenerator
import reviews.DeclarationStrings
import reviews.R
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.addCallback
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

/**
 * Shows one restaurant's rating summary and its list of reviews. It also implements the
 * declaration and title view interfaces, so injected presenters can call showDeclaration,
 * setBasedOnText and setReviewsTitle on it.
 */
class ReviewsActivity : ReviewsBaseActivity(), ReviewDeclarationView2, ReviewsTitleView {

    @Inject
    lateinit var eventLogger: EventLogger

    @Inject
    lateinit var crashLogger: CrashLogger

    /**
     * Receives this activity through bindView during bindData; from then on it can drive
     * showDeclaration.
     */
    @Inject
    internal lateinit var reviewsDeclarationBinder: ReviewDeclarationPresenter

    @Inject
    lateinit var variantStringPicker: VariantStringPicker

    @Inject
    lateinit var contentSource: CountryCode

    @Inject
    lateinit var navigator: IntentRouter

    @Inject
    lateinit var appLocaleManager: AppLocaleManager

    @Inject
    lateinit var reportProblemUrlGenerator: ReportProblemUrlGenerator

    /**
     * In bindData it is handed this activity twice, along with the rating count, the formatter and
     * the display feature, so it can push text back through this activity's view methods.
     */
    @Inject
    lateinit var reviewsCountBinder: FeatureDelegate

    @Inject
    lateinit var menuDsaContentReportFeature: DsaContentReportFeature

    @Inject
    lateinit var launchInDefaultBrowser: LaunchInDefaultBrowser

    @Inject
    internal lateinit var helpArticleIdConfiguration: CountryHelpLinks

    @Inject
    lateinit var numberFormatter: RatingCountDisplayFormatter

    @Inject
    lateinit var improvedReviewCountDisplayFeature: ReviewCountDisplayFeature

    /**
     * The view fields are assigned in bindViews; reading any of them earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var ratingBar: ComposeView
    private lateinit var recyclerView: RecyclerView
    private lateinit var averageTextView: TextView
    private lateinit var basedOnTextView: TextView
    private lateinit var reviewsDeclarationImageView: ImageView
    private lateinit var toolbar: ComposeView
    /**
     * Chooses what the back callback does: relaunch through ReviewsLauncher when true, plain
     * finish when false.
     */
    private var isDeepLink: Boolean = false
    /**
     * These values come from readIntentExtras, which falls back to "" for strings, 0 and 0.0 for
     * numbers and false for the deep-link flag. That keeps every lateinit here initialized once it
     * has run.
     */
    private lateinit var restaurantName: String
    private lateinit var restaurantId: String
    private var numberOfRatings: Long = 0
    private var ratingAverage: Double = 0.0
    private lateinit var restaurantSeoName: String

    private val viewModel: ReviewsViewModel by viewModels()
    /**
     * Starts as an empty title, so the app bar shows no text until setReviewsTitle runs. Because
     * the flow keeps its latest value, a title set before the toolbar composes still appears.
     */
    private val reviewsTitleState = MutableStateFlow("")

    override fun showDeclaration() {
        // The content description is set before the icon becomes visible, so accessibility
        // services never see it visible without a label.
        reviewsDeclarationImageView.contentDescription =
            variantStringPicker.pick(DeclarationStrings.reviews_declaration_content_description)
        reviewsDeclarationImageView.visibility = View.VISIBLE
    }

    override fun setBasedOnText(basedOnText: String) {
        basedOnTextView.text = basedOnText
    }
    /**
     * Each entry's name is used as a fragment result request key. An added entry also needs a
     * branch in registerFragmentResultListeners, or no listener is set for it.
     */
    enum class FragmentResultKey {
        DECLARATION_PRIMARY_BUTTON_REVIEWS_SCREEN,
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Edge-to-edge is enabled before super.onCreate. Content then draws under the system bars,
        // and applyWindowInsets pads the list back.
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_reviews)

        // Order matters: views must be found before bindData, setupRecyclerLayout and
        // applyWindowInsets touch them. Intent extras must be read before bindData, bindReviews
        // and showReviews use the name, id, count and average.
        registerFragmentResultListeners()
        logScreenEvent()
        bindViews()
        readIntentExtras()
        bindData()
        setupRecyclerLayout()
        bindReviews(restaurantName)
        registerBackPressedCallback()
        // Starts loading with restaurantId, which is "" when the extra was absent. The adapter
        // observers are already registered at this point.
        viewModel.showReviews(restaurantId)
        applyWindowInsets()
    }

    private fun registerFragmentResultListeners() {
        for (key in FragmentResultKey.entries) {
            when (key) {
                FragmentResultKey.DECLARATION_PRIMARY_BUTTON_REVIEWS_SCREEN -> {
                    // Tied to this activity's lifecycle, so results are delivered only while it is
                    // at least started. The request key and bundle are ignored: any result under
                    // this key opens the country-specific help article.
                    supportFragmentManager.setFragmentResultListener(
                        key.name,
                        this,
                    ) { _, _ ->
                        navigator.navigate(
                            this@ReviewsActivity,
                            HelpDestination(helpArticleIdConfiguration.get()),
                        )
                    }
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Breadcrumb for crash reports, written on every resume.
        crashLogger.log("onResume", "Global ReviewsActivity")
    }

    /**
     * Reads the intent extras needed for the binding process.
     */
    private fun readIntentExtras() {
        // orEmpty turns a missing extra into "", so later code never sees null for these strings.
        restaurantName = intent.getStringExtra("restaurantName").orEmpty()
        restaurantId = intent.getStringExtra("restaurantId").orEmpty()
        numberOfRatings = intent.getLongExtra("numberOfRatings", 0)
        ratingAverage = intent.getDoubleExtra("ratingAverage", 0.0)
        isDeepLink = intent.getBooleanExtra("Dispatcher.DeepLink", false)
        restaurantSeoName = intent.getStringExtra("restaurantSeoName").orEmpty()
    }

    private fun logScreenEvent() {
        // Runs on every onCreate, so a recreated activity, for example after rotation, logs the
        // screen again.
        eventLogger.logEvent(
            TrackingEvent.builder("Screen")
                .addData(
                    "screen",
                    EventValue.Screen.Name.MENU_REVIEWS,
                )
                .build(),
        )
    }

    /**
     * Component binding will be done here, all views from the inflated view need to be cast for
     * future interaction.
     */
    private fun bindViews() {
        recyclerView = findViewById(R.id.recyclerView)
        toolbar = findViewById(R.id.toolbar)
        ratingBar = findViewById(R.id.ratingBar)
        basedOnTextView = findViewById(R.id.basedOnTextView)
        averageTextView = findViewById(R.id.averageTextView)
        reviewsDeclarationImageView = findViewById(R.id.reviewsDeclarationInfoImageView)
        // The declaration icon is the only entry point to the declaration dialog.
        reviewsDeclarationImageView.setOnClickListener { showDeclarationDialog() }
    }

    /**
     * Binds the rating summary, the reviews declaration and the toolbar.
     */
    private fun bindData() {
        reviewsCountBinder.bind(this, numberOfRatings, this, numberFormatter, improvedReviewCountDisplayFeature)
        val averageText = numberFormatter.format(ratingAverage)
        // The average is formatted by the same numberFormatter used for the count and inserted
        // together with the fixed maximum 5. For an average of 4.3 the resource receives the
        // formatter's text for 4.3 and the number 5.
        averageTextView.text = resources.getString(DeclarationStrings.rating_average, averageText, 5)

        // The composition is disposed when the view detaches from the window, not tied to the
        // activity lifecycle.
        ratingBar.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnDetachedFromWindow)
        ratingBar.setContent {
            AppBottomSheet(true) {
                val accessibilityText = stringResource(RestaurantStrings.restaurant_rating)
                // The accessibility label fills restaurant_rating with the current and maximum
                // rating. The static value is ratingAverage as a Float, so a missing extra shows
                // 0.
                PieRating(
                    AccessibleSlider({ rating, maxRating -> String.format(accessibilityText, rating, maxRating) }),
                    size = PieSize2.Small,
                    variant = Rating2.StaticRating(ratingAverage.toFloat()),
                    modifier = Modifier
                        .padding(bottom = 4.dp)
                        .testTag("headerRatingBar"),
                )
            }
        }

        reviewsDeclarationBinder.bindView(this)
        toolbar.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnDetachedFromWindow)
        toolbar.setContent {
            AppBottomSheet(true) {
                // Collected only while the activity is at least started; each new title recomposes
                // the app bar.
                val titleState by reviewsTitleState.collectAsStateWithLifecycle()
                pieAppBar(
                    action = NavigationAction.Back(
                        Action(
                            stringResource(id = androidx.appcompat.R.string.abc_action_bar_up_description),
                            { onBackPressedDispatcher.onBackPressed() },
                        ),
                    ),
                    mode = TopBarComponent.AppBar.RegularAppBar(titleState),
                    modifier = Modifier.testTag("appBarReviews"),
                )
            }
        }
    }

    private fun setupRecyclerLayout() {
        // Vertical list, not reversed, so the first review is at the top.
        recyclerView.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        recyclerView.itemAnimator = ReviewItemAnimator()
    }

    private fun showDeclarationDialog() {
        // Uses the same supportFragmentManager on which registerFragmentResultListeners listens
        // for the declaration key.
        ReviewDeclarationDialog(this, supportFragmentManager)
            .showDialog(restaurantName, variantStringPicker)
    }

    /**
     * Binds the reviews list, initializing the [ReviewsAdapter] with a [ReviewItemPresenter].
     */
    private fun bindReviews(restaurantName: String) {
        // The item presenter gets this activity as well as the restaurant name, id and
        // report-related dependencies.
        val itemPresenter = ReviewItemPresenter(
            restaurantName,
            restaurantId,
            appLocaleManager,
            reportProblemUrlGenerator,
            this,
            menuDsaContentReportFeature,
        )

        // The trailing lambda is the adapter's retry hook, which forwards to viewModel.retry.
        val adapter = ReviewsAdapter(itemPresenter, resources, launchInDefaultBrowser) {
            viewModel.retry()
        }

        recyclerView.adapter = adapter

        // Both observers are bound to this activity's lifecycle. A null network state is skipped,
        // so the adapter keeps its previous state.
        viewModel.reviewsList.observe(this) { reviews ->
            adapter.submitList(
                reviews,
            )
        }
        viewModel.networkState.observe(this) { networkState ->
            networkState?.let { adapter.setNetworkState(it) }
        }
    }

    private fun registerBackPressedCallback() {
        // Enabled from the start, so it handles every back press instead of the default behaviour.
        onBackPressedDispatcher.addCallback(this, true) {
            if (isDeepLink) {
                ReviewsLauncher(navigator, restaurantSeoName).launch(this@ReviewsActivity)
            } else {
                finish()
            }
        }
    }

    private fun applyWindowInsets() {
        // Only left, right and bottom system-bar insets become list padding; the top inset is not
        // applied to the list.
        ViewCompat.setOnApplyWindowInsetsListener(recyclerView) { view, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            view.updatePadding(
                left = systemBars.left,
                right = systemBars.right,
                bottom = systemBars.bottom,
            )
            // The insets are returned unchanged rather than consumed.
            return@setOnApplyWindowInsetsListener insets
        }
    }

    override fun setReviewsTitle(reviewsTitle: String) {
        // StateFlow ignores a value equal to the current one, so setting the same title twice
        // causes no recomposition.
        reviewsTitleState.update { reviewsTitle }
    }
}
