/*
 * Assembles the assistant's animated scene: a morphing central shape, a logo, and spawner nodes
 * that produce emojis, speech echoes, mic sprites and a small shooting game. Nodes are remembered
 * once, and their behaviors read connection status, idle and content flags, audio levels,
 * sentiment and the shared score and effect through lambdas, so they follow state without being
 * rebuilt. One effect keyed on the selected shape re-applies morph, spin, shader progress and
 * visibility; another feeds transcript chunks to a keyword collector. Everything is drawn by
 * EngineCanvas inside a drag-tracking box, with score-dependent error overlays on top.
 */
package com.privomex.assistant.sdk.ui.realtime

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Build
import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import androidx.core.content.ContextCompat
import behaviors.BossMovementBehavior
import behaviors.ConnectingPulseBehavior
import behaviors.ConnectionFadeBehavior
import behaviors.ContentDockBehavior
import behaviors.DriftBehavior
import behaviors.EffectSelectorBehavior
import behaviors.FadeInBehavior
import behaviors.FallBehavior
import behaviors.FloatUpBehavior
import behaviors.FollowXBehavior
import behaviors.GlowBehavior
import behaviors.HealthBehavior
import behaviors.IdleShapeBehavior
import behaviors.PointerTiltBehavior
import behaviors.PopBehavior
import behaviors.RiseBehavior
import behaviors.RotationBehavior
import behaviors.SentimentPulseBehavior
import behaviors.SpinBehavior
import behaviors.TapBehavior
import behaviors.VoiceReactiveBehavior
import behaviors.WanderBehavior
import collision.CollisionBehavior
import collision.CollisionShape
import com.privomex.assistant.sdk.clients.realtime.model.events.server.Sentiment
import designsystem.AppTheme
import emotion.sentimentIntensity
import engine.EngineCanvas
import engine.Fill
import engine.Scene
import kotlinx.coroutines.flow.Flow
import nodes.ImageNode
import nodes.MorphingShapeNode
import nodes.Node
import nodes.ShapeNode
import nodes.SpawnerNode
import nodes.Transform
import nodes.dpToPx
import paint.defaultFill
import paint.shaderFill
import palette.ColorSet
import palette.defaultColorSet
import resources.R
import shader.ShaderParam
import shader.ShaderParamKey
import shader.rememberRuntimeShader
import shapes.EntityShape
import sound.SoundEffects
import sprites.rememberEntitySprites
import sprites.rememberProjectileSprites
import triggers.AutoSpawnBehavior
import app.realtime.triggers.BurstEmitter
import triggers.BurstSpawnBehavior
import triggers.EffectSpawnBehavior
import triggers.IdleSpawnBehavior
import triggers.MicSpawnBehavior
import triggers.SpeechSpawnBehavior
import kotlin.random.Random
import kotlin.reflect.KClass

/**
 * Most nodes and behaviors are kept in remember, so inputs reach them through the State holders
 * and lambdas they capture. A plain value such as a color reaches the scene only through the
 * animated color states, which recompose with it.
 */
