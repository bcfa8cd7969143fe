package app.ui.webview

import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.util.Log
import android.webkit.WebResourceRequest
import android.webkit.WebView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.findViewTreeLifecycleOwner
import app.bottomnavigation.NavTab
import app.more.modal.MoreMenuItem
import app.navigation.HomeRoute
import app.navigation.NavCommand
import app.navigation.popUpToWithFlags
import com.google.accompanist.web.AccompanistWebViewClient
import org.json.JSONObject
import urls.FullUrl
import webview.navigation.NavigationEvent
import webview.navigation.WebViewNavigator

/**
 * WebView client that intercepts links opened by the user and routes them to native screens
 * through [webViewNavigator] where possible.
 *
 * @param webViewNavigator Handles the intercepted routes; when `null` links get the default handling.
 * @param restrictToOwnDomain Whether only the guide's root opens the Grammar tab, while other guide
 * links load in place.
 * @param handleUnmatched Result of [shouldOverrideUrlLoading] for links without a path or outside
 * the site's host.
 */
class LinkInterceptWebViewClient(
  private val webViewNavigator: WebViewNavigator?,
  private val restrictToOwnDomain: Boolean,
  private val handleUnmatched: Boolean = true,
) : AccompanistWebViewClient() {

  /**
   * Current navigation history index.
   */
  var historyIndex = 0
    private set

  /**
   * When set, the WebView history is cleared after the next page has finished loading.
   */
  private var clearHistoryPending = false

  /**
   * Receives the color of the page's top-left pixel and the page's URL when a page has finished
   * loading.
   */
  var pageCallback: ((Int, String?) -> Unit)? = null

  /** Clears the WebView history once the next page has finished loading. */
  fun requestHistoryClear() { clearHistoryPending = true }

  /**
   * Called when a page has finished loading.
   *
   * @param view The WebView that is initiating the callback.
   * @param url The url of the page that finished loading.
   */
  override fun onPageFinished(view: WebView, url: String?) {
    // A bitmap is only allocated and the page only redrawn when someone listens for the result.
    if (pageCallback != null) {
      // Uses a 1x1 pixel to determine the background color.
      val bitmap = Bitmap.createBitmap(
        /* width = */ 1,
        /* height = */ 1,
        /* config = */ Bitmap.Config.ARGB_8888
      )
      // The canvas is clipped to the 1x1 bitmap, so only the page's top-left pixel is drawn into
      // it.
      view.draw(Canvas(bitmap))

      // The pixel is passed as an ARGB_8888 color int, alpha in the top byte.
      pageCallback?.invoke(bitmap.getPixel(0, 0), url)
    }

    // Clearing here, after the load, leaves the newly finished page as the only history entry,
    // which is why the index becomes 0.
    if (clearHistoryPending) {
      with (view) {
        clearHistory()
        // The flag is reset, so only the first page to finish after requestHistoryClear() clears
        // the history.
        clearHistoryPending = false
        historyIndex = 0
      }
    } else {
      // Otherwise the index follows the WebView's own back-forward list.
      historyIndex = view.copyBackForwardList().currentIndex
    }

    super.onPageFinished(view, url)
  }

  /**
   * Stores the webViewNavigator's pending text in the page's local storage when a writing coach page
   * starts loading.
   */
  override fun onPageStarted(view: WebView, url: String?, favicon: Bitmap?) {
    if (url == null) return

    if (url.contains(WRITING_COACH_KEYWORDS[0]) || url.contains(WRITING_COACH_KEYWORDS[1])) {
      // The URL is read before openWritingCoach(null) is called, so the stored text is the value
      // the webViewNavigator held before that call.
      val evaluator = if (webViewNavigator != null) webViewNavigator.currentUrl else null
      webViewNavigator?.openWritingCoachHelp(null)

      // JSONObject.quote wraps the text in double quotes and escapes quotes, backslashes and
      // control characters, so the text always forms one JavaScript string literal.
      if (evaluator != null) view.evaluateJavascript(
        /* script = */ "localStorage.setItem(\"sd_writing_coach_text\", ${JSONObject.quote(evaluator)})",
        /* resultCallback = */ null
      )
    }
    super.onPageStarted(view, url, favicon)
  }

  /**
   * Overridden, so that different URLs can be handled natively.
   */
  override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
    val url = request?.url
    val parentUrl = view?.url

    Log.d("MYTAG", "url: $url view: $parentUrl")

    // Links with no host, or with no view, are consumed and neither loaded nor routed.
    if (request?.url?.host == null || view == null) return true

    /** Links are only handled while the view's lifecycle is at least resumed. */
    val state = view.findViewTreeLifecycleOwner()?.lifecycle?.currentState
    // A view with no lifecycle owner, or one that is paused or stopped, swallows the link.
    if (state == null || !state.isAtLeast(Lifecycle.State.RESUMED)) return true

    val requestUrl = request.url.toString()
    val requestHost = request.url.host.toString()
    val requestSegment = request.url.pathSegments.firstOrNull()
    val requestLast = request.url?.pathSegments?.lastOrNull()

    val parentUri = view.url?.let { Uri.parse(it) }
    // A missing parent URL becomes the text "null", which never starts with "help.".
    val parentHost = parentUri?.host.toString()
    val parentUriSegment = parentUri?.pathSegments?.firstOrNull()
    val parentUriLastSegment = parentUri?.pathSegments?.lastOrNull()

    /** Links that leave the help site from within it are blocked. */
    if (parentHost.startsWith("help.") && !requestHost.startsWith("help.")) {
      return true
    }

    /** Without a webViewNavigator the default handling applies. */
    if (webViewNavigator == null) return super.shouldOverrideUrlLoading(view, request)

    /** The site's root page returns to Home. */
    if (requestUrl.endsWith(SITE_PREFIXES[0]) || requestUrl.endsWith(SITE_PREFIXES[1])) {
      webViewNavigator.navigate(
        NavigationEvent.Navigate(
          NavCommand.Builder(HomeRoute.route)
            .navigationOptions {
              // Pops back to Home with saved state and no second Home copy on top.
              popUpToWithFlags(popUpToRoute = NavTab.Home.route, shouldSaveState = true, isLaunchSingleTop = true)
            }
            .build()
        )
      )
      return true
    }

    /** Links to the `help.` subdomain open the help screen. */
    if (requestHost.startsWith("help.")) {
      // This is checked before the own-host test, so help links need not match HOST.
      webViewNavigator.openHelp(requestUrl)
      return true
    }

    /** Only links with a path on the site's own host are routed natively. */
    if (requestSegment != null && requestSegment.isNotEmpty()) {
      if (HOST?.contains(requestHost) == true) {
        /** Links opened from a lesson or quiz page. */
        if (parentUriSegment in LESSON_KEYWORDS ||
          parentUriLastSegment in LESSON_KEYWORDS) {
          if (requestSegment in GUIDE_KEYWORDS) {
            // This compares the full URL with FullUrl.GUIDE. When restricted and they differ,
            // the link opens through the Pronunciation menu item.
            if (restrictToOwnDomain && requestUrl != FullUrl.GUIDE) {
              webViewNavigator.navigateFromMoreModal(
                moreModalItem = MoreMenuItem.Pronunciation,
                url = requestUrl,
                popUpToRoute = HomeRoute.route,
                clearHistoryBeforeNextLoad = true
              )
            } else {
              webViewNavigator.navigateToDestination(
                destination = NavTab.Grammar,
                url = requestUrl,
                clearHistoryBeforeNextLoad = true,
                popUpToRoute = HomeRoute.route
              )
            }

            // After routing, the base class's result is returned rather than true.
            return super.shouldOverrideUrlLoading(view, request)
          }

          // These are exact string matches, so a query string or a trailing slash makes a URL miss
          // them.
          if (requestUrl == FullUrl.LEARN) {
            webViewNavigator.navigateToDestination(
              destination = NavTab.Learn,
              url = FullUrl.LEARN,
              clearHistoryBeforeNextLoad = true,
              popUpToRoute = HomeRoute.route
            )
          } else if (requestUrl == FullUrl.VOCABULARY) {
            webViewNavigator.navigateToDestination(
              NavTab.Vocabulary,
              url = FullUrl.VOCABULARY,
              clearHistoryBeforeNextLoad = true,
              popUpToRoute = HomeRoute.route
            )
          } else if (requestSegment in VOCABULARY_KEYWORDS &&
            requestLast !in LESSON_KEYWORDS) {
            webViewNavigator.navigateToDestination(
              destination = NavTab.Vocabulary,
              url = requestUrl,
              clearHistoryBeforeNextLoad = true,
              popUpToRoute = HomeRoute.route
            )
            // Only this branch consumes the link. The Learn and Vocabulary branches above fall
            // through to the base class.
            return true
          }

          return super.shouldOverrideUrlLoading(view, request)
        }

        // Branches are tried in order, and the first matching first segment wins.
        return when {
          requestSegment in VOCABULARY_KEYWORDS -> {
            if (request.url.lastPathSegment in LESSON_KEYWORDS) {
              webViewNavigator.navigateToExercise(url = requestUrl)
            } else if (/* path = */ parentUriSegment == "drill") {
              webViewNavigator.navigateToDestination(
                destination = NavTab.Vocabulary,
                url = FullUrl.VOCABULARY,
                clearHistoryBeforeNextLoad = true,
                popUpToRoute = HomeRoute.route
              )
            } else return super.shouldOverrideUrlLoading(view, request)
            true
          }
          /** Lesson and quiz pages. */
          requestSegment in LESSON_KEYWORDS -> {
            webViewNavigator.navigateToExercise(
              url = requestUrl,
              clearHistoryBeforeNextLoad = restrictToOwnDomain
            )

            true
          }

          /** Guide pages open the Grammar tab unless it already shows the guide. */
          requestSegment in GUIDE_KEYWORDS -> {
            // In restricted mode, guide pages other than the root load in place.
            if (restrictToOwnDomain && requestUrl != FullUrl.GUIDE) {
              super.shouldOverrideUrlLoading(view, request)
            } else {
              // This avoids re-routing from the Learn root to a guide subpage, or while the
              // Grammar tab already shows the guide.
              if ((parentUriSegment in LEARN_KEYWORDS &&
                FullUrl.LEARN == view.url && requestUrl != FullUrl.GUIDE) ||
                ((parentUriSegment in GUIDE_KEYWORDS && webViewNavigator.currentDestination == NavTab.Grammar))) {
                return super.shouldOverrideUrlLoading(view, request)
              }

              webViewNavigator.navigateToDestination(NavTab.Grammar, requestUrl, true, HomeRoute.route)
              true
            }
          }

          /** Route: [FullUrl.LEARN] */
          requestSegment in LEARN_KEYWORDS -> {
            webViewNavigator.navigateToDestination(NavTab.Learn, requestUrl, true, HomeRoute.route)

            true
          }

          /** Route: [FullUrl.PRONUNCIATION] */
          requestSegment in PRONUNCIATION_KEYWORDS -> {
            /** The pronunciation root itself loads in the WebView. */
            if (requestUrl == FullUrl.PRONUNCIATION) {
              // False lets the WebView load the pronunciation root itself.
              return false
            }

            /** Searches for the last path segment. */
            webViewNavigator.search(requestLast ?: "")

            true
          }
          /** Request is a conjugation or translation page */
          requestSegment in CONJUGATE_KEYWORDS -> {
            // The second segment is the word; for example, "/conjugate/hablar" yields "hablar". If
            // it is missing, the link is consumed without navigation.
            val word = request.url.pathSegments
              .getOrNull(1)
              ?: return true
            webViewNavigator.navigate(NavigationEvent.OpenItem(word))
            true
          }
          /** Request is to open a course/premium */
          requestSegment in PREMIUM_KEYWORDS -> {
            webViewNavigator.navigate(NavigationEvent.OpenCourseList)
            true
          }
          // This matches anywhere in the URL, but is reached only when no keyword above matched.
          requestUrl.contains("/users/logout") -> {
            webViewNavigator.navigate(NavigationEvent.Logout)
            true
          }
          else -> super.shouldOverrideUrlLoading(view, request)
        }
      }
    }

    // This applies to links with no path, on another host, or while HOST is null.
    return handleUnmatched
  }

  companion object {

    private val GUIDE_KEYWORDS = arrayOf("guide", "guia")

    private val CONJUGATE_KEYWORDS = arrayOf("conjugate", "verbos", "translate", "traductor")

    private val LEARN_KEYWORDS = arrayOf("learn", "aprender")

    /**
     *  Path segments of level, lesson and quiz pages.
     */
    private val LESSON_KEYWORDS = arrayOf(
        "lessons", "lecciones", "levels",
        "niveles", "quiz", "prueba")

    private val VOCABULARY_KEYWORDS = arrayOf("vocabulary", "vocabulario", "lists", "listas")

    private val PREMIUM_KEYWORDS = arrayOf("premium", "recursos-premium")

    private val PRONUNCIATION_KEYWORDS = arrayOf("pronunciation", "pronunciacion")

    /**
     * This is null when FullUrl.HOST has no host part, in which case no link is routed natively.
     */
    private val HOST = Uri.parse(FullUrl.HOST).host

    /** Endings of the site's root pages. */
    private val SITE_PREFIXES = arrayOf("dictionary.example/", "translator.example/")

    private val WRITING_COACH_KEYWORDS = arrayOf("coach-de-escritura", "writing-coach")
  }
}
