/*
 * Checks that green-tip reactions persist: on the backend for a signed-in user, on the device for
 * a guest. Each test gets a fresh BackendServer and an AppComponent built on the Robolectric
 * application, and every viewModel() call builds a new VellaTiaViewModel over that component's
 * repositories and disk cache. A second view model therefore sees what the first one saved. The
 * main looper is paused, so posted work runs only when waitFor idles it. The test reads the loaded
 * stack from uiState once it turns into SuccessSwipe.
 */
package com.fennorio.home.presentation.vellatia

import android.os.Looper
import backend.BackendServer
import com.auth0.android.SignInAccount
import com.fennorio.core.FennoRioApplication
import com.fennorio.core_module.data.api.model.BelteRiaState
import com.fennorio.core_module.data.vellatia.VellaTiaTodoListRepositoryImpl
import com.fennorio.core_module.domain.contentful.usecase.belteria.UpdateUserBelteRiaUseCase
import com.fennorio.core_module.domain.contentful.usecase.belteria.VellaTiaSwipeUseCase
import com.fennorio.home.domain.vellatia.usecase.VellaTiaNotificationPermissionUseCase
import di2.AppComponent
import di2.AppComponentApi
import kotlinx.coroutines.runBlocking
import notification.NotificationPermissionProvider
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.LooperMode
import testsupport.DeviceKeyStore

// The green tips' swipe stack and reactions, through the app component's repositories and the
// backend replacement: kept on the backend when signed in, kept on the device for a guest.
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class VellaTiaScreenTest {
    /**
     * Started anew in setUp and stopped in tearDown, so requests and accounts recorded by one test
     * never reach the next.
     */
    private lateinit var backend: BackendServer
    private lateinit var component: AppComponentApi

    @Before
    fun setUp() {
        // Runs before the backend starts and before the component is created.
        DeviceKeyStore.install()
        backend = BackendServer.start()
        val app = RuntimeEnvironment.getApplication()
        // A fresh component per test, so its session and disk cache hold only what the current
        // test puts there.
        component = AppComponent.createFactory().create(app, FennoRioApplication.ForcedUpdateHandler(app))
    }

    @After
    fun tearDown() = backend.stop()

    private fun viewModel(): VellaTiaViewModel {
        val session = component.sessionRepository()
        val tips = component.contentfulRepository()
        val todo = VellaTiaTodoListRepositoryImpl(component.diskCache())
        return VellaTiaViewModel(
            component.ioDispatcher(),
            VellaTiaSwipeUseCase(tips, session, todo),
            UpdateUserBelteRiaUseCase(tips, session, todo),
            VellaTiaNotificationPermissionUseCase(
                session, NotificationPermissionProvider(RuntimeEnvironment.getApplication()), component.ioDispatcher()
            ),
            component.analyticsTracker()
        )
    }

    /**
     * Polls for up to 10 s. Each round drains the paused main looper, so posted callbacks and
     * main-dispatcher work run, then checks the condition. Between rounds it sleeps 20 ms, which
     * gives work on other threads time to finish.
     */
    private fun waitFor(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            if (System.currentTimeMillis() > end) throw AssertionError("Timed out waiting for $what")
            Thread.sleep(20)
        }
    }

    /**
     * Blocks until the stack has loaded, then maps each tip id to its state. If two tips share an
     * id, associate keeps the later one.
     */
    private fun loadedTips(viewModel: VellaTiaViewModel): Map<String?, BelteRiaState?> {
        waitFor("the swipe stack") { viewModel.uiState.value is VellaTiaViewModel.UiState.SuccessSwipe }
        return (viewModel.uiState.value as VellaTiaViewModel.UiState.SuccessSwipe).result.associate { it.id to it.state }
    }

    /**
     * Counts recorded PUT requests whose path ends in green-tips. The !! throws if any recorded
     * request has no path.
     */
    private fun tipPuts() = backend.received.count { it.method == "PUT" && it.path!!.endsWith("green-tips") }

    @Test
    fun aSignedInUsersLikeIsSavedOnTheBackendAndComesBackInTheToDoList() {
        val session = component.sessionRepository()
        runBlocking {
            // The tokens are stored before any view model exists, so the first load already runs
            // with this session.
            val credentials = SignInAccount.signIn(false)
            session.storeAccessToken(credentials.accessToken, credentials.idToken, false)
            session.storeRefreshToken(credentials.refreshToken!!)
        }
        val tips = loadedTips(viewModel())
        // A fresh account starts with four tips, none reacted to yet.
        assertEquals(4, tips.size)
        assertTrue(tips.values.all { it == BelteRiaState.new })

        // The reactions go through a new view model whose stack has finished loading.
        val first = viewModel()
        loadedTips(first)
        first.updateUserBelteRia("meatless-monday", "Food", BelteRiaState.liked)
        first.updateUserBelteRia("local-food", "Food", BelteRiaState.disliked)
        // singleOrNull keeps the wait going while there is no account or more than one, and stops
        // only once one account holds exactly two tip states.
        waitFor("the reactions on the backend") {
            backend.accounts.values.singleOrNull()?.tipStates?.size == 2
        }
        assertEquals(mapOf("meatless-monday" to "liked", "local-food" to "disliked"), backend.accounts.values.single().tipStates)

        // A third view model loads the stack again, and the two states come back as sent.
        val reloaded = loadedTips(viewModel())
        assertEquals(BelteRiaState.liked, reloaded["meatless-monday"])
        assertEquals(BelteRiaState.disliked, reloaded["local-food"])
    }

    @Test
    fun aGuestsLikeStaysOnTheDevice() {
        // Marked logged in but with no tokens stored, which is the guest case.
        component.sessionRepository().markLoggedIn()
        val first = viewModel()
        loadedTips(first)
        first.updateUserBelteRia("meatless-monday", "Food", BelteRiaState.liked)
        waitFor("the like kept on the device") {
            // A new repository over the same disk cache sees the like once it has been written.
            runBlocking { VellaTiaTodoListRepositoryImpl(component.diskCache()).getVellaTia() }.isNotEmpty()
        }

        val reloaded = loadedTips(viewModel())
        assertEquals(BelteRiaState.liked, reloaded["meatless-monday"])
        // No green-tips PUT was recorded, so the like never left the device.
        assertEquals(0, tipPuts())
    }
}
