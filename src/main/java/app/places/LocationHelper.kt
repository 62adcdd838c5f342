/*
 * Keeps one process-wide view of the device location and the location permission, and sends the
 * current location to the search backend. Callers run init first, which sets up LocationManager
 * and, when isProviderEnabled allows, the fused client. Every later lookup, update start and
 * update stop picks one of those two sources by asking isProviderEnabled again. One-shot reads and
 * continuous updates both write into locationState, which feeds locationFlow and the derived
 * latLngFlow. checkPermission answers the permission question and also republishes the answer to
 * permissionFlow, while a DataStore flag records whether the home-screen reminder should still
 * appear.
 */
package app.places

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.net.Uri
import android.os.Looper
import android.provider.Settings
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.core.content.ContextCompat
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.fragment.app.FragmentActivity
import app.net.api.showError
import app.resultext.isSuccess
import app.search.SearchApi
import call.result.Result2
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.km.core.R
import com.km.core.common.dialog.ConfirmDialogFragment
import app.context.AppContextHolder
import datastore.getDataStore2
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeout
import com.permissionx.guolindev.PermissionX
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

object LocationHelper {
    /**
     * Set only by init, so any lookup or update call made before init fails with
     * UninitializedPropertyAccessException.
     */
    private lateinit var locationManager: LocationManager

    /**
     * Assigned in init only when isProviderEnabled is true, and read only behind that same check,
     * so the two must stay in agreement.
     */
    private lateinit var fusedLocationClient: FusedLocationProviderClient

    /** 是否提醒用户没开权限 的 key */
    private val reminderKey = booleanPreferencesKey("首页是否提醒用户没开权限")

    /** 当前的定位信息的状态 */
    private val locationState = MutableStateFlow<Location?>(null)

    /** 当前的定位信息的状态 */
    val locationFlow = locationState.asStateFlow()

    /**
     * Main-dispatcher scope shared by latLngFlow, startValidation, clearReminder and
     * refreshLocation; nothing here cancels it, so work launched on it outlives any screen.
     */
    private val scope = MainScope()

    /** 当前的经纬度信息的状态 */
    val latLngFlow = locationFlow.map { location ->
        location?.let {
            // Maps each Location to its coordinates and a null Location to null, so a fix at 10.0,
            // 20.0 appears as LatLng(10.0, 20.0). Eagerly starts collecting when the object is
            // created, so the value stays current even with no subscriber.
            com.google.android.gms.maps.model.LatLng(it.latitude, it.longitude)
        }
    }.stateIn(scope, SharingStarted.Eagerly, null)

    /** 当前的权限状态 */
    private val hasPermissionState = MutableStateFlow(false)

    /**
     * Changes only when checkPermission runs, so a grant or revoke made in system settings shows
     * up here only after the next checkPermission call.
     */
    val permissionFlow = hasPermissionState.asStateFlow()

    /**
     * 请求定位权限
     */
    fun requestPermission(activity: FragmentActivity, success: (() -> Unit)? = null) {
        val successRef = success
        // PermissionX reports isGranted as true only when both requested permissions are granted,
        // so a coarse-only grant also lands in the denied branch below.
        PermissionX.init(activity).permissions(
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION
        ).request { isGranted, _, _ ->
            if (!isGranted) {
                //是否引导用户打开位置服务
                val title = activity.getString(R.string.kind_reminder_title)
                val message = activity.getString(R.string.close_location_permission_need_setting)
                val confirm = activity.getString(R.string.to_open)
                val cancelable = activity.getString(R.string.skip2)

                // Confirm opens this app's system details page so the user can switch the
                // permission on. Both buttons dismiss with dismissAllowingStateLoss, which does
                // not throw after the activity has saved its state.
                val dialog = ConfirmDialogFragment.create(title = title,
                    message = message,
                    confirmText = confirm,
                    cancelText = cancelable,
                    onClickConfirm = { dialog ->
                        val intent = Intent()
                        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                        val uri: Uri = Uri.fromParts("package", activity.getPackageName(), null)
                        intent.setData(uri)
                        activity.startActivity(intent)
                        dialog.dismissAllowingStateLoss()
                    },
                    onCancel = { dialog ->
                        dialog.dismissAllowingStateLoss()
                    })
                dialog.show(
                    activity.supportFragmentManager, "ConfirmDialogFragment_Permission_location"
                )
            } else {
                // The success callback runs before validation starts.
                successRef?.invoke()
                startValidation()
            }
        }
    }