@SuppressLint("UnusedBoxWithConstraintsScope", "DefaultLocale")
@Composable
fun RealtimeEntityScene(
    modifier: Modifier = Modifier,
    shapeSelector: ShapeSelector,
    realtimeSpeechAudioIntensity: MutableState<Float>,
    micSpeechAudioIntensity: MutableState<Float>,
    isDisplayingContent: State<Boolean>,
    baseColor: Color,
    sentiment: State<Sentiment>,
    colors: ColorSet = defaultColorSet,
    sessionStatus: State<ConnectionState>,
    isIdleState: State<Boolean>,
    speedMultiplier: Animatable<Float, AnimationVector1D>,
    transcriptDeltaFlow: Flow<String>
) {
    val density = LocalDensity.current
    val entitySprites = rememberEntitySprites()
    val projectileSprites = rememberProjectileSprites()
    val logoBitmap = rememberLogoBitmap()
    // Remembered once and handed to shaderFill, but only on the API 33 path. There it goes
    // together with the smoothed voice energy, the animated colors and the morph progress.
    val shaderParams = remember {
        mutableStateListOf(
            ShaderParam(ShaderParamKey.VOICE_ENERGY, "Voice Energy", 0.0f, null, 0.0f..1.0f),
            ShaderParam(ShaderParamKey.TIME_SCALE, "Time Scale", 0.3f, null, 0.0f..2.0f),
            ShaderParam(ShaderParamKey.HALO, "Halo Direct", 2.0f, null, 0.0f..10.0f),
            ShaderParam(ShaderParamKey.AMBIENT, "Ambient Glow", 0.3f, null, 0.0f..1.0f),
            ShaderParam(ShaderParamKey.SIGMA, "Blur Sigma", 1.5f, null, 0.0f..5.0f),
            ShaderParam(ShaderParamKey.GRAD_STRENGTH, "Gradient Strength", 0.8f, null, 0.0f..1.0f),
            ShaderParam(ShaderParamKey.OVERLAY_ALPHA_BASE, "Overlay Alpha Base", 0.94f, null, 0.0f..1.0f),
            ShaderParam(ShaderParamKey.OVERLAY_ALPHA_MULT, "Overlay Alpha Mult", 1.1f, null, 0.0f..3.0f),
            ShaderParam(ShaderParamKey.HALO_BASE, "Halo Base", 2.0f, null, 0.0f..5.0f),
            ShaderParam(ShaderParamKey.HALO_MULT, "Halo Mult", 10.0f, null, 0.0f..20.0f)
        )
    }
    val spin = remember { SpinBehavior() }
    // Driven to 1 over 500 ms when the selected shape is Idle and back to 0 otherwise. It is read
    // by the shader fill.
    val morphProgress = remember { Animatable(0f) }
    // Reads sentiment lazily, so a new sentiment value takes effect without rebuilding the
    // behavior.
    val sentimentPulse = remember { SentimentPulseBehavior({ sentimentIntensity(sentiment.value) }) }
    // Raised by one for each emoji tap and each bullet hit, and by 5 when a boss contact leaves
    // its health at or below zero. It also feeds the fall and rise speeds and decides which error
    // overlay shows.
    val score = remember { mutableIntStateOf(0) }
    // Written only through EffectSelectorBehavior's callback. Read by the fade, dock and tilt
    // behaviors, the loading check and the two FOOD_FIGHT spawners.
    val activeEffect = remember { mutableStateOf(AssistantEffect.NONE) }
    // Last horizontal drag position in -1..1. Read by the tilt behavior and by every bullet's X
    // follow.
    var pointerX by remember { mutableFloatStateOf(0f) }
    // Attached as a behavior of the boss spawner. Fired from a bullet collision when the score
    // after that hit is a multiple of 16.
    val bossTrigger = BurstEmitter()
    // The same instance is attached to both the morphing shape and the logo. Both therefore fade
    // together, driven by status, the idle flag and whether any effect is active.
    val connectionFade = remember {
        ConnectionFadeBehavior(
            { sessionStatus.value },
            { isIdleState.value },
            { activeEffect.value == AssistantEffect.NONE }
        )
    }
    // Shared by the morphing shape and the logo. Its last lambda selects EntityShape.Idle, and
    // that change of shape re-runs the shape effect further down.
    val idleShape = remember {
        IdleShapeBehavior(
            { isIdleState.value },
            { sessionStatus.value },
            { isDisplayingContent.value },
            {},
            { shapeSelector.select(EntityShape.Idle::class) }
        )
    }
    // Dock tuning comes from the fixed helpers below: approach speed 0.24, docked scale 1, docked
    // size 160 and idle scale 0.8.
    val contentDock = remember {
        ContentDockBehavior(
            { isDisplayingContent.value },
            { activeEffect.value },
            approachSpeed = { approachSpeed() },
            dockedScale = { fullScale() },
            dockedSize = { logoSize() },
            idleScale = { idleScale() }
        )
    }
    // Attached only to the logo, and active while the session status is CONNECTING.
    val connectingPulse = remember {
        ConnectingPulseBehavior({ sessionStatus.value == ConnectionState.CONNECTING })
    }

    // Each color eases linearly over 500 ms. The State objects, not their current values, are
    // passed to the shader fill, so it sees every step of a transition.
    val animatedBaseColor = animateColorAsState(baseColor, tween(500, easing = LinearEasing))
    val animatedPrimary = animateColorAsState(colors.primary, tween(500, easing = LinearEasing))
    val animatedSecondary = animateColorAsState(colors.secondary, tween(500, easing = LinearEasing))
    val animatedTertiary = animateColorAsState(colors.tertiary, tween(500, easing = LinearEasing))
    // Smooths raw speech intensity over 300 ms for the shader only. VoiceReactiveBehavior and the
    // speech spawner read the raw value instead.
    val voiceEnergy = animateFloatAsState(
        realtimeSpeechAudioIntensity.value,
        tween(300, easing = FastOutSlowInEasing),
        label = "VoiceEnergySmooth"
    )

    val sdkInt = Build.VERSION.SDK_INT
    // Requested only on API 33 or higher. The null check below also handles the case where no
    // shader comes back.
    val shader = rememberRuntimeShader(sdkInt >= 33, " + 0.5")

    // Built once: the fill is fixed at first composition. Later changes reach the node only
    // through the lambdas and State objects its behaviors and fill hold.
    val morphingShape = remember {
        // The runtime shader is only available from API 33 on
        val fill = if (shader != null && sdkInt >= 33) {
            shaderFill(
                shader,
                shaderParams,
                voiceEnergy,
                animatedBaseColor,
                animatedPrimary,
                animatedSecondary,
                animatedTertiary,
                morphProgress
            )
        } else {
            defaultFill()
        }
        // Starts from the selector's current shape at z 100, above the z 50 nodes and below the z
        // 150 ones. The final cast restores MorphingShapeNode so the shape effect can call morphTo
        // on it.
        MorphingShapeNode(shapeSelector.currentShape)
            .withFill(fill)
            .withZIndex(100)
            .withTransform(Transform(Offset.Zero, 1.0f))
            .withBehavior(spin)
            .withBehavior(
                RotationBehavior(
                    { sessionStatus.value },
                    { isIdleState.value },
                    { speedMultiplier.value },
                    { sessionStatus.value == ConnectionState.CONNECTED }
                )
            )
            .withBehavior(idleShape)
            .withBehavior(contentDock)
            .withBehavior(sentimentPulse)
            .withBehavior(connectionFade)
            .withBehavior(
                EffectSelectorBehavior(
                    { sessionStatus.value },
                    { score.intValue },
                    shapeSelector,
                    { effect -> activeEffect.value = effect }
                )
            )
            .withBehavior(PointerTiltBehavior({ activeEffect.value }, { pointerX }))
            .withBehavior(
                VoiceReactiveBehavior(
                    { realtimeSpeechAudioIntensity.value },
                    { sentimentIntensity(sentiment.value) }
                )
            )
            .withBehavior(GlowBehavior(isActive = { sessionStatus.value == ConnectionState.CONNECTED })) as MorphingShapeNode
    }

    // Tap handler shared by every spawned emoji. It plays a pop, adds one point and pops the node
    // through its first PopBehavior; if the node has none, only the sound and point happen.
    val onEmojiTapped: (Node) -> Unit = { node ->
        SoundEffects.playPop()
        score.intValue++
        node.behaviors.filterIsInstance<PopBehavior>().firstOrNull()?.pop()
    }
    val emojiTrigger = BurstEmitter()
    // Written by TranscriptKeywordCollector just before it fires emojiTrigger, so the next emoji
    // can show the sprite for that word.
    val spokenWord = remember { mutableStateOf("") }

    // Emoji children float up, pop when tapped and sit at z 150. They come from the idle spawn
    // behavior, the loading auto-spawn, or emojiTrigger fired from the transcript.
    val emojiSpawner = remember {
        SpawnerNode({
            SoundEffects.playBubble()
            // Prefer the sprite matching the last spoken word, fall back to a random one
            val bitmap = if (spokenWord.value.isEmpty()) {
                // Needs at least one sprite, since Random.nextInt(0) throws.
                entitySprites.bitmapAt(Random.nextInt(entitySprites.count))
            } else {
                entitySprites.bitmapFor(spokenWord.value)
                    ?: entitySprites.bitmapAt(Random.nextInt(entitySprites.count))
            }
            ImageNode(bitmap)
                .withZIndex(150)
                .withTransform(Transform(Offset.Zero, 1.0f))
                .withBehavior(FloatUpBehavior(4000L, 2.0f, 400.0f, 120.0f, 0.5f))
                .withBehavior(PopBehavior())
                .withBehavior(TapBehavior(onEmojiTapped))
        }, 30)
            .withTransform(Transform(Offset.Zero, 1.0f))
            .withBehavior(
                IdleSpawnBehavior(
                    { isIdleState.value },
                    { sessionStatus.value },
                    { isDisplayingContent.value }
                )
            )
            .withBehavior(
                AutoSpawnBehavior(
                    onSpawn = { SoundEffects.playBubble() },
                    isActive = { shouldShowLoading(sessionStatus, activeEffect, isIdleState) }
                )
            )
            .withBehavior(emojiTrigger)
    }

    val speechSpawner = remember {
        SpawnerNode({ engine ->
            val morphing = engine.scene().nodes.first { it is MorphingShapeNode }
            ShapeNode(shapeSelector.currentShape)
                .withFill(Fill.Solid(Color(0xFFEEEEEE)))
                .withTransform(morphing.transform.copy())
                .withBehavior(FadeInBehavior())
                .withZIndex(50)
        })
            .withBehavior(
                SpeechSpawnBehavior(
                    { realtimeSpeechAudioIntensity.value },
                    { intensity, previous -> isRisingSpeech(intensity, previous) }
                )
            )
    }

    // Mic sprites are 48 dp, wander, and are drawn at 75 percent alpha. Spawning is driven by the
    // mic intensity.
    val micSpawner = SpawnerNode({
        val node = ImageNode(
            entitySprites.bitmapAt(Random.nextInt(entitySprites.count)),
            DpSize(48.dp, 48.dp)
        )
            .withZIndex(50)
            .withBehavior(WanderBehavior())
        node.appearance.alpha = 0.75f
        node
    }).withBehavior(MicSpawnBehavior({ micSpeechAudioIntensity.value }))

    // Built shown (scale 1, alpha 0.9) at z 200, the highest z below the 999 debris and bosses. It
    // is hidden while the shape is Minimal.
    val logo = remember {
        buildLogoNode(logoBitmap, Offset.Zero, true)
            .withZIndex(200)
            .withBehavior(connectingPulse)
            .withBehavior(idleShape)
            .withBehavior(connectionFade)
    }

    // Its condition always returns true. burstAt is called from enemy and boss collisions with
    // their positions.
    val debrisBurst = remember { BurstSpawnBehavior(3..4, { alwaysTrue() }) }
    val debrisSpawner = remember {
        SpawnerNode({
            ImageNode(
                entitySprites.bitmapAt(Random.nextInt(entitySprites.count)),
                DpSize(54.dp, 54.dp)
            )
                .withZIndex(999)
                .withBehavior(DriftBehavior())
        }, 16).withBehavior(debrisBurst)
    }

    // Fired only from the shape effect, at the central node's position, when the shape becomes
    // Idle.
    val particleBurst = remember { BurstSpawnBehavior(3..4, { alwaysTrue() }) }
    val particleSpawner = remember {
        SpawnerNode({
            // Size falls in 64..127 dp, since the upper bound of nextInt is exclusive.
            val size = Random.nextInt(64, 128)
            ShapeNode(EntityShape.Idle(), DpSize(size.dp, size.dp))
                .withFill(
                    Fill.Gradient(
                        Brush.sweepGradient(
                            listOf(
                                defaultColorSet.primary.copy(alpha = 0.3f),
                                defaultColorSet.secondary.copy(alpha = 0.3f),
                                defaultColorSet.tertiary.copy(alpha = 0.3f)
                            )
                        )
                    )
                )
                .withZIndex(100)
                .withBehavior(DriftBehavior(2000L, 1000.0f))
        }, 16).withBehavior(particleBurst)
    }

    // Enemies spawn only while activeEffect is FOOD_FIGHT. randomDelay is passed in and yields
    // 1000 to 2999.
    val enemySpawner = remember {
        SpawnerNode({
            val bitmap = entitySprites.bitmapAt(Random.nextInt(entitySprites.count))
            SoundEffects.playPop()
            val pop = PopBehavior()
            ImageNode(bitmap, DpSize(64.dp, 64.dp))
                .withZIndex(150)
                .withBehavior(FallBehavior({ scoreScaled(score) }))
                .withBehavior(pop)
                .withBehavior(
                    CollisionBehavior(
                        CollisionShape.Circle(dpToPx(32.dp, density)),
                        "enemy",
                        setOf("bullet"),
                        { enemy ->
                            debrisBurst.burstAt(enemy.transform.position)
                            pop.pop()
                        }
                    )
                )
        }, 12)
            .withTransform(Transform(Offset.Zero))
            .withBehavior(EffectSpawnBehavior({ activeEffect.value }, AssistantEffect.FOOD_FIGHT, { randomDelay() }))
    }

    val bulletSpawner = remember {
        // Read once when the spawner is first remembered; every bullet reuses this one bitmap.
        val bulletBitmap = projectileSprites.bitmapAt(0)
        SpawnerNode({
            SoundEffects.playShot()
            val pop = PopBehavior()
            ImageNode(bulletBitmap, DpSize(24.dp, 24.dp))
                .withTransform(Transform(Offset.Zero, 1.0f))
                .withZIndex(90)
                .withBehavior(pop)
                .withBehavior(FollowXBehavior({ scaledOffset(pointerX) }))
                .withBehavior(RiseBehavior({ scoreScaled(score) }))
                .withBehavior(
                    CollisionBehavior(
                        CollisionShape.Circle(dpToPx(12.dp, density)),
                        "bullet",
                        setOf("enemy", "boss"),
                        { _ ->
                            score.intValue++
                            SoundEffects.playBubble()
                            // Every 16th hit brings in a boss
                            if (score.intValue % 16 == 0) {
                                bossTrigger.trigger()
                            }
                            pop.pop()
                        }
                    )
                )
        }, 12)
            .withBehavior(EffectSpawnBehavior({ activeEffect.value }, AssistantEffect.FOOD_FIGHT, { bubbleDuration() }))
    }

    // Bosses are 140 dp with a circle from 70 dp. They appear only when bossTrigger fires.
    val bossSpawner = remember {
        SpawnerNode({
            val bitmap = entitySprites.bitmapAt(Random.nextInt(entitySprites.count))
            val health = HealthBehavior(3)
            ImageNode(bitmap, DpSize(140.dp, 140.dp))
                .withZIndex(999)
                .withBehavior(health)
                .withBehavior(BossMovementBehavior())
                .withBehavior(
                    CollisionBehavior(
                        CollisionShape.Circle(dpToPx(70.dp, density)),
                        "boss",
                        setOf("bullet"),
                        { boss ->
                            debrisBurst.burstAt(boss.transform.position)
                            // Every bullet contact bursts debris and calls hit. The 5-point bonus
                            // is added on a contact after which health reads zero or less.
                            health.hit()
                            if (health.health <= 0) {
                                score.intValue += 5
                            }
                        }
                    )
                )
        }).withBehavior(bossTrigger)
    }

    // Re-runs on each change of the selected shape. A new key cancels the previous run, including
    // a morphProgress animation still in progress.
    LaunchedEffect(shapeSelector.currentShape) {
        morphingShape.morphTo(shapeSelector.currentShape)
        if (shapeSelector.currentShape is EntityShape.Spinning) {
            // Spin runs at 120 only for Spinning and is stopped for every other shape.
            spin.start(120.0f)
        } else {
            spin.stop()
        }
        if (shapeSelector.currentShape is EntityShape.Idle) {
            // Entering Idle bursts particles at the central node's position before easing the
            // shader progress to 1.
            particleBurst.burstAt(morphingShape.transform.position)
            morphProgress.animateTo(1.0f, tween(500))
        } else {
            morphProgress.animateTo(0.0f, tween(500))
        }
        // Minimal hides the logo and emoji spawner; any other shape makes them visible again.
        if (shapeSelector.currentShape is EntityShape.Minimal) {
            logo.visible = false
            emojiSpawner.visible = false
        } else {
            logo.visible = true
            emojiSpawner.visible = true
        }
    }

    // Per-shape last-trigger times, remembered here so they outlive recompositions. The collector
    // reads and writes them.
    val shapeCooldowns = remember { mutableStateMapOf<KClass<out EntityShape>, Long>() }
    // Keyed on Unit, so the flow is collected once while the scene is composed. The collector
    // launches its pulse and reset jobs in this effect's scope, so they end with it.
    LaunchedEffect(Unit) {
        transcriptDeltaFlow.collect(
            TranscriptKeywordCollector(
                this,
                isDisplayingContent,
                shapeCooldowns,
                5000L,
                shapeSelector,
                speedMultiplier,
                spokenWord,
                emojiTrigger
            )
        )
    }

    // Every node built above must be listed here to take part. The speech spawner's lookup of a
    // MorphingShapeNode relies on morphingShape being in this list.
    val scene = remember {
        Scene(
            listOf(
                micSpawner,
                speechSpawner,
                morphingShape,
                logo,
                emojiSpawner,
                enemySpawner,
                bulletSpawner,
                debrisSpawner,
                particleSpawner,
                bossSpawner
            )
        )
    }

    Box(
        modifier = Modifier
            .fillMaxSize()
            .pointerInput(Unit) {
                // For example, a drag at x 270 in a 1080 px wide box gives 270 / 1080 × 2 − 1 =
                // −0.5.
                detectDragGestures { change, _ ->
                    // Horizontal drag position mapped to -1..1
                    pointerX = (change.position.x / size.width * 2.0f - 1.0f).coerceIn(-1.0f, 1.0f)
                }
            },
        contentAlignment = Alignment.Center
    ) {
        // Composed first, so the overlays below draw on top of it.
        EngineCanvas(Modifier.fillMaxSize(), scene, false)

        // The two overlays never show together. Both need a connection error and no content shown;
        // a score up to 10 shows the error text, and above 10 shows the score.
        if (sessionStatus.value == ConnectionState.CONNECTION_ERROR && !isDisplayingContent.value && score.intValue <= 10) {
            ErrorPanel()
        }

        if (sessionStatus.value == ConnectionState.CONNECTION_ERROR && !isDisplayingContent.value && score.intValue > 10) {
            ScorePanel(score)
        }
    }
}

