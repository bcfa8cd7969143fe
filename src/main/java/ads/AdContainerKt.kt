/*
 * Shows one display ad inside a Compose column, with an optional clickable label above or below
 * it. The AndroidView factory builds a DisplayAdView, sets its unit ID and sizes, attaches a
 * listener and starts bid loading through the AdBidder. Visible ads start loading at once, while
 * hidden ads start either at once or after their first layout change. A lifecycle observer resumes
 * the view and asks the bidder to load on resume, and pauses it and cancels requests on pause or
 * stop. onRelease cancels requests, destroys the view and forgets it, and resets the isRequested
 * and isLoaded flags that the listeners share.
 */
package ads

import admanager.DisplayAdView
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.view.ViewCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import com.caltavik.caltavik.model.ad.AdInfo
import com.caltavik.caltavik.model.ad.PremiumLabel
import com.caltavik.caltavik.model.ad.PremiumLabelPosition
import ui.theme.ThemeAccessor
import app.data.tables.Logger
import app.data.tables.thenIf

@Composable
fun AdContainer(
    modifier: Modifier = Modifier,
    adInfo: AdInfo,
    amazonEnabled: Boolean,
    nimbusSlotName: String?,
    isNimbusEnabled: () -> Boolean,
    label: PremiumLabel? = null,
    isHidden: Boolean = false,
    minHeightOverride: Float = -1f,
    paddingValue: Float = 0f,
    adInitManager: AdBidder,
    onLabelClick: ((String) -> Unit)? = null
) {
    // Ad view created by the factory; cleared again on release.
    var adView: DisplayAdView? = remember<DisplayAdView?> { null }
    val lifecycleOwner = LocalLifecycleOwner.current
    // Density.toDp reads adInfo.height as pixels, so a height of 100 at density 2.0 becomes 50.dp,
    // which is then used as the ad's minimum height.
    val adHeight = LocalDensity.current.run {
        adInfo.height.toDp()
    }
    val currentDensity = LocalDensity.current
    // Treats adInfo.size.width as dp and converts it to pixels, for example 320 at density 2.0 gives
    // 640f. It is recomputed only when the density changes.
    val dpToPx = remember(currentDensity) {
        currentDensity.run {
            Dp(adInfo.size.width.toFloat()).toPx()
        }
    }
    // Plain remembered state, so it does not survive activity recreation; the request fallback
    // sets it to true, the load listeners receive it, and onRelease sets it back to false.
    val isRequested = remember { mutableStateOf(false) }
    // Saveable and keyed by the ad unit ID, so it survives activity recreation and starts over
    // when the ID changes; for hidden ads it stops the factory from starting a second load.
    val isLoaded = rememberSaveable(adInfo.id) { mutableStateOf(false) }
    // Rebuilt whenever adView changes; the lambda asks the view's root for a new layout pass and
    // records that a request was made.
    val requestAds = remember(adView) {
        val requestAdsFallback = {
            adView?.rootView?.requestLayout()
            isRequested.value = true
        }
        requestAdsFallback
    }
    // Hidden ads get a reset callback so their view can be reused.
    val defaultAlignment = remember(isHidden) {
        if (isHidden) PremiumLabelAnchor else null
    }
    // Keyed on the lifecycle owner, so when the owner changes the old observer is removed through
    // the returned disposable and a new one is added.
    DisposableEffect(lifecycleOwner) {
        val eventObserver = LifecycleEventObserver { _, event ->
            when (event) {
                Lifecycle.Event.ON_RESUME -> {
                    val currentAdView = adView
                    // Before the factory has run, or after release, there is no view to resume or
                    // load.
                    if (currentAdView == null) return@LifecycleEventObserver
                    val className = this@DisposableEffect.javaClass.simpleName
                    Logger.log(className, null, "AdContainer ON_RESUME: ${currentAdView.getAdUnitId()}")
                    currentAdView.resume()
                    // The resumed view is handed with adInfo to the bidder, which decides whether
                    // a load is needed.
                    adInitManager.loadIfNeeded(adInfo, currentAdView)
                }
                // Stop and pause take the same path; cancelRequests runs even when no view exists.
                Lifecycle.Event.ON_STOP,
                Lifecycle.Event.ON_PAUSE -> {
                    val className = this@DisposableEffect.javaClass.simpleName
                    val currentAdView: DisplayAdView? = adView
                    Logger.log(className, null, "AdContainer ON_PAUSE: ${currentAdView?.getAdUnitId()}")
                    adView?.pause()
                    adInitManager.cancelRequests()
                }
                else -> {}
            }
        }
        lifecycleOwner.lifecycle.addObserver(eventObserver)
        LifecycleObserverDisposable(lifecycleOwner, eventObserver)
    }
    Column(
        modifier = modifier.background(ThemeAccessor.getColorScheme().background),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Only a label whose position is Top is drawn here; with a null onLabelClick the label
        // stays clickable but does nothing.
        if (label != null && label.position == PremiumLabelPosition.Top) {
            Text(
                text = label.label,
                modifier = Modifier
                    .align(Alignment.CenterHorizontally)
                    .padding(ThemeAccessor.getDimensions().labelPadding)
                    .clickable { onLabelClick?.invoke(label.label) },
                textAlign = TextAlign.Center
            )
        }
        // The positioning callback is only attached when a minimum height override is given.
        val adModifier = Modifier
            .align(Alignment.CenterHorizontally)
            .defaultMinSize(minHeight = adHeight)
            .thenIf(!isHidden && minHeightOverride != -1f) {
                // Hidden ads never get this listener, even when an override is given; -1f is the
                // default that means no override.
                onGloballyPositioned(
                    AdPositionedListener(paddingValue, dpToPx, minHeightOverride, requestAds, isRequested)
                )
            }
        // Runs once per created view; the unit ID and sizes are set before any listener is
        // attached or any bid is requested.
        AndroidView(
            factory = { context ->
                Logger.log(this@Column.javaClass.simpleName, null, "AdContainer factory: ${adInfo.id}")
                DisplayAdView(context).also { createdAdView: DisplayAdView ->
                    createdAdView.setAdUnitId(adInfo.id)
                    createdAdView.setAdSizes(adInfo.size)
                    // Visible ads attach a listener whose fallback is an AdLoadListener and start
                    // the Nimbus and Amazon bids right away.
                    if (!isHidden) {
                        val adListener = createAdListener(
                            adView = createdAdView,
                            adInitManager = adInitManager,
                            isHiddenAd = false,
                            loadFallback = AdLoadListener(
                                adInitManager,
                                context,
                                adInfo,
                                createdAdView,
                                isNimbusEnabled,
                                amazonEnabled,
                                nimbusSlotName,
                                isRequested
                            )
                        )
                        createdAdView.setAdListener(adListener)
                        // isNimbusEnabled is evaluated once here for this bid, while the fallback
                        // listener keeps the lambda itself.
                        adInitManager.loadNimbusBid(
                            context,
                            adInfo,
                            createdAdView,
                            isNimbusEnabled(),
                            amazonEnabled,
                            nimbusSlotName
                        )
                        adInitManager.loadAmazonBid(adInfo, createdAdView)
                    } else if (!isLoaded.value) {
                        // A hidden ad reaches this branch only while isLoaded is false; once it is
                        // true, the factory attaches no listener and requests no bids.
                        Logger.log(
                            DisplayAdView::class.java.simpleName,
                            null,
                            "AdContainer setDoOnLayout: ${createdAdView.getAdUnitId()}"
                        )
                        // Set before loading starts, so if the factory runs again for the same ad
                        // unit, even after recreation, the hidden ad is not loaded twice.
                        isLoaded.value = true
                        // If the view already has a finished layout with none pending, bids start
                        // now; otherwise they wait for a layout change.
                        if (ViewCompat.isLaidOut(createdAdView) && !createdAdView.isLayoutRequested) {
                            Logger.log(
                                DisplayAdView::class.java.simpleName,
                                null,
                                "AdContainer doOnLayout: ${createdAdView.getAdUnitId()}"
                            )
                            // Same order as the visible path, but the listener is marked hidden
                            // and falls back to a LayoutAdListener.
                            val requestAdsListener = createAdListener(
                                adView = createdAdView,
                                adInitManager = adInitManager,
                                isHiddenAd = true,
                                loadFallback = LayoutAdListener(
                                    adInitManager,
                                    context,
                                    adInfo,
                                    createdAdView,
                                    isNimbusEnabled,
                                    amazonEnabled,
                                    nimbusSlotName,
                                    isRequested
                                )
                            )
                            createdAdView.setAdListener(requestAdsListener)
                            adInitManager.loadNimbusBid(
                                context,
                                adInfo,
                                createdAdView,
                                isNimbusEnabled(),
                                amazonEnabled,
                                nimbusSlotName
                            )
                            adInitManager.loadAmazonBid(adInfo, createdAdView)
                        } else {
                            // The view has not been laid out yet, so loading is handed to this
                            // layout change listener, which gets the same inputs as the direct
                            // path.
                            val loadFallback = LayoutChangeListener(
                                createdAdView,
                                adInitManager,
                                context,
                                adInfo,
                                isNimbusEnabled,
                                amazonEnabled,
                                nimbusSlotName,
                                isRequested
                            )
                            createdAdView.addOnLayoutChangeListener(loadFallback)
                        }
                    }
                    // Assigned last, so the lifecycle observer and the request fallback only see a
                    // view whose setup is done.
                    adView = createdAdView
                }
            },
            modifier = adModifier,
            update = { adView: DisplayAdView ->
                Logger.log(
                    this@Column.javaClass.simpleName, null, "AdContainer update: ${adView.getAdUnitId()}"
                )
            },
            onReset = defaultAlignment,
            onRelease = { view ->
                Logger.log(
                    this@Column.javaClass.simpleName,
                    null,
                    "AdContainer onRelease: ${view.getAdUnitId()}"
                )
                isLoaded.value = false
                isRequested.value = false
                adInitManager.cancelRequests()
                view.destroy()
                adView = null
            }
        )
        // Mirrors the Top label with the same padding and click handling, placed after the ad.
        if (label != null && label.position == PremiumLabelPosition.Bottom) {
            Text(
                text = label.label,
                modifier = Modifier
                    .align(Alignment.CenterHorizontally)
                    .padding(ThemeAccessor.getDimensions().labelPadding)
                    .clickable { onLabelClick?.invoke(label.label) },
                textAlign = TextAlign.Center
            )
        }
    }
}

/**
 * Wraps the AdContainerListener constructor so callers can use named arguments; the constructor
 * takes isHiddenAd before the view.
 */
private fun createAdListener(
    adView: DisplayAdView,
    adInitManager: AdBidder,
    isHiddenAd: Boolean,
    loadFallback: () -> Unit
) = AdContainerListener(isHiddenAd, adView, adInitManager, loadFallback)
