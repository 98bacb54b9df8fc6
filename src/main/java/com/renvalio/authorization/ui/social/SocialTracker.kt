package com.renvalio.authorization.ui.social

/**
 * The social sign-ins' tracker that the social login is built with. The first commit names no event
 * it sends; the sign-in outcomes are tracked by `tracking.LoginTracker`.
 */
class SocialTracker
