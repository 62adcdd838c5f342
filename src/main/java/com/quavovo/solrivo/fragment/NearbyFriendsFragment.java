/*
 * Lists nearby users around the device's position in a paged RecyclerView. After the permission
 * check, requestLocation reads the last known GPS or network fix and asks NearbyViewModel for the
 * first page. onLoadMore asks for further pages with the same coordinates, and every result comes
 * back through LiveData to onNearbyResult. While the fragment is started, LocationHelper pushes
 * fixes or errors, which update the stored coordinates and switch the empty and settings views.
 */
package com.quavovo.solrivo.fragment;

import callback.ActivityResultHandler;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import bm.NearbyAdapter;

import app.http2.ApiResult;

import com.km.core.base.BasicFragment;
import com.km.core.view.EmptyView;
import com.km.core.view.LoadingDialogView;
import com.km.core.view.ToastUtils;
import com.km.solrivo.R;
import com.quavovo.solrivo.App;

import dp.LocationHelper;

import hp.NearbyViewModel;

import java.util.List;

import app.util.LocalizedStrings;

public class NearbyFriendsFragment extends BasicFragment implements LocationHelper.LocationCallback,ActivityResultHandler {
    private EmptyView emptyView;
    private NearbyAdapter nearbyAdapter;
    /**
     * Search radius passed unchanged to every load; nothing shown here changes it from 0.
     */
    private int searchDistance = 0;
    private TextView settingsButton;
    private LoadingDialogView loadingView;
    /**
     * Coordinates used for every load; they stay 0.0 until a last known fix or a location callback
     * sets them.
     */
    private double latitude;
    private double longitude;
    private LocationHelper locationHelper;
    private NearbyViewModel nearbyViewModel;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        nearbyViewModel = new ViewModelProvider(this).get(NearbyViewModel.class);
        locationHelper = LocationHelper.getInstance(requireActivity());
        // The helper is obtained through getInstance and shared, so this callback is removed again
        // in onDestroyView.
        locationHelper.addCallback(this);
        initViews();
        observeNearbyData();
        checkLocationPermission();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Makes this dialog-capable fragment render inline in its container instead of as a
        // dialog.
        setShowsDialog(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_nearby_frd, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        nearbyAdapter.release();
        if (loadingView != null) {
            loadingView.hide();
            loadingView = null;
        }
        locationHelper.removeCallback(this);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onLoadMore() {
        // Paging request with the same coordinates and radius as the first load, but passing false
        // where requestLocation passes true.
        nearbyViewModel.loadNearby(latitude, longitude, searchDistance, false);
    }

    private void initViews() {
        loadingView = (LoadingDialogView) getView().findViewById(R.id.loading_view);
        nearbyAdapter = new NearbyAdapter(requireActivity());
        // Paging starts enabled; onNearbyResult turns it off once a page comes back empty.
        nearbyAdapter.setHasMore(true);
        nearbyAdapter.setLoadMoreListener(this);
        RecyclerView rv = (RecyclerView) getView().findViewById(R.id.nearby_listview);
        rv.setAdapter(nearbyAdapter);
        LinearLayoutManager manager = new LinearLayoutManager(requireActivity());
        rv.setLayoutManager(manager);

        emptyView = (EmptyView) getView().findViewById(R.id.no_service_tv);
        emptyView.setNoDataText(com.km.live.R.string.no_data);
        settingsButton = (TextView) getView().findViewById(R.id.no_service_btn);
        /**
         * 开启定位服务
         */
        settingsButton.setText(LocalizedStrings.getInstance().getString(R.string.open_location));
        settingsButton.setOnClickListener(v -> openLocationSettings(v));
    }

    private void observeNearbyData(){
        nearbyViewModel.getNearbyLiveData()
                .observe(getViewLifecycleOwner(), res -> onNearbyResult(res));
    }

    private void onNearbyResult(ApiResult resource) {
        loadingView.hide();
        settingsButton.setVisibility(View.GONE);
        Object data = resource.data;
        if (data != null) {
            // An empty page means there are no more pages, so load-more is switched off. For
            // example, a page of zero users after 40 listed stops paging. The page is appended
            // either way.
            nearbyAdapter.setHasMore(!((List) data).isEmpty());
            nearbyAdapter.addItems((List) resource.data);
        }
        else{
            //有旧数据的。。。。
            if(nearbyAdapter.getItems().isEmpty()) {
                ToastUtils.show(requireActivity(), resource.error.message);
            }
            else {
                nearbyAdapter.setLoadMoreFailed();
                nearbyAdapter.notifyDataSetChanged();
            }
        }

        // The empty state follows the item count after the merge, so a failed first load also
        // shows the no-data view.
        if (nearbyAdapter.getItems().isEmpty()) {
            emptyView.showNoData();
        } else {
            emptyView.hide();
        }
    }

    private void openLocationSettings(View v) {
        //进入手机默认的GPS定位设置界面
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        startActivity(intent);
    }

    private void checkLocationPermission(){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
                ContextCompat.checkSelfPermission(requireActivity(), Manifest.permission.ACCESS_FINE_LOCATION)
                        != PackageManager.PERMISSION_GRANTED) {
            // Request code 1 is matched in onRequestPermissionsResult, which starts location only
            // when the grant succeeds.
            requestPermissions( new String[] {Manifest.permission.ACCESS_FINE_LOCATION}, 1);
        }else{
            requestLocation();
        }
    }

