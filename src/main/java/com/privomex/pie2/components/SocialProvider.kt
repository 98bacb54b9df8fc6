/*
 * Lists three social account providers: Google, Facebook and Microsoft.
 */
package com.privomex.pie2.components

enum class SocialProvider {
        Google,
        Facebook,
        Microsoft
}
