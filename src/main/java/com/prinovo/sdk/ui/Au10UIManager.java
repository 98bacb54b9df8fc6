/*
 * Builds the capture Fragment for a feature session and relays the session's events to a host
 * callback. A Builder checks and collects the activity, feature manager, callback and display
 * options. build() hands them to a manager whose constructor fetches a VerifyAgeViewModel scoped
 * to the activity. generateFragment() checks permissions, applies the night mode, registers a
 * forwarding callback on the view model under the session id, and returns an Au10Fragment. That
 * fragment's arguments are the session parameters plus the display options. A session result
 * triggers destroy(), which unregisters that callback and releases the feature manager.
 */
package com.prinovo.sdk.ui;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.prinovo.sdk.abstractions.FeatureManager;
import com.prinovo.sdk.core.PermissionChecker;
import com.prinovo.sdk.core.PermissionStatus;
import com.prinovo.sdk.protocol.Au10Update;
import com.prinovo.sdk.protocol.FeatureSessionError;
import com.prinovo.sdk.protocol.FeatureSessionResult;

public class Au10UIManager {

    public static final String SDK_NOT_PREPARED_MESSAGE = "sdk not prepared";
    public static final String CLOSED_BY_USER_MESSAGE = "closed by user";

    /**
     * ViewModelProvider returns one instance per owner and class, so every manager built for the
     * same activity gets this same object; callbacks in it are set and removed per session id.
     */
    private VerifyAgeViewModel viewModel;
    private FeatureManager featureManager;
    private UICallback uiCallback;
    private FragmentActivity activity;

    private boolean showCloseButton = true;
    private boolean canUpload = true;
    private boolean showPrimaryButton = true;
    /**
     * MODE_NIGHT_UNSPECIFIED means generateFragment() leaves the activity's night mode as it is.
     */
    private int uiMode = AppCompatDelegate.MODE_NIGHT_UNSPECIFIED;

    /**
     * Collects options before the manager exists; any setter that is never called leaves its
     * option at true, or at unspecified night mode for the UI mode.
     */
    public static class Builder {

        private FragmentActivity activity;
        private FeatureManager featureManager;
        private UICallback sessionCallback;
        private boolean showCloseButton = true;
        private boolean canUpload = true;
        private boolean showPrimaryButton = true;
        private int uiMode = AppCompatDelegate.MODE_NIGHT_UNSPECIFIED;

        /**
         * All three arguments are required; a null one fails here with IllegalArgumentException.
         */
        public Builder(FragmentActivity activity, FeatureManager featureManager, UICallback callback) {
            if (activity == null) {
                throw new IllegalArgumentException("Activity cannot be null");
            }

            if (featureManager == null) {
                throw new IllegalArgumentException("Feature manager cannot be null");
            }

            if (callback == null) {
                throw new IllegalArgumentException("Session callback cannot be null");
            }

            this.activity = activity;
            this.featureManager = featureManager;
            this.sessionCallback = callback;
        }

        public Builder showCloseButton(boolean showClose) {
            this.showCloseButton = showClose;
            return this;
        }

        /**
         * Takes an AppCompatDelegate night-mode constant; generateFragment() applies it only when
         * the activity is an AppCompatActivity.
         */
        public Builder setUIMode(int mode) {
            this.uiMode = mode;
            return this;
        }

        public Builder canUpload(boolean canUpload) {
            this.canUpload = canUpload;
            return this;
        }

        public Builder showPrimaryButton(boolean showPrimaryButton) {
            this.showPrimaryButton = showPrimaryButton;
            return this;
        }

        public Au10UIManager build() {
            Au10UIManager au10uiManager = new Au10UIManager(activity);
            au10uiManager.featureManager = featureManager;
            au10uiManager.uiCallback = sessionCallback;
            au10uiManager.showCloseButton = showCloseButton;
            au10uiManager.canUpload = canUpload;
            au10uiManager.showPrimaryButton = showPrimaryButton;
            au10uiManager.uiMode = uiMode;

            // After copying, the builder drops its references to the activity, manager and
            // callback, so it no longer holds them, and the options below go back to their
            // defaults.
            this.sessionCallback = null;
            this.activity = null;
            this.featureManager = null;

            showCloseButton = true;
            canUpload = true;
            showPrimaryButton = true;
            uiMode = AppCompatDelegate.MODE_NIGHT_UNSPECIFIED;

            return au10uiManager;
        }
    }

