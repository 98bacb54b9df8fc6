/*
 * Builds and caches an AGSL RuntimeShader for a composable, or returns null when disabled or below
 * Android 13 (TIRAMISU). The shader source is a raw string with uvSuffix pasted into the line that
 * computes uv, so the caller's text becomes shader code. No uniforms are set here; the caller
 * supplies resolution, time, voiceEnergy, the brand colours and the rest on the returned shader.
 */
package shader

import android.graphics.RuntimeShader
import android.os.Build
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

@Composable
fun rememberShader(
    enabled: Boolean,
    uvSuffix: String = ""
): RuntimeShader? {
    // Keyed on enabled and uvSuffix, so a change to either builds the shader again.
    return remember(enabled, uvSuffix) {
        // RuntimeShader exists only from API 33, so this check must run before the constructor is
        // reached; it also skips building the shader when disabled.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU || !enabled) return@remember null

        // uvSuffix is inserted right after resolution with no separator, so the empty default
        // gives fragCoord / resolution, and a suffix such as ".yx" would divide by the swapped
        // resolution. The vertical gradient moves from brandTop to brandMid as uv.y goes from 0.05
        // to 0.45, then blends into brandBottom from 0.55 to 0.95. The shimmer mask is non-zero
        // only while shimmerBand lies between 0 and 0.6, peaking at 0.3. trimIndent only drops the
        // blank first and last lines, because the text already starts at column zero.
        val AGSL = """
uniform float2 resolution;
uniform float  time;
uniform float  voiceEnergy;
uniform float3 baseColor;
uniform float  rotationVelocity;
uniform float  halo;
uniform float  overlayAlpha;
uniform float3 brandTop;
uniform float3 brandMid;
uniform float3 brandBottom;
uniform float shimmerAmount; // 0.0 = off, 1.0 = full shimmer

float hash21(vec2 p) {
    p = fract(p * vec2(123.34, 456.21));
    p += dot(p, p + 78.233);
    return fract(p.x * p.y);
}

half4 main(float2 fragCoord) {
    float simTime = (time * 0.8) + voiceEnergy * 2.0;

    vec2 uv = fragCoord / resolution$uvSuffix;
    vec2 c  = vec2(0.5);

    // ── Water ripple distortion ──
    vec2 p = (uv - c) * 6.2831 - 250.0;
    vec2 i = p;
    float csum = 1.0;
    float inten = 0.005;

    for (int n = 0; n < 5; n++) {
        float t = simTime * (1.0 - (3.5 / float(n + 1)));
        i = p + vec2(
            cos(t - i.x) + sin(t + i.y),
            sin(t - i.y) + cos(t + i.x)
        );
        csum += 1.0 / length(vec2(
            p.x / (sin(i.x + t) / inten),
            p.y / (cos(i.y + t) / inten)
        ));
    }

    csum /= 5.0;
    float rippleFactor = 1.17 - pow(csum, 1.4);

    // ── Breathing scale
    float scale = 1.0 + 0.02 * sin(simTime * 2.0);
    uv = (uv - c) * scale + c;

    // ── Brightness & halo
    float br = 1.0;
    float rd = distance(uv, c);
    br = max(br, halo * exp(-2.5 * rd * rd));
    br *= rippleFactor;

    float gradBias = clamp(uv.y, 0.0, 1.0); 
    
    vec3 grad = mix(
        mix(brandTop, brandMid, smoothstep(0.05, 0.45, gradBias)),
        brandBottom,
        smoothstep(0.55, 0.95, gradBias)
    );

    // -- Glow splat with speckled spray paint effect
    vec2 splatCenter = vec2(0.5, 0.7);
    float splatDist = distance(uv, splatCenter);
    float splatWeight = smoothstep(0.3, 0.0, splatDist);
    
    vec2 noiseUv = floor(fragCoord.xy * 0.5);
    float rawNoise = hash21(noiseUv);
    float speckle = step(0.35, rawNoise);
    float noisySplat = splatWeight * (0.5 + 0.5 * speckle);
    
    grad = mix(grad, brandBottom, noisySplat * 0.6);

    // ── Base color blend
    vec3 base = baseColor * grad;
    vec3 col = base;

    // ── Shimmer flash effect (always-on for preview)
    float shimmerWidth = 0.3;
    // Diagonal swipe via 45° rotated UVs
    vec2 shimmerUV = (uv - 0.5) * mat2(0.707, -0.707, 0.707, 0.707); 
    float shimmerLoopDuration = 0.5;
    float shimmerPingPong = abs(fract(time / shimmerLoopDuration) * 2.0 - 1.0); // goes 0→1→0
    float shimmerOffset = shimmerPingPong * 2.0 - 1.0; // -1 → 1 → -1
    float shimmerBand = shimmerUV.x - shimmerOffset;


    float shimmerMask = smoothstep(0.0, shimmerWidth, shimmerBand) *
                        (1.0 - smoothstep(shimmerWidth, shimmerWidth * 2.0, shimmerBand));

    vec3 shimmerColor = vec3(1.5, 1.3, 1.0); // bright gold-white
    col += shimmerAmount * shimmerMask * shimmerColor * 0.9;

    // ── Final color treatment
    col = mix(col, normalize(col) * 1.2, 0.12); // vibrance
    col *= br * 0.85;

    vec3 overlayGrad = mix(brandTop, brandBottom, clamp(uv.y, 0.0, 1.0));
    col = mix(col, overlayGrad, overlayAlpha);

    return vec4(col, 1.0);
}

""".trimIndent()


        // Compiling happens in this constructor, so invalid AGSL, including a bad uvSuffix, fails
        // here during composition rather than when drawing.
        RuntimeShader(AGSL)
    }
}
