/*
 * Runs the ID-capture screen. On first view creation it collects a token from the view model,
 * shows a loader and prepares the capture SDK with that token. When preparation succeeds it opens
 * the SDK's capture fragment through navigation. A captured document goes back to the view model;
 * once the view is rebuilt with a front image, the image is shown and the button starts
 * verification, whose status is then observed. Every failure path, whether from view-model errors,
 * SDK preparation or the capture session, ends in finishVerification. That method logs any error
 * and hands the outcome to AgeVerificationNavigator.finish.
 */
package com.privomex.age.verification.prinovo.views.fragments

import aj.AgeVerificationLogAction
import aj.AgeVerificationLogEvent
import aj.AgeVerificationLogger
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.Toast
import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.NavHostFragment
import com.prinovo.sdk.abstractions.FeatureManager
import com.prinovo.sdk.commons.Au10Error
import com.prinovo.sdk.core.Au10xCore
import com.prinovo.sdk.core.OnPrepareCallback
import com.prinovo.sdk.protocol.FeatureSessionError
import com.prinovo.sdk.protocol.FeatureSessionResult
import com.prinovo.sdk.ui.Au10UIManager
import com.prinovo.sdk.ui.UICallback
import com.prinovo.smartDocument.SmartDocumentFeatureManager
import com.prinovo.smartDocument.SmartDocumentResult
import com.google.android.material.button.MaterialButton
import com.google.android.material.textview.MaterialTextView
import com.privomex.age.verification.prinovo.views.activities.IdVerificationActivity
import com.privomex.age.verification.ui.VerifyAgeViewModel
import com.renvalio.checkout.ageverification.AgeVerificationError
import dj.IdStatus
import ageverification.VerificationResultParser as IntentParser
import livedata.Event
import javax.inject.Inject
import l40.LogLevel
import kotlinx.coroutines.launch
import vi.R
import xi.AgeVerificationNavigator

public class IdCaptureFragment : BaseFragment(), OnPrepareCallback {

    /**
     * Button that starts verification; setLoadingState hides and disables it while the loader is
     * visible.
     */
    private lateinit var backend: MaterialButton
    private lateinit var idFrontIV: AppCompatImageView
    private lateinit var au10UIManager: Au10UIManager

    /**
     * Set once onPrepared has launched the capture session, so a later onViewCreated, such as
     * after returning from capture, does not fetch a token and prepare the SDK again.
     */
    private var sdkInitialized = false

    @Inject
    lateinit var verifyAgeViewModelFactory: VerifyAgeViewModel.VerifyAgeViewModelFactory

    @Inject
    lateinit var logAgeVerification: AgeVerificationLogger

    /**
     * Built lazily from the injected factory and the result parsed from the activity intent, so
     * the first access must come after onAttach has injected the factory.
     */
    private val viewModel by viewModels<VerifyAgeViewModel> {
        VerifyAgeViewModel.factory(
            verifyAgeViewModelFactory,
            IntentParser.parse(requireActivity().intent),
        )
    }
    private lateinit var progressBar: ProgressBar
    private lateinit var header: MaterialTextView
    private lateinit var frontOfId: MaterialTextView
    private lateinit var stepHeader: MaterialTextView
    private lateinit var progressBackground: View

