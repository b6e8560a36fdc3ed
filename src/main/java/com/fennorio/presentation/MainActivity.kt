/*
 * Hosts the navigation graph and turns session events from MainActivityViewModel into navigation
 * calls on a lazily built module navigator. onCreate injects the fields, inflates the layout, sets
 * up edge-to-edge drawing and the analytics SDK, and logs an app launch; onPostCreate then opens
 * the main screen on a fresh start and collects session events for the rest of the activity's
 * life. The host callbacks for the tutorial, calculator and payment flow reload user data in the
 * activity-scoped HomeViewModel, and keyboard callbacks move the container's bottom margin. The
 * static instance refers to this activity only between onStart and onStop.
 */
package com.fennorio.presentation

import analytics.AnalyticsTracker
import config.FeatureToggleConfig
import databinding.ActivityMainBinding
import logging.Logger
import modules.Module
import com.fennorio.R
import com.fennorio.core_module.core.analytics.FennoRioFirebaseAnalyticsTrackerImpl
import com.fennorio.core_module.core.analytics.FirebaseEvents
import com.fennorio.core_module.core.analytics.JoinTheClub
import com.fennorio.core_module.core.navigation.CalculatorHost
import com.fennorio.core_module.core.navigation.FennoRioModuleNavigator
import com.fennorio.core_module.core.navigation.MainHost
import com.fennorio.core_module.domain.auth0.Auth0JWTToken
import com.fennorio.core_module.domain.error.SessionExpiredException
import com.fennorio.core_module.presentation.util.dialog.showExceptionDialog
import com.fennorio.core_module.presentation.util.keyboard.KeyboardVisibilityHandler
import com.fennorio.home.presentation.oblanor.HomeViewModel
import com.fennorio.presentation.MainActivityViewModel.NavigationEvent
import com.fennorio.presentation.MainActivityViewModel.NavigationEvent.OnLoggedIn
import com.fennorio.presentation.MainActivityViewModel.NavigationEvent.OnLoggedOut
import com.fennorio.presentation.MainActivityViewModel.NavigationEvent.OnVerifyEmail
import com.fennorio.presentation.MainActivityViewModel.NavigationEvent.Reset
import com.fennorio.presentation.navigation.FennoRioNavigator
import I2.AppNavigator
import I2.FennoRioModuleNavigatorProvider
import navigation.PaymentFlowHost
import androidx.navigation.fragment.NavHostFragment
import com.lokalise.sdk.LokaliseContextWrapper
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import java.util.Locale
import javax.inject.Inject

