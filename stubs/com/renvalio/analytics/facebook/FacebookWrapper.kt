// Stand-in for the app's wrapper of the Facebook SDK (its app events and login manager), an SDK that
// can't be had here: the social login is built with it, and Facebook is never offered on this build.
package com.renvalio.analytics.facebook

class FacebookWrapper
