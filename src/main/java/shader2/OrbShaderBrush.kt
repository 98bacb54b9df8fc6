/*
 * Builds a shader fill whose callback receives a RuntimeShader, a size and a time, and pushes
 * uniforms into that shader each time it runs. Numeric settings come from a ShaderParam list.
 * Colors, voice energy and shimmer are read from Compose state inside the callback, so each run
 * uses their latest values.
 */
package shader2

import android.graphics.RuntimeShader
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.runtime.State
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import shader.ShaderParam
import shader.ShaderParamKey
import ui.realtime.engine.NodeFill

fun createShaderBrush(
    shader: RuntimeShader,
    shaderParams: List<ShaderParam>,
    animatedVoiceEnergy: State<Float>,
    baseColor: State<Color>,
    topColor: State<Color>,
    midColor: State<Color>,
    bottomColor: State<Color>,
    shimmerAmount: Animatable<Float, AnimationVector1D>,
): NodeFill.ShaderFill =
    NodeFill.ShaderFill(shader) { _, s, size, time ->
        applyUniforms(animatedVoiceEnergy, baseColor, topColor, midColor, bottomColor, shimmerAmount, shaderParams, s, size, time)
    }

private fun applyUniforms(
    animatedVoiceEnergy: State<Float>,
    baseColor: State<Color>,
    topColor: State<Color>,
    midColor: State<Color>,
    bottomColor: State<Color>,
    shimmerAmount: Animatable<Float, AnimationVector1D>,
    shaderParams: List<ShaderParam>,
    shader: RuntimeShader,
    size: Size,
    time: Float,
) {
    // Throws NoSuchElementException when the list has no entry for the key, so every key read
    // below must be present.
    fun paramValue(key: ShaderParamKey) =
        shaderParams.first { it.key == key }.value

    val animatedTime = time * paramValue(ShaderParamKey.TIME_SCALE)
    // A positive configured voice energy overrides the animated one.
    val energy = if (paramValue(ShaderParamKey.VOICE_ENERGY) > 0f) paramValue(ShaderParamKey.VOICE_ENERGY) else animatedVoiceEnergy.value
    // For example, HALO_BASE 0.2, HALO_MULT 0.5 and energy 0.4 give a halo of 0.4; overlay alpha
    // falls by the same linear rule as energy rises.
    val halo = paramValue(ShaderParamKey.HALO_BASE) + energy * paramValue(ShaderParamKey.HALO_MULT)
    val overlayAlpha = paramValue(ShaderParamKey.OVERLAY_ALPHA_BASE) - energy * paramValue(ShaderParamKey.OVERLAY_ALPHA_MULT)

    // RuntimeShader throws if a named uniform is missing from the shader source.
    shader.setFloatUniform("resolution", size.width, size.height)
    shader.setFloatUniform("time", animatedTime)
    shader.setFloatUniform("voiceEnergy", energy)
    shader.setFloatUniform("halo", halo)
    shader.setFloatUniform("overlayAlpha", overlayAlpha)
    // Each color is sent as three red, green and blue floats, and alpha is not sent.
    shader.setFloatUniform("baseColor",  baseColor.value.red,  baseColor.value.green,  baseColor.value.blue)
    shader.setFloatUniform("brandTop",   topColor.value.red,   topColor.value.green,   topColor.value.blue)
    shader.setFloatUniform("brandMid",   midColor.value.red,   midColor.value.green,   midColor.value.blue)
    shader.setFloatUniform("brandBottom",bottomColor.value.red,bottomColor.value.green,bottomColor.value.blue)
    shader.setFloatUniform("shimmerAmount", shimmerAmount.value)
}
