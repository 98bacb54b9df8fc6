package com.renvalio.app

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.privomex.singleactivity.ui.MainActivity
import java.io.File
import org.junit.Rule
import server.ReplacementServer
import server.ServerRule
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/**
 * A person's start of the program under Robolectric: launches the launcher activity (with a deep
 * link when one is given), prints the texts of the first screen and writes a PNG of it.
 *
 *     AppStart [deep link, e.g. renvalio://orders] [png path, default target/app-start.png]
 */
object AppStart {
    @JvmStatic
    fun main(args: Array<String>) {
        // Maven drops an empty link argument, so each argument is told apart by its form.
        args.firstOrNull { it.contains("://") }?.let { System.setProperty(DEEP_LINK, it) }
        System.setProperty(PNG, args.firstOrNull { it.isNotBlank() && !it.contains("://") } ?: "target/app-start.png")
        val result = JUnitCore.runClasses(AppStartLaunch::class.java)
        result.failures.forEach { println(it.trace) }
        System.exit(if (result.wasSuccessful()) 0 else 1)
    }

    const val DEEP_LINK = "app.start.deeplink"
    const val PNG = "app.start.png"
}

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStartLaunch {

    @get:Rule
    val composeRule = createEmptyComposeRule()

    @Test
    fun launch() {
        val context = ApplicationProvider.getApplicationContext<JEApplication>()
        // The program's data comes from the replacement server, started first on a free port.
        val server = ReplacementServer.start()
        ServerRule.point(context, server.baseUrl)
        val intent = System.getProperty(AppStart.DEEP_LINK)
            ?.let { Intent(Intent.ACTION_VIEW, Uri.parse(it)) }
            ?: Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
        intent.setClass(context, MainActivity::class.java)
        // A deep link is shown past the first run's onboarding.
        if (intent.data != null) {
            context.getSharedPreferences("app_shell", Context.MODE_PRIVATE).edit().putBoolean("onboarding_done", true).commit()
        }

        ActivityScenario.launch<MainActivity>(intent).use { scenario ->
            composeRule.waitForIdle()
            val texts = composeRule
                .onAllNodes(SemanticsMatcher("any node") { true }, useUnmergedTree = true)
                .fetchSemanticsNodes()
                .flatMap { node -> node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } }
            println("First screen (${intent.data ?: "launcher"}):")
            texts.forEach { println("  $it") }

            scenario.onActivity { activity ->
                val view = activity.window.decorView
                val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
                view.draw(Canvas(bitmap))
                val file = File(System.getProperty(AppStart.PNG) ?: "target/app-start.png")
                file.absoluteFile.parentFile?.mkdirs()
                file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
                println("Screenshot: ${file.absolutePath}")
            }
        }
    }
}
