/*
 * Lists zones to choose from and returns the chosen one to the calling activity. onCreate sets up
 * a RecyclerView with a ZoneAdapter, shows a loading view, asks ZoneViewModel to load and observes
 * its zones LiveData. Each emission passes through onZonesLoaded, which switches between the empty
 * view and the list. The name passed in as extra_name marks the current selection in the adapter,
 * and a tapped sub-zone finishes the activity with RESULT_OK.
 */
package com.quavovo.solrivo.activity;

import android.view.View;
import android.content.Intent;
import android.os.Bundle;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import bm.ZoneAdapter;

import com.km.core.base.BasicActivity;
import com.km.core.view.EmptyView;
import com.km.core.view.LoadingDialogView;
import com.km.solrivo.R;
import com.quavovo.solrivo.model.SubZone;
import com.quavovo.solrivo.model.SwitchZone;

import decoration.GridSpacingDecoration;
import hp.ZoneViewModel;
import androidx.lifecycle.LiveData;
import util.DensityUtils;
import app.util.LocalizedStrings;
import app.util.ToolbarUtils;

import java.util.ArrayList;
import java.util.List;

import yj.ActivitySwitchZoneBinding;

public final class SwitchZoneActivity extends BasicActivity implements ZoneAdapter.OnZoneClickListener<SwitchZone> {

    private ActivitySwitchZoneBinding binding;
    private ZoneViewModel viewModel;
    private ZoneAdapter adapter;
    /**
     * Activity-owned copy of the latest non-empty zone list. An empty emission leaves it
     * unchanged.
     */
    private List<SwitchZone> zones = new ArrayList();
    /**
     * Read from the extra_name intent extra. requestZones needs it to be non-null.
     */
    private String currentZoneName;
    public static final Companion companion = new Companion();

    /**
     * Runs on every emission of the zones data. A non-empty list replaces the kept zones, so
     * repeated emissions do not accumulate.
     */
    private static final void onZonesLoaded(SwitchZoneActivity activity, List newZones) {
        // The loading view is hidden on every emission, whether the list is empty or not.
        ActivitySwitchZoneBinding binding = activity.binding;
        if (binding != null) {
            LoadingDialogView loadingView = binding.loadingView;
            if (loadingView != null) {
                loadingView.hide();
            }
        }

        // An empty list hides the RecyclerView and shows the empty view. The adapter is not
        // touched, so it keeps whatever data it had.
        if (newZones.size() == 0) {
            binding = activity.binding;
            if (binding != null) {
                RecyclerView zoneList = binding.recyclerView;
                if (zoneList != null) {
                    zoneList.setVisibility(View.GONE);
                }
            }

            binding = activity.binding;
            if (binding != null) {
                EmptyView emptyView = binding.emptyView;
                if (emptyView != null) {
                    emptyView.show();
                }
            }
        } else {
            List currentZones = activity.zones;
            if (currentZones != null) {
                currentZones.clear();
                currentZones.addAll(newZones);
            }

            binding = activity.binding;
            if (binding != null) {
                EmptyView emptyView = binding.emptyView;
                if (emptyView != null) {
                    emptyView.hide();
                }
            }

            binding = activity.binding;
            if (binding != null) {
                RecyclerView zoneList = binding.recyclerView;
                if (zoneList != null) {
                    zoneList.setVisibility(View.VISIBLE);
                }
            }

            // The adapter receives the activity's own list rather than the emitted one, so later
            // emissions refill the same instance.
            ZoneAdapter zoneAdapter = activity.adapter;
            if (zoneAdapter != null) {
                List<SwitchZone> allZones = activity.zones;
                kotlin.jvm.internal.Intrinsics.checkNotNull(allZones);
                zoneAdapter.setData(allZones);
            }
        }

    }