    /** 开始定位验证 */
    fun startValidation() {
        // Fire-and-forget: the Boolean from checkNearby is dropped, so failures surface only
        // through its own showError call.
        scope.launch {
            checkNearby()
        }
    }

    /** 加载 Task 获取结果 */
    private class LastLocationCompleteListener constructor(private val continuation: Continuation<Location?>) :
        OnCompleteListener<Location> {
        @SuppressLint("MissingPermission")
        override fun onComplete(task: Task<Location>) {
            val result = task.result
            // A null result leaves the stored location untouched, but null is still passed on to
            // the waiting caller.
            if (result != null) { //不为空
                locationState.value = result
            }
            // Resumes once per completed task; a second resume on the same continuation would
            // throw IllegalStateException.
            continuation.resume(result)
            // 再次触发获取最后已知位置
            fusedLocationClient.lastLocation
        }
    }

    /** 是否使用 FusedLocationProviderClient 定位（当前固定返回 false） */
    private fun isProviderEnabled(context: Context): Boolean {
        context.isAvailable()
        return false
    }

    fun init(context: Context) {
        locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        if (isProviderEnabled(context)) {
            fusedLocationClient = LocationServices.getFusedLocationProviderClient(context)
        }
    }

    /** 读取是否需要检查权限 */
    suspend fun readReminderFlag(): Boolean {
        // Takes a single snapshot with first(). A missing key or true both give true, and only a
        // stored false gives false, so the reminder stays on until clearReminder has written
        // false.
        return AppContextHolder.getContext().getDataStore2().data.map { prefs ->
            //如果里面没有就置为true
            prefs[reminderKey] != false
        }.first()
    }

    /** 清除开了权限标记引导开启权限 */
    fun clearReminder() {
        scope.launch {
            // The write is launched asynchronously, so a readReminderFlag call made right after
            // may still see the old value.
            AppContextHolder.getContext().getDataStore2().edit { prefs ->
                prefs[reminderKey] = false
            }
        }
    }

    /** 兼容精确定位和粗略权限的获取 */
    fun checkPermission(): Boolean {
        // Either permission is enough: a granted fine or a granted coarse permission each make
        // this true.
        val hasPermission = ContextCompat.checkSelfPermission(
            AppContextHolder.getContext(),
            Manifest.permission.ACCESS_FINE_LOCATION
        ) == PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(
            AppContextHolder.getContext(),
            Manifest.permission.ACCESS_COARSE_LOCATION
        ) == PackageManager.PERMISSION_GRANTED
        // Publishing here is what keeps permissionFlow and rememberPermissionState in step with
        // the system state.
        hasPermissionState.value = hasPermission
        return hasPermission
    }

    object DefaultLocationHolder {
        val defaultLatLng = LatLng(25.037460, 121.564558) // 默认地点
    }

    /** 在 Compose 中收集权限状态 */
    @Composable
    fun rememberPermissionState(): State<Boolean> {
        // Recomposes the caller whenever hasPermissionState changes, which again happens only
        // through checkPermission.
        return hasPermissionState.collectAsState()
    }

