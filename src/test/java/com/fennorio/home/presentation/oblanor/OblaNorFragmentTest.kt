/*
 * Tests the promotions and footprint repositories directly, with no UI. They call a freshly
 * started BackendServer through a Retrofit ClubLeafApi that uses the app's Moshi. setUp starts the
 * server for each test and tearDown stops it. Tests stop it partway so that later calls fail,
 * which checks that failures come back as Resource.Failure and that the cached footprint is still
 * served.
 */
package com.fennorio.home.presentation.oblanor

import api.ClubLeafApi
import backend.BackendServer
import cache.DiskCacheImpl
import com.fennorio.core_module.data.promotions.repository.PromotionsRepositoryImpl
import com.fennorio.core_module.domain.error.ForcedUpdateException
import com.fennorio.core_module.domain.error.SomethingWentWrong
import com.fennorio.core_module.domain.promotions.model.PromotionTypeDomainModel
import com.fennorio.core_module.domain.promotions.usecase.GetPromotionByTypeUseCase
import com.fennorio.home.data.footprint.repository.FootprintRepositoryImpl
import di.MoshiFactory
import errormapping.ServerErrorMapper
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import resource.Resource
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory
import update.ForcedUpdateListener

@RunWith(RobolectricTestRunner::class)
class OblaNorFragmentTest {
    private val moshi = MoshiFactory.create().get()
    /**
     * Server errors are mapped with a listener that ignores forced-update errors.
     */
    private val errorMapper = ServerErrorMapper(moshi, object : ForcedUpdateListener {
        override fun onForcedUpdate(exception: ForcedUpdateException) = Unit
    })
    private lateinit var backend: BackendServer
    private lateinit var api: ClubLeafApi

    @Before
    fun setUp() {
        backend = BackendServer.start()
        // The base URL comes from the running server, so the server must be started before the API
        // is built.
        api = Retrofit.Builder().baseUrl(backend.url).addConverterFactory(MoshiConverterFactory.create(moshi))
            .build().create(ClubLeafApi::class.java)
    }

    @After
    fun tearDown() = backend.stop()

    @Test
    fun promotionAmountsComeFromTheConfigAndAFailedCallStaysAFailure() = runBlocking {
        val getPromotion = GetPromotionByTypeUseCase(PromotionsRepositoryImpl(api, errorMapper))
        // first() takes the flow's first emission; the cast fails the test unless it is a success.
        val bonus = getPromotion(PromotionTypeDomainModel.BONUS).first() as Resource.Success
        val activation = getPromotion(PromotionTypeDomainModel.ACTIVATION_BONUS).first() as Resource.Success
        assertEquals(100, bonus.data?.amount?.toInt())
        assertEquals(50, activation.data?.amount?.toInt())
        // The last request must be the activation bonus's config path, compared without its
        // slashes.
        assertEquals("config/promotions/ACTIVATION_BONUS", backend.received.last().requestUrl!!.encodedPath.trim('/'))
        backend.stop()
        // With the server stopped, the call must come back as a Failure instead of throwing.
        assertTrue(getPromotion(PromotionTypeDomainModel.BONUS).first() is Resource.Failure)
    }

    @Test
    fun footprintKeepsTheCalculatorVersionsAndIsServedFromTheCacheAfterwards() = runBlocking {
        val repository = FootprintRepositoryImpl(api, errorMapper, DiskCacheImpl(RuntimeEnvironment.getApplication(), moshi))
        // Before any fetch, the cache is empty and reads as a Failure carrying SomethingWentWrong.
        assertTrue((repository.getCachedFootprint() as Resource.Failure).exception is SomethingWentWrong)
        val footprint = (repository.getFootprint("NL") as Resource.Success).data
        assertEquals(8800, footprint.annualFootprint?.toInt())
        assertEquals(8800, footprint.countryAnnualFootprint?.toInt())
        assertEquals(2, footprint.latestCalculatorVersion?.toInt())
        // The user's calculator version stays null while the latest version is 2.
        assertNull(footprint.userCalculatorVersion)
        backend.stop()
        // The server is stopped, so these values can only come from the disk cache filled by the
        // fetch above.
        val cached = (repository.getCachedFootprint() as Resource.Success).data
        // 8800 / 12 = 733.33, which toInt truncates to 733.
        assertEquals(733, cached.monthlyFootprint?.toInt())
        assertEquals(2, cached.latestCalculatorVersion?.toInt())
        // getFootprint does not fall back to the cache; with the server down it fails.
        assertTrue(repository.getFootprint("NL") is Resource.Failure)
    }
}
