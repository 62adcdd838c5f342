/*
 * Looks up places by coordinates or by text query and maps each hit into a PlaceResult. initialize
 * must run before any search or static-map call, because it sets the shared lateinit key, Places
 * client and Geocoder. findPlaces reads a remote config flag on every call: when the flag is off
 * it reverse-geocodes through the OS Geocoder on the IO dispatcher, otherwise it runs a Places
 * nearby search. Failures come back as null instead of exceptions.
 */
package app.places

import android.content.Context
import android.location.Address
import android.location.Geocoder
import android.net.Uri
import com.google.android.gms.maps.model.LatLng
import com.google.android.libraries.places.api.Places
import com.google.android.libraries.places.api.model.CircularBounds
import com.google.android.libraries.places.api.model.Place
import com.google.android.libraries.places.api.net.PlacesClient
import com.google.android.libraries.places.api.net.SearchByTextResponse
import com.google.android.libraries.places.api.net.SearchNearbyRequest
import com.google.android.libraries.places.api.net.SearchNearbyResponse
import com.google.android.libraries.places.api.net.kotlin.awaitSearchByText
import com.google.android.libraries.places.api.net.kotlin.awaitSearchNearby
import com.km.core.R
import app.ab.ConfigureService
import app.ab.GlobalConfigHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import app.locale.LanguageManager
import app.locale.LanguageManager.AppLanguage
import app.locale.toLocale
import app.report.SensorsTracker
import kotlin.coroutines.resume

object PlaceSearcher {

	private lateinit var geocoder: Geocoder
	private lateinit var placeClient: PlacesClient
	private lateinit var key: String

	/** 是否可用 Places API */
	private val isSearchEnabled
		get() = GlobalConfigHelper.getConfigFlow().value.usePlacesApi

	/**
	 * 回應需要的欄位。
	 */
	private val placeFields = listOf(
		Place.Field.ID,
		Place.Field.FORMATTED_ADDRESS,
		Place.Field.DISPLAY_NAME,
		Place.Field.LOCATION
	)

	/** 使用 Android Framework(OS) 提供的 geocoding 服務來搜尋 */
	private suspend fun geocodeWithGeocoder(lat: Double, lng: Double, maxResult: Int) =
		geocoder.geocodeOnIo(lat, lng, maxResult)

	/** 在 IO 執行緒上反查地址；失敗時回報原因並回傳 null */
	private suspend fun Geocoder.geocodeOnIo(lat: Double, lng: Double, maxResult: Int): List<Address>? =
		withContext(Dispatchers.IO) {
			suspendCancellableCoroutine<List<Address>?> { continuation ->
				try {
					// The cast to a non-null list throws on a null framework result, so that case
					// also lands in the catch and yields null.
					val addresses = geocoder.getFromLocation(lat, lng, maxResult) as List<Address>
					continuation.resume(addresses)
				} catch (e: Exception) {
					SensorsTracker.trackEvent(
						"location_result",
						mapOf("locationFailReason" to (e.message ?: ""))
					)
					continuation.resume(null)
				}
			}
		}

	/**
	 * 使用 Google Places API 來搜尋
	 *
	 * @param configure 需從 lambda 參數的 `this` 參考，並設定要指定的參數。
	 */
	private suspend fun searchLatLngByPlacesApi(
		lat: Double,
		lng: Double,
		configure: SearchNearbyRequest.Builder.() -> Unit
	): List<Place> {

		// Nearby search only covers a 100-meter circle around the given point.
		val circle = CircularBounds.newInstance(
			LatLng(lat, lng),
			100.0	// meters
		)

		// The caller's block runs first, then the region code follows the app language, so VIETNAM
		// sends "VN"; the when covers every AppLanguage, so a new language needs a branch here.
		val response: SearchNearbyResponse = placeClient.awaitSearchNearby(circle, placeFields) {
			configure()
			setRegionCode(
				when (LanguageManager.currentLanguage) {
					AppLanguage.TAIWAN -> "TW"
					AppLanguage.ENGLISH -> "US"
					AppLanguage.VIETNAM -> "VN"
				}
			)
		}

		return response.places
	}

	/**
	 * Caps the hit count at maxResult and requests the same fields as nearby search.
	 */
	private suspend fun searchByTextRequest(query: String, maxResult: Int): SearchByTextResponse =
		placeClient.awaitSearchByText(query, placeFields) { setMaxResultCount(maxResult) }

	/**
	 * The defaults give a 420x136 roadmap at zoom 15 in the current app language. It reads key, so
	 * initialize must have run first.
	 */
	fun buildStaticMapUrl(
		lat: Double,
		lng: Double,
		language: String = LanguageManager.currentLanguage.toLocale().toLanguageTag(),
		zoom: Int = 15,
		width: Int = 420,					// TODO do not use hard code size
		height: Int = 136,
	) = Uri.parse("https://maps.googleapis.com/maps/api/staticmap").buildUpon()
		.appendQueryParameter("center", "$lat,$lng")
		.appendQueryParameter("zoom", "$zoom")
		.appendQueryParameter("size", "${width}x$height")
		.appendQueryParameter("maptype", "roadmap")
		.appendQueryParameter("key", key)
		.appendQueryParameter("language", language)
		.build()
		.toString()

	/**
	 * The key has to be set before Places is initialized with it, and Places has to be initialized
	 * before createClient.
	 */
	fun initialize(context: Context) {
		key = context.getString(R.string.GOOGLE_MAPS_API_KEY)
		Places.initializeWithNewPlacesApiEnabled(context, key)
		placeClient = Places.createClient(context)

		/* init all dependencies */
		initGeocoder(context)
	}

	/**
	 * The current app locale is captured once, so call this again after a language change.
	 */
	fun initGeocoder(context: Context) {
		geocoder = Geocoder(context, LanguageManager.currentLanguage.toLocale())
	}

	/**
	 * 使用經緯度」取得「一筆」或「多筆」真實地址資訊(名稱+地址資訊)。
	 */
	suspend fun findPlaces(
		latitude: Double,
		longitude: Double,
		maxResult: Int = 1
	): List<PlaceResult>? {

		// With Places disabled, each Address shows its non-empty address lines, and a null from
		// the Geocoder is passed through as null.
		if (!isSearchEnabled)
			return geocodeWithGeocoder(latitude, longitude, maxResult)?.map {
				PlaceResult(
					latitude = it.latitude,
					longitude = it.longitude,
					displayName = it.formatAddressLines()
				)
			}

		try {
			return searchLatLngByPlacesApi(latitude, longitude) {
				setMaxResultCount(maxResult)
			}.map {
				// A place without a location gets 0.0 for both coordinates.
				PlaceResult(
					latitude = it.location?.latitude ?: 0.0,
					longitude = it.location?.longitude ?: 0.0,
					displayName = it.formatPlaceAddress()
				)
			}

		} catch (e: Exception) {
			// Any failure of the nearby search gives null, including an uninitialized client.
			return null
		}
	}

	/**
	 * 使用「輸入關鍵字」搜尋相關「真實地址(名稱+地址資訊)」。
	 */
	suspend fun searchText(query: String, maxResult: Int = 20): List<PlaceResult>? {
		try {
			// Text search defaults to 20 hits and maps each one the same way as findPlaces.
			return searchByTextRequest(query, maxResult).places.map {
				PlaceResult(
					latitude = it.location?.latitude ?: 0.0,
					longitude = it.location?.longitude ?: 0.0,
					displayName = it.formatPlaceAddress()
				)
			}
		} catch (e: Exception) {
			return null
		}
	}
}