/**
 * The checks run in order, so CONNECTING always returns true and CONNECTED always returns false. A
 * connection error returns true while BUBBLE_POP is active; otherwise, including an error with
 * another effect, the idle flag decides.
 */
private fun shouldShowLoading(
    sessionStatus: State<ConnectionState>,
    bubbleState: MutableState<AssistantEffect>,
    idleState: State<Boolean>
): Boolean {
    if (sessionStatus.value == ConnectionState.CONNECTING) {
        return true
    }
    if (sessionStatus.value == ConnectionState.CONNECTED) {
        return false
    }
    if (sessionStatus.value == ConnectionState.CONNECTION_ERROR && bubbleState.value == AssistantEffect.BUBBLE_POP) {
        return true
    }
    if (idleState.value) {
        return true
    }
    return false
}

private fun alwaysTrue(): Boolean = true

/**
 * Maps pointerX from -1..1 to -500..500 for the bullets' X follow.
 */
private fun scaledOffset(offset: Float): Float = offset * 500f

/**
 * Score times 10, used as the input for FallBehavior and RiseBehavior: 7 points give 70.
 */
private fun scoreScaled(score: MutableIntState): Float = score.intValue * 10f

/**
 * True only when intensity is above 0.01 and grew by more than 0.01 since the previous sample. For
 * example, 0.20 after 0.15 passes, but 0.20 after 0.195 does not.
 */
