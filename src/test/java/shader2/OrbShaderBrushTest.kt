/*
 * Checks that the orb fill from createShaderBrush feeds its runtime shader the expected uniforms,
 * and that the default brush picks the dark colours under a night configuration. drawWith builds
 * shader parameters from fixed values and hands them to the fill together with a RecordingShader.
 * It draws once at 30 by 20 and returns whatever uniforms were recorded, and the tests compare
 * those against numbers worked out from the inputs.
 */
package shader2

import android.graphics.RuntimeShader
import androidx.appcompat.app.AppCompatDelegate
import androidx.compose.animation.core.Animatable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.CanvasDrawScope
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import shader.ShaderParam
import shader.ShaderParamKey
import theme.ThemeColors

@RunWith(RobolectricTestRunner::class)
class OrbShaderBrushTest {
    /** Keeps the uniforms that the fill sets. */
    private class RecordingShader : RuntimeShader("half4 main(float2 p) { return half4(1); }") {
        /**
         * Keyed by uniform name, so a later set of the same name replaces the earlier one; the
         * vector overloads keep their components in call order.
         */
        val uniforms = mutableMapOf<String, List<Float>>()
        override fun setFloatUniform(name: String, value: Float) { uniforms[name] = listOf(value) }
        override fun setFloatUniform(name: String, v1: Float, v2: Float) { uniforms[name] = listOf(v1, v2) }
        override fun setFloatUniform(name: String, v1: Float, v2: Float, v3: Float) { uniforms[name] = listOf(v1, v2, v3) }
    }

    /**
     * configuredEnergy becomes the VOICE_ENERGY parameter; the tests use 0 and 0.8 to compare the
     * animated and configured cases.
     */
    private fun drawWith(configuredEnergy: Float): Map<String, List<Float>> {
        val values = mapOf(
            ShaderParamKey.VOICE_ENERGY to configuredEnergy, ShaderParamKey.TIME_SCALE to 2f,
            ShaderParamKey.HALO_BASE to 0.2f, ShaderParamKey.HALO_MULT to 0.5f,
            ShaderParamKey.OVERLAY_ALPHA_BASE to 0.9f, ShaderParamKey.OVERLAY_ALPHA_MULT to 1f,
        )
        // Every value here lies inside the 0 to 10 range given to each parameter.
        val params = values.map { (key, value) -> ShaderParam(key, key.name, value, null, 0f..10f) }
        val shader = RecordingShader()
        // The tests expect the 0.4 state back as voiceEnergy when the configured energy is 0, and
        // the Animatable's 0.25 back as shimmerAmount.
        val fill = createShaderBrush(
            shader, params, mutableStateOf(0.4f), mutableStateOf(Color.White), mutableStateOf(Color.Red),
            mutableStateOf(Color.Green), mutableStateOf(Color.Blue), Animatable(0.25f),
        )
        // The last argument, 1.5, is expected back as time 3, which is 1.5 times TIME_SCALE 2.
        fill.draw(CanvasDrawScope(), fill.shader, Size(30f, 20f), 1.5f)
        return shader.uniforms
    }

    @Test
    fun animatedEnergyDrivesTheOrbUniforms() {
        val uniforms = drawWith(configuredEnergy = 0f)

        assertEquals(listOf(30f, 20f), uniforms["resolution"])
        assertEquals(listOf(3f), uniforms["time"])
        assertEquals(listOf(0.4f), uniforms["voiceEnergy"])
        // Matches HALO_BASE 0.2 plus HALO_MULT 0.5 times energy 0.4: 0.2 + 0.2 = 0.4.
        assertEquals(0.4f, uniforms.getValue("halo")[0], 1e-6f)
        // Matches OVERLAY_ALPHA_BASE 0.9 minus OVERLAY_ALPHA_MULT 1 times energy 0.4: 0.9 − 0.4 =
        // 0.5.
        assertEquals(0.5f, uniforms.getValue("overlayAlpha")[0], 1e-6f)
        // Red and Blue, the second and fourth colours passed, are expected as brandTop and
        // brandBottom, as RGB without alpha.
        assertEquals(listOf(1f, 0f, 0f), uniforms["brandTop"])
        assertEquals(listOf(0f, 0f, 1f), uniforms["brandBottom"])
        assertEquals(listOf(0.25f), uniforms["shimmerAmount"])
    }

    @Test
    fun aConfiguredEnergyOverridesTheAnimatedOne() {
        val uniforms = drawWith(configuredEnergy = 0.8f)

        assertEquals(listOf(0.8f), uniforms["voiceEnergy"])
        // With energy 0.8 the halo is 0.2 + 0.5 × 0.8 = 0.6, so the configured value also feeds
        // the derived uniforms, not just voiceEnergy.
        assertEquals(0.6f, uniforms.getValue("halo")[0], 1e-6f)
    }

    @Test
    @Config(qualifiers = "night")
    fun theDefaultBrushTakesTheDarkColoursWhenTheAppFollowsADarkDevice() {
        // With the night qualifier active, following the system makes the app dark, so the brush
        // should take the dark colours.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
        val dark = ThemeColors(isDarkThemeColors = true)

        // The third gradient stop is a fixed colour, while the first two come from the dark
        // ThemeColors.
        assertEquals(Brush.verticalGradient(listOf(dark.primary(), dark.secondary(), Color(0xFFF2D1F2))), createDefaultBrush().brush)
    }
}