    /**
     * The lint check is suppressed because callers reach this only after the permission is
     * granted, or below Android 6.0 where it is granted at install.
     */
    @SuppressLint("MissingPermission")
    private void requestLocation(){
        if(loadingView != null) {
            loadingView.show();
        }

        LocationManager locationManager = (LocationManager) requireActivity().getSystemService
                (Context.LOCATION_SERVICE);
        Location location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER); // 从gps获取经纬度
        // Falls back to the network provider's last fix when GPS has none. If both are null, the
        // previously stored coordinates are reused.
        if (location == null) {
            location = locationManager.getLastKnownLocation(LocationManager
                    .NETWORK_PROVIDER); // 当GPS信号弱没获取到位置的时候又从网络获取
        }
        if (location != null) {
            latitude = location.getLatitude(); // 获取纬度
            longitude = location.getLongitude(); // 经度
        }
        // The first page is requested even without a fresh fix, using whatever coordinates are
        // currently stored.
        nearbyViewModel.loadNearby(latitude, longitude, searchDistance, true);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Continuous updates run only between onStart and onStop, and they feed onLocationChanged
        // and onLocationError.
        locationHelper.startLocation();
    }

    @Override
    public void onStop() {
        super.onStop();
        locationHelper.stopLocation();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onLocationChanged(Location location, boolean silentFailure) {
        // A null fix reuses App's last known coordinates and leaves the views untouched.
        if (location == null) {
            latitude = App.getInstance().lastLatitude;
            longitude = App.getInstance().lastLongitude;
            return;
        }
        latitude = location.getLatitude();
        longitude = location.getLongitude();

        // A good fix clears any location-error state that onLocationError put on screen.
        if (emptyView != null && settingsButton != null) {
            emptyView.hide();
            settingsButton.setVisibility(View.GONE);
        }

        App.getInstance().lastLatitude = location.getLatitude();
        App.getInstance().lastLongitude = location.getLongitude();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onLocationError(int errorCode) {
        latitude = App.getInstance().lastLatitude;
        longitude = App.getInstance().lastLongitude;
        if (loadingView != null) {
            loadingView.hide();
        }
        // Error states are shown only while the list is empty, so users that are already loaded
        // stay visible.
        if (emptyView != null && settingsButton != null && nearbyAdapter
                .getItems().isEmpty()) {
            // Code 0 shows the connect-failed state, with the settings button hidden but still
            // taking space. Any other code shows the GPS failure text and a button that opens the
            // system location settings.
            if (errorCode == 0) {
                emptyView.showConnectFailed();
                settingsButton.setVisibility(View.INVISIBLE);
            } else {
                emptyView.setNoDataText(R.string.fail_gps);
                emptyView.showNoData();
                settingsButton.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults){
        // A denied or cancelled request (empty results) does nothing, so the page gets no load.
        if(requestCode == 1 && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED){
            locationHelper.startLocation();
            requestLocation();
        }
    }
}