private fun isRisingSpeech(speechIntensity: Float, previousSpeechIntensity: Float): Boolean =
    speechIntensity > 0.01f && speechIntensity - previousSpeechIntensity > 0.01f

private fun logoSize(): Float = 160f

private fun idleScale(): Float = 0.8f

private fun fullScale(): Float = 1f

/**
 * Uniform in 1000..2999, since the upper bound is exclusive.
 */
private fun randomDelay() = Random.nextLong(1_000, 3_000)

private fun approachSpeed(): Float = 0.24f

private fun bubbleDuration() = 900L

/**
 * The defaults follow show: true gives scale 1.0 and alpha 0.9, false gives 0.8 and alpha 0, so
 * the node is invisible. Alpha is set on appearance after the transform is applied.
 */
fun buildLogoNode(
    logoBitmap: ImageBitmap,
    center: Offset,
    show: Boolean,
    scale: Float = if (show) 1.0f else 0.8f,
    alpha: Float = if (show) 0.9f else 0.0f
): Node {
    val node = ImageNode(logoBitmap)
    node.withTransform(Transform(center, scale))
    node.appearance.alpha = alpha
    return node
}

/**
 * Rasterizes the logo drawable, tinted white, into a square ARGB bitmap 72 dp wide in pixels.
 * remember has no key, so the size from the first density is kept. A missing drawable leaves the
 * bitmap blank and transparent, because every drawable call is null-safe.
 */