    /**
     * Only marks currentZoneName as the adapter's selected name. checkNotNull throws when the
     * activity was started without extra_name.
     */
    private final void requestZones() {
        ZoneAdapter zoneAdapter = this.adapter;
        if (zoneAdapter != null) {
            String zoneName = this.currentZoneName;
            kotlin.jvm.internal.Intrinsics.checkNotNull(zoneName);
            zoneAdapter.setSelectedName(zoneName);
        }

    }

    /**
     * Hands the pick back through the activity result as extra_id and extra_name, then closes this
     * screen.
     */
    private final void returnZoneResult(int id, String name) {
        Intent intent = new Intent();
        intent.putExtra("extra_id", id);
        intent.putExtra("extra_name", name);
        this.setResult(RESULT_OK, intent);
        this.finish();
    }

    @Override
    public void onZoneSelected(SubZone subZone) {
        Integer id;
        if (subZone != null) {
            id = subZone.getId();
        } else {
            id = null;
        }
        kotlin.jvm.internal.Intrinsics.checkNotNull(id);
        int zoneId = id;
        String name = subZone.getName();
        this.returnZoneResult(zoneId, name == null ? "" : name);
    }

    /**
     * The adapter is created before it is attached, and the loading view is shown before
     * loadZones. The observer uses this activity as its lifecycle owner, so updates stop when the
     * activity is destroyed.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.binding = (ActivitySwitchZoneBinding)
                DataBindingUtil.setContentView(this, R.layout.activity_switch_zone);
        ToolbarUtils.setBackButton(this.getToolbar(), this, LocalizedStrings.getInstance().getString(R.string.zone), navClickListener);
        this.currentZoneName = this.getIntent().getStringExtra("extra_name");
        this.adapter = new ZoneAdapter(this);
        this.adapter.setType(1002);

        ActivitySwitchZoneBinding binding = this.binding;
        if (binding != null) {
            RecyclerView zoneList = binding.recyclerView;
            if (zoneList != null) {
                zoneList.setHasFixedSize(true);
            }
        }

        binding = this.binding;
        RecyclerView zoneList1;
        if (binding != null) {
            zoneList1 = binding.recyclerView;
        } else {
            zoneList1 = null;
        }

        if (zoneList1 != null) {
            zoneList1.setLayoutManager(new LinearLayoutManager(this));
        }

        binding = this.binding;
        if (binding != null) {
            RecyclerView zoneList2 = binding.recyclerView;
            if (zoneList2 != null) {
                // Item spacing values are converted from dp to pixels for the current screen
                // density.
                zoneList2.addItemDecoration(new GridSpacingDecoration(DensityUtils.dp2px(7.0F), DensityUtils.dp2px(7.0F), DensityUtils.dp2px(6.0F), DensityUtils.dp2px(6.0F), 3));
            }
        }

        binding = this.binding;
        RecyclerView zoneList3 = null;
        if (binding != null) {
            zoneList3 = binding.recyclerView;
        }

        if (zoneList3 != null) {
            zoneList3.setAdapter(this.adapter);
        }

        // Scoping the provider to this activity keeps the same ZoneViewModel across configuration
        // changes.
        this.viewModel = new ViewModelProvider(this).get(ZoneViewModel.class);
        binding = this.binding;
        if (binding != null) {
            LoadingDialogView loadingView = binding.loadingView;
            if (loadingView != null) {
                loadingView.show();
            }
        }

        ZoneViewModel model = this.viewModel;
        if (model != null) {
            model.loadZones();
        }

        model = this.viewModel;
        if (model != null) {
            LiveData zonesData = model.getZones();
            if (zonesData != null) {

                zonesData.observe(this, (Observer<List>) (newZones) -> {
                    onZonesLoaded(this, newZones);
                });
            }
        }

        // Selection is applied once the adapter is attached and does not wait for zones to arrive.
        this.requestZones();
    }

    /**
     * Holder with no members, exposed through the static companion field.
     */
    public static final class Companion {
        private Companion() {
        }
    }
}