    private fun observeIdVerification() {
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.idStatus.collect { event: Event<IdStatus> ->
                    when (event.getContentIfNotHandled() ?: IdStatus.NoResult) {
                        IdStatus.Completed -> finishVerification(true, null)
                        IdStatus.Failed -> finishVerification(false, AgeVerificationError.UnderAgeError)
                        else -> Unit
                    }
                }
            }
        }
    }

    /**
     * Logs only when an error is passed, so the Completed path with null logs nothing before the
     * activity is finished.
     */
    private fun finishVerification(
        isVerified: Boolean,
        ageVerificationError: AgeVerificationError?,
    ) {
        ageVerificationError?.let {
            logAgeVerification.log(
                AgeVerificationLogEvent(AgeVerificationLogAction.ConsentFailedLogAction(it)),
                LogLevel.ERROR,
            )
        }
        AgeVerificationNavigator.finish(requireActivity(), isVerified, ageVerificationError)
    }

    override fun onAttach(context: Context) {
        (activity as? IdVerificationActivity)?.component?.inject(this)
        super.onAttach(context)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? = inflater.inflate(R.layout.fragment_lobby_sample, container, false)

    /**
     * This hides the loader and finishes the flow with SDKInitializationFailed.
     */
    override fun onPrepareError(error: Au10Error?) {
        // The loader is hidden even when detached, but finishing needs an attached fragment
        // because finishVerification calls requireActivity.
        setLoadingState(false)
        if (isAdded) {
            finishVerification(false, AgeVerificationError.SDKInitializationFailed)
        }
    }

    override fun onPrepared(sessionId: String?) {
        // A null session id is ignored, so the loader stays up and no session starts.
        if (isAdded && sessionId != null) {
            setLoadingState(false)
            startAu10Session(SmartDocumentFeatureManager(context, requireActivity()))
            sdkInitialized = true
        }
    }

    /**
     * Builds the UI manager with callbacks that turn each session outcome into a result, then
     * navigates to the capture destination.
     */
    private fun startAu10Session(featureManager: FeatureManager) {
        val navController = NavHostFragment.findNavController(this@IdCaptureFragment)
        au10UIManager =
            Au10UIManager.Builder(activity, featureManager, object : UICallback {
                override fun onFail(result: FeatureSessionResult) {
                    finishVerification(false, AgeVerificationError.SDKImageCaptureFailed)
                }

                override fun onSessionError(sessionError: FeatureSessionError) {
                    finishVerification(false, AgeVerificationError.SDKUiError)
                    // Leaves the capture destination after the flow has been finished with
                    // SDKUiError.
                    navController.popBackStack()
                }

                override fun onSessionResult(sessionResult: FeatureSessionResult) {
                    // Only a SmartDocumentResult is stored. Popping back returns to this fragment,
                    // whose onViewCreated looks for a front image in sdcFrontResult.
                    if (sessionResult is SmartDocumentResult) {
                        viewModel.setSmartDocumentResult(sessionResult)
                    }
                    navController.popBackStack()
                    featureManager.destroy()
                }
            }).build()
        // A null fragment shows a toast and leaves this screen as it is; otherwise only the
        // generated fragment's arguments are passed to the start_au10Fragment destination.
        val au10xFragment = au10UIManager.generateFragment()
        if (au10xFragment != null) {
            NavHostFragment.findNavController(this@IdCaptureFragment)
                .navigate(R.id.start_au10Fragment, au10xFragment.arguments)
        } else {
            Toast.makeText(context, "Missing permissions", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Collects the token and prepares the SDK with it. Exceptions thrown synchronously by prepare
     * end the flow here, while later failures arrive through onPrepareError.
     */
    private fun initSDKAndFetchToken() {
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.sdkToken.collect { event ->
                    event.getContentIfNotHandled()?.let {
                        // An empty token is skipped without logging or preparing.
                        if (it.isNotEmpty()) {
                            logAgeVerification.log(
                                AgeVerificationLogEvent(AgeVerificationLogAction.SdkInitializationStarted()),
                            )
                            try {
                                Au10xCore.prepare(context, it, this@IdCaptureFragment)
                            } catch (e: Exception) {
                                finishVerification(false, AgeVerificationError.SDKInitializationFailed)
                            }
                        }
                    }
                }

            }
        }
    }

    /**
     * For example, true hides the button and the three texts, shows the progress bar and its
     * background, and disables the button; false reverses each of these.
     */
    private fun setLoadingState(isLoading: Boolean) {
        val visibilityFlag = if (isLoading) View.GONE else View.VISIBLE
        backend.visibility = visibilityFlag
        header.visibility = visibilityFlag
        frontOfId.visibility = visibilityFlag
        stepHeader.visibility = visibilityFlag
        progressBar.visibility = if (isLoading) View.VISIBLE else View.GONE
        progressBackground.visibility = if (isLoading) View.VISIBLE else View.GONE
        backend.isEnabled = !isLoading
    }

    private fun observeErrors() {
        // Bound to the view lifecycle, so this collector stops when the view is destroyed and a
        // new one starts with each recreated view.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.errorEvent.collect { event ->
                    event.getContentIfNotHandled()?.let {
                        finishVerification(false, it)
                    }
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        idFrontIV = view.findViewById(R.id.id_front_iv)
        progressBar = view.findViewById(R.id.progressBar)
        backend = view.findViewById(R.id.backend)
        header = view.findViewById(R.id.header)
        frontOfId = view.findViewById(R.id.front_of_id)
        stepHeader = view.findViewById(R.id.step_header)
        progressBackground = view.findViewById(R.id.progress_background)

        observeErrors()

        // The token collector is launched before loadToken is called, and the loader is shown
        // until onPrepared or onPrepareError hides it.
        if (!sdkInitialized) {
            initSDKAndFetchToken()
            viewModel.loadToken()
            setLoadingState(true)
        }

        // The value is cast to SmartDocumentResult; when it is present, its bitmap fills the front
        // image and the status observer starts, ready for the button's verification.
        viewModel.sdcFrontResult.value?.let {
            idFrontIV.setImageBitmap((it as SmartDocumentResult).imageRepresentation.bitmap)
            observeIdVerification()
            setLoadingState(false)
        }

        // Shows the loader and starts verification; the outcome arrives through
        // observeIdVerification or observeErrors.
        backend.setOnClickListener {
            setLoadingState(true)
            viewModel.performIDV()
        }
    }
}
