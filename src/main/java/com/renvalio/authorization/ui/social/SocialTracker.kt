package com.renvalio.authorization.ui.social

/**
 * The social sign-ins' tracker that the social login is built with. It tracks no event
 * itself; the sign-in outcomes are tracked by `tracking.LoginTracker`.
 */
class SocialTracker