class MainActivity : AppCompatActivity(),
    MainHost,
    CalculatorHost,
    PaymentFlowHost,
    FennoRioModuleNavigatorProvider,
    KeyboardVisibilityHandler.KeyboardVisibilityListener {

    /**
     * Built on first use because it needs the NavHostFragment's controller, so the first access
     * must come after setContentView; before that findFragmentById returns null and the cast
     * throws.
     */
    private val moduleNavigator: FennoRioModuleNavigator by lazy(::getNavigator)
    private val viewModel: MainActivityViewModel by viewModels<MainActivityViewModel> { MainActivityViewModelFactory() }
    private val homeViewModel: HomeViewModel by viewModels<HomeViewModel> { MainActivityHomeViewModelFactory() }

    /**
     * Read first by the app launch event at the end of onCreate, after the injection call there;
     * any earlier read throws UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var featureToggleConfig: FeatureToggleConfig

    @Inject
    lateinit var fennoRioFirebaseAnalyticsTrackerImpl: FennoRioFirebaseAnalyticsTrackerImpl

    @Inject
    lateinit var fennoRioAnalyticsTracker: AnalyticsTracker

    companion object {
        const val ZERO = 0
        /**
         * Set in onStart and cleared in onStop, so it is null whenever this activity is not
         * started.
         */
        var instance: MainActivity? = null
    }

    /**
     * Wrapping here, before any resource access, makes every string lookup in the activity go
     * through the Lokalise wrapper.
     */
    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(LokaliseContextWrapper.wrap(newBase))
    }

    /**
     * Reached from onTutorialFinished, onCalculationComplete and onPaymentFlowFinished, so all
     * three reload the same user data.
     */
    override fun refreshHome() {
        homeViewModel.loadUserData()
    }
    /**
     * Each call builds a new navigator; the lazy moduleNavigator caches the first one, so other
     * code should go through it. The fragment with id nav_host_fragment must be a NavHostFragment.
     */
    override fun getNavigator(): FennoRioNavigator = com.google.firebase.a_2.u0().navigatorProvider.create(
        (supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment).navController
    )

    override fun provideModuleNavigator(): AppNavigator = moduleNavigator

    /** The content is drawn behind the keyboard, so the container moves above it while it shows. */
    override fun onKeyboardVisibilityChanged(keyboardHeight: Int, isVisible: Boolean) {
        // When the keyboard hides, the margin becomes 0 whatever height is passed.
        setBottomMargin(keyboardHeight, isVisible)
    }

    override fun onTutorialFinished() {
        refreshHome()
    }

    override fun onCalculatorScreenShown() {
        // Clears any keyboard margin left from the previous screen.
        setBottomMargin(ZERO, false)
    }

    override fun onCalculationComplete() {
        refreshHome()
    }

    override fun onPaymentFlowFinished() {
        refreshHome()
    }

    /**
     * For example, a visible keyboard of 820 px gives margins (0, 0, 0, 820) and a hidden one
     * gives (0, 0, 0, 0); left, top and right are reset to 0 on every call. The container must be
     * a FrameLayout whose parent gives it margin layout params, or the casts throw.
     */
    override fun setBottomMargin(dimension: Int, activeValue: Boolean) {
        val container = findViewById<View>(R.id.container) as FrameLayout
        // Assigning layoutParams back, rather than only changing the object, makes the view
        // request a new layout so the margin takes effect.
        container.layoutParams =
            (container.layoutParams as ViewGroup.MarginLayoutParams).apply {
                setMargins(
                    ZERO,
                    ZERO,
                    ZERO,
                    if (activeValue) dimension else ZERO
                )
            }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        ly.count.android.sdk.f.l().g(newConfig)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        com.google.firebase.a_2.u0().inject(this)
        val binding = ActivityMainBinding.inflate(layoutInflater)

        setContentView(binding.root)
        // Initialize the keyboard visibility observer
        KeyboardVisibilityHandler.init(this)

        // Draw the content behind the system bars
        val window = window
        // Lets the window paint the system bar backgrounds, which the edge-to-edge setup below
        // relies on.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        if (Build.VERSION.SDK_INT >= 30) {
            // On API 30 and above the content is laid out behind the system bars.
            WindowCompat.setDecorFitsSystemWindows(
                window,
                false
            )
            // Returning CONSUMED stops the insets from reaching the views below the content root,
            // so none of them pad themselves for the bars.
            ViewCompat.setOnApplyWindowInsetsListener(
                window.findViewById<View>(android.R.id.content) as ViewGroup
            ) { view, insets ->
                WindowInsetsCompat.CONSUMED
            }
        } else {
            // Below API 30 the same behind-the-bars layout is requested through the older system
            // UI flags.
            window.decorView.systemUiVisibility =
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        }

        // Configure and start the Countly analytics SDK
        val config = ly.count.android.sdk.g_2(application)
        config.d()
        config.e()
        config.c()
        config.a()
        val countly = ly.count.android.sdk.f.l()
        countly.c(config)
        // The callback only logs; a missing feature does not stop start-up.
        countly.b().a { missingRequiredFeatures ->
            Log.i(
                "MainActivity",
                String.format(
                    Locale.US,
                    "[SDKInit] Initialized %s, missing features: %s",
                    this.toString(),
                    missingRequiredFeatures
                )
            )
        }
        // Runs on every onCreate, so a recreated activity logs another launch.
        fennoRioAnalyticsTracker.logEvent(JoinTheClub.AppLaunch.eventName, null)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // A user who is logged in and verified ignores new intents entirely.
        if (viewModel.isLoggedIn() && !viewModel.isVerificationPending()) {
            return
        }
        // Reached when logged out or while email verification is pending; a pending verification
        // counts as logged in. With isLoggedIn false and pending true, the navigator gets
        // isLoggedIn = true.
        moduleNavigator.navigateFromIntent(
            intent = intent,
            isLoggedIn = viewModel.isLoggedIn() || viewModel.isVerificationPending(),
            keepIntent = true
        )
    }

    /**
     * Runs after onCreate and onStart, so the navigator's first use here finds the nav host in
     * place.
     */
    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        val intent = intent
        // Only on a fresh start; after recreation the NavController restores its own back stack.
        if (savedInstanceState == null) {
            moduleNavigator.navigateToMain(intent = intent, isLoggedIn = viewModel.isLoggedIn())
        }
        // Collection runs in lifecycleScope until the activity is destroyed; events emitted before
        // this point, or while no activity is collecting, are not delivered.
        viewModel
            .events
            .onEach { navigationState ->
                if (navigationState !is OnLoggedIn) {
                    // Every event except a login deletes cached files whose names start with
                    // "profile_image". Failures are only logged, so the navigation below still
                    // runs.
                    try {
                        cacheDir?.listFiles()
                            ?.filter { it.name.startsWith("profile_image") }?.forEach {
                                it.delete()
                            }
                    } catch (ex: Exception) {
                        Logger.caught(ex)
                    }
                }
                // Verify-email events open the verification screen, Reset replays the activity's
                // intent, and logins and logouts go to handleAuthState.
                when (navigationState) {
                    is OnVerifyEmail -> navigateTo(navigationState)
                    is Reset -> handleIntent()
                    else -> handleAuthState(navigationState)
                }
            }
            .launchIn(lifecycleScope)
    }

    override fun onStart() {
        super.onStart()
        ly.count.android.sdk.f.l().h(this)
        instance = this
    }

    override fun onStop() {
        super.onStop()
        ly.count.android.sdk.f.l().i()
        instance = null
    }

    /**
     * Opens the email verification module, which allows back but cannot finish the activity, and
     * passes the event's userId as messageId.
     */
    private fun navigateTo(navigator: OnVerifyEmail) {
        moduleNavigator.navigateToModule(
            module = Module.build {
                startScreen(R.id.verifyEmailFragment, canBack = true, canFinish = false)
            },
            email = navigator.email,
            messageId = navigator.userId,
            addToStack = true
        )
    }

    private fun handleAuthState(navigator: NavigationEvent) {
        // Read before navigating but used only on the registration branch.
        val calculatorVersion = homeViewModel.getCalculatorVersion()
        // Login state comes from the event type, not the event's isLoggedIn flag; a logout carries
        // no token, so accessToken is null then.
        val isLoggedIn = navigator is OnLoggedIn
        val accessToken = (navigator as? OnLoggedIn)?.accessToken
        if (Auth0JWTToken(accessToken).isFirstImpactCall) {
            fennoRioFirebaseAnalyticsTrackerImpl.logEvent(
                FirebaseEvents.RegistrationSuccessful.eventName,
                null
            )
            fennoRioAnalyticsTracker.logEvent(
                JoinTheClub.RegistrationSuccess.eventName,
                null
            )
            // fromRegistration takes the login event's flag and is true for any other event.
            moduleNavigator.navigateToHome(
                intent = null,
                fromRegistration = if (isLoggedIn) {
                    (navigator as OnLoggedIn).fromRegistrationFlow
                } else {
                    true
                },
                calculatorVersion = calculatorVersion
            )
        } else {
            moduleNavigator.navigateToMain(isLoggedIn = isLoggedIn)
        }
        when {
            // Shown after the navigation above, on whichever branch ran, only for a logout caused
            // by an expired session.
            navigator is OnLoggedOut && navigator.sessionExpired -> showExceptionDialog(
                SessionExpiredException()
            )
        }
    }

    /**
     * Unlike onNewIntent, a pending verification does not count as logged in here, and the intent
     * is not kept.
     */
    private fun handleIntent() {
        moduleNavigator.navigateFromIntent(
            intent = intent,
            isLoggedIn = viewModel.isLoggedIn(),
            keepIntent = false,
        )
    }
}