    @SuppressLint("MissingPermission")
    suspend fun getLocationWithTimeout(): Location? {
        // If no location arrives within 3000 ms, withTimeout ends with
        // TimeoutCancellationException instead of returning null, and none of the callers in this
        // object catch it.
        return withTimeout(3000L) {
            suspendCoroutine { continuation ->
                if (isProviderEnabled(AppContextHolder.getContext())) {
                    fusedLocationClient.lastLocation
                        .addOnCompleteListener(LastLocationCompleteListener(continuation))
                } else {
                    // GPS is tried first, and the network provider only when GPS has no cached
                    // fix. Both calls return cached fixes without requesting a new one, so the
                    // result can be stale or null.
                    var location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER)
                    if (location == null) {
                        location =
                            locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER)
                    }
                    // As on the fused path, a null result keeps the stored location while null
                    // still goes back to the caller.
                    location?.let { locationState.value = it }
                    continuation.resume(location)
                }
            }
        }
    }

    fun refreshLocation() {
        if (!checkPermission()) return
        scope.launch {
            // Unlike getLocationWithTimeout, this assignment also stores null, so a lookup that
            // finds nothing clears any earlier location.
            locationState.value = getLocationIfPermitted()
        }
    }

    /** 若权限通过则获取定位 */
    suspend fun getLocationIfPermitted(): Location? {
        // Returning null here keeps the provider calls, which carry a MissingPermission
        // suppression, from running without permission.
        if (!checkPermission()) return null
        return getLocationWithTimeout()
    }

    @SuppressLint("MissingPermission")
    fun startLocationUpdates(): Boolean {
        // 检查权限
        if (!checkPermission()) return false
        // The method returns false only when permission is missing; true means a listener was
        // registered with one of the two sources.
        if (isProviderEnabled(AppContextHolder.getContext())) {
            // 使用 FusedLocationProviderClient 进行均衡功耗定位
            val locationRequest = LocationRequest.Builder(1000).setPriority(
                LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY
            ).build()
            fusedLocationClient.requestLocationUpdates(
                locationRequest,
                locationResultCallback,  // 定位回调
                Looper.getMainLooper()
            )
        } else {
            // 使用 LocationManager 的 GPS 提供者进行定位
            val minTime = 1000L // 最小时间间隔（毫秒），每1秒更新一次
            val minDistance = 5f // 最小距离间隔（米），每移动5米更新一次
            locationManager.requestLocationUpdates(
                LocationManager.GPS_PROVIDER,
                minTime,
                minDistance,
                locationListener
            )
        }
        return true
    }

    /** 定位回调 */
    private val locationListener: LocationListener = object : LocationListener {
        override fun onLocationChanged(location: Location) {
            // Continuous updates and one-shot reads write the same state, so whichever writes last
            // wins.
            locationState.value = location // GPS定位服务变化
        }

        // Left empty, so a disabled provider keeps the last stored location rather than clearing
        // it.
        override fun onProviderDisabled(provider: String) {
        }
    }

    /** 定位回调 */
    private val locationResultCallback = object : LocationCallback() {
        override fun onLocationResult(locationResult: LocationResult) {
            // A result without a last location is ignored, and the previous value is kept.
            val location = locationResult.lastLocation ?: return
            locationState.value = location
        }
    }

    /** 取消定位服务 */
    fun stopLocationUpdates() {
        // Must take the same branch as startLocationUpdates, because each source removes only the
        // listener object it was given.
        if (isProviderEnabled(AppContextHolder.getContext())) {
            fusedLocationClient.removeLocationUpdates(locationResultCallback)
        } else {
            locationManager.removeUpdates(locationListener)
        }
    }

    suspend fun checkNearby(): Boolean {
        // Without permission or without any fix, this returns false before any network request is
        // made.
        val location = getLocationIfPermitted() ?: return false
        val response = SearchApi.api.setLocation(location.latitude, location.longitude)
        // The cast relies on isSuccess meaning the response is a Result2.Success; a success whose
        // data is null counts as false.
        return if (response.isSuccess()) {
            (response as Result2.Success<app.net.api.ApiResponse<Boolean>>).body.data ?: false
        } else {
            (response as Result2.Failure).showError()
            // After showError, a failure also returns false, so callers cannot tell a failed
            // request from a negative answer.
            false
        }
    }
}