@Composable
fun rememberLogoBitmap(): ImageBitmap {
    val context = LocalContext.current
    val density = LocalDensity.current
    val size = dpToPx(72.dp, density).toInt()
    return remember {
        val drawable = ContextCompat.getDrawable(context, R.drawable.ic_jet_consumer_logo_plain)
        val bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        drawable?.setBounds(0, 0, size, size)
        drawable?.setTint(ContextCompat.getColor(context, android.R.color.white))
        drawable?.draw(canvas)
        bitmap.asImageBitmap()
    }
}

/**
 * Error text pinned to the bottom center and lifted 64 dp, shown on the theme surface in the error
 * color.
 */
@Composable
private fun BoxScope.ErrorPanel() {
    Box(
        modifier = Modifier
            .wrapContentSize()
            .align(Alignment.BottomCenter)
            .padding(AppTheme.spacing.medium)
            .offset(y = (-64).dp)
            .background(AppTheme.colors.surface)
    ) {
        Text(
            text = stringResource(R.string.assistant_unhandled_error),
            modifier = Modifier
                .align(Alignment.TopCenter)
                .padding(AppTheme.spacing.small),
            color = AppTheme.colors.error,
            textAlign = TextAlign.Center,
            style = AppTheme.typography.titleMedium
        )
    }
}

/**
 * Shows the score zero-padded to five digits, so 42 reads 00042; larger scores print in full.
 */
@Composable
private fun BoxScope.ScorePanel(score: MutableIntState) {
    Box(
        modifier = Modifier
            .wrapContentSize()
            .align(Alignment.TopCenter)
            .padding(AppTheme.spacing.medium)
            .background(AppTheme.colors.surface)
    ) {
        Text(
            text = String.format("%05d", score.intValue),
            modifier = Modifier
                .align(Alignment.TopCenter)
                .padding(AppTheme.spacing.small),
            color = AppTheme.colors.onSurface,
            textAlign = TextAlign.Center,
            style = AppTheme.typography.titleMedium
        )
    }
}