    /**
     * Releases the feature manager and the callback registered for this session.
     */
    public void destroy() {
        // The host callback is cleared first, so any event the view model delivers afterwards is
        // dropped by the null checks in the forwarding callback.
        uiCallback = null;
        activity = null;
        // Any Throwable from unregistering or destroying is swallowed, so the two fields below are
        // nulled in every case.
        try {
            viewModel.removeCallback(featureManager.getSessionId());
            featureManager.destroy();
        } catch (Throwable ignored) {
        }
        featureManager = null;
        viewModel = null;
    }

    /**
     * @return
     * <p>Capture Fragment of the started feature session.</p><br>
     * null when a required permission is not granted and the session parameters
     * do not allow continuing without it.
     */
    public Fragment generateFragment() {
        // The result holds one status per permission the session's features need, and a single
        // non-granted status fails the whole check; for example, [GRANTED, DENIED] gives
        // permissionsOk = false.
        PermissionStatus[] permissionsResult = PermissionChecker.checkPermissions(activity, featureManager.getFeatures());
        boolean permissionsOk = true;
        for (PermissionStatus permissionResult: permissionsResult) {
            if(permissionResult != PermissionStatus.PERMISSION_GRANTED){
                permissionsOk = false;
                break;
            }
        }
        // The night mode is applied before the permission decision, so it changes the activity
        // even when null is returned.
        if(uiMode != AppCompatDelegate.MODE_NIGHT_UNSPECIFIED && activity instanceof AppCompatActivity ) {
            ((AppCompatActivity) activity).getDelegate().setLocalNightMode(uiMode);
        }
        Bundle sessionParams = featureManager.getSessionParams();
        // Missing permissions return null unless the session params carry the unavailable flag set
        // to true; an absent flag counts as false.
        if(!permissionsOk && !sessionParams.getBoolean(FeatureManager.getUnavailableFlagKey(), false)) {
            return null;
        } else {
            // Registered under the session id that destroy() later removes; each forward is
            // skipped when the payload is null or once destroy() has cleared uiCallback.
            viewModel.setCallback(
                    featureManager.getSessionId(),
                    new UICallback() {

                        @Override
                        public void onSessionResult(final FeatureSessionResult result) {
                            if (uiCallback != null && result != null) {
                                uiCallback.onSessionResult(result);
                                // A result ends the session, so later results are dropped because
                                // uiCallback is null after destroy(); onFail and onSessionError
                                // below forward without calling destroy().
                                destroy();
                            }
                        }

                        @Override
                        public void onSessionUpdate(Au10Update update) {
                            if (uiCallback != null && update != null) {
                                uiCallback.onSessionUpdate(update);
                            }
                        }

                        @Override
                        public void onFail(final FeatureSessionResult result) {
                            if (uiCallback != null && result != null) {
                                uiCallback.onFail(result);
                            }
                        }

                        @Override
                        public void onSessionError(final FeatureSessionError error) {
                            if (uiCallback != null && error != null) {
                                uiCallback.onSessionError(error);
                            }
                        }
                    });

            // The display options and session id are written into the Bundle from
            // getSessionParams(), and that Bundle becomes the fragment's arguments.
            sessionParams.putBoolean("showCloseButton", showCloseButton);
            sessionParams.putBoolean("showPrimary", showPrimaryButton);
            sessionParams.putBoolean("canUpload", canUpload);
            sessionParams.putString("type", featureManager.getSessionId());

            Fragment fragment = new Au10Fragment();
            fragment.setArguments(sessionParams);
            return fragment;
        }
    }

    /**
     * Please use {@link #generateFragment}
     */
    @Deprecated
    public Fragment getFragment() {
        return generateFragment();
    }

    /**
     * Private, so instances come only from Builder.build(), which sets the remaining fields right
     * after this runs.
     */
    private Au10UIManager(FragmentActivity activity) {
        this.activity = activity;
        viewModel = new ViewModelProvider(activity).get(VerifyAgeViewModel.class);
    }
}
