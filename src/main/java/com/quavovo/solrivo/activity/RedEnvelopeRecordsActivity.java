/*
 * Shows the current user's red envelope records with totals. It registers for EventBus event 411,
 * reads the "type_from" and "type_rid" extras, fills the header with the user's info and zero
 * totals, sets up the list, and then asks RedEnvelopeReporter for records by type or by room. The
 * reply arrives in onEvent, which hides the loading view and, on success, binds the count, the
 * coin and bean totals and the list. Clicking a record's look button opens it in an
 * OpenRoomRedEnvelopeFragment when fromType is 0.
 */
package com.quavovo.solrivo.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import adapter.RedEnvelopeRecordAdapter;

import com.km.core.base.BasicActivity;
import com.km.core.model.UserInfo;
import com.km.solrivo.R;
import com.quavovo.solrivo.App;
import com.quavovo.solrivo.fragment.OpenRoomRedEnvelopeFragment;
import com.quavovo.solrivo.model.KRoomUserInfo;
import com.quavovo.solrivo.model.RedEnvelopeUserRecordModel;
import com.quavovo.solrivo.model.RedEnvelopeUserRecordResponse;
import com.quavovo.solrivo.model.RoomRedEnvelope;

import lifecycle2.EventBus;

import holder.ItemView;

import utils.Logger;
import app.util.LocalizedStrings;
import app.util.ToolbarUtils;
import app.util.UserManager;

import api.RedEnvelopeReporter;

import yh.Analytics;

import databinding.RedEnvelopeRecordsBinding;

public class RedEnvelopeRecordsActivity extends BasicActivity implements EventBus.EventListener {
    private static final String TAG = "RedEnvelopeRecordsActivity";

    private RedEnvelopeRecordsBinding binding;
    private RedEnvelopeRecordAdapter recordAdapter;

    /**
     * Taken from "type_from" (default 0). Values 0, 1 and 2 choose the request in loadRecords and
     * the click action in onRecordClick.
     */
    private int fromType;
    /**
     * Taken from "type_rid"; it is used only for the room request when fromType is 2.
     */
    private int roomId;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_red_envelope_records);
        ToolbarUtils.setBackButton(getToolbar(), this,
                LocalizedStrings.getInstance().getString(R.string.red_envelope_records), navClickListener);
        // Registration happens before init() sends the request, so the listener is already in
        // place when the 411 reply is posted.
        EventBus.getInstance().register(this, 411);
        init();
    }

    private void init() {
        Intent intent = getIntent();
        fromType = intent.getIntExtra("type_from", 0);
        roomId = intent.getIntExtra("type_rid", 0);

        loadUserInfo();
        // These zero values stay on screen until a successful 411 reply replaces them.
        showDefaultValues();
        setupRecyclerView();

        loadRecords();
    }

    /**
     * The count is the list size followed by the unit string, so three records show "3" plus the
     * unit. The response and its list must not be null here.
     */
    private void bindRecords(RedEnvelopeUserRecordResponse response) {
        binding.countText.setText(response.getList().size() + App.getStringRes(R.string.number));
        binding.sendCoinText.setText(String.valueOf(response.getSend_coin_total()));
        binding.sendBeanText.setText(String.valueOf(response.getSend_bean_total()));
        recordAdapter.setData(response.getList());
    }

    private void setupRecyclerView() {
        LinearLayoutManager layoutManger = new LinearLayoutManager(this,
                RecyclerView.VERTICAL, false);
        binding.recordList.setLayoutManager(layoutManger);
        // The adapter starts with null data and receives the list only in bindRecords.
        recordAdapter = new RedEnvelopeRecordAdapter(this, null, false);
        recordAdapter.setOnChildClickListener(R.id.look, (view, model, position) ->
                onRecordClick(view, model, position));
        binding.recordList.setAdapter(recordAdapter);
        binding.recordList.setHasFixedSize(true);
    }

    private void loadUserInfo() {
        UserInfo userInfo = UserManager.getInstance().getCurrentUser();
        // Without a current user the header view is left unbound, and the rest of the setup still
        // runs.
        if (userInfo == null) {
            Logger.error(TAG, "userInfo is null.");
            return;
        }
        binding.userInfoView.setStepToFirst(true);
        binding.userInfoView.bindUserInfo(userInfo);
    }

    private void showDefaultValues() {
        binding.titleText.setText(App.getStringRes(R.string.send_gift_red_envelope));
        binding.totalText.setText(App.getStringRes(R.string.total_value));
        binding.countText.setText("0" + App.getStringRes(R.string.number));
        binding.sendCoinText.setText("0");
        binding.sendBeanText.setText("0");
    }

    private void onRecordClick(ItemView view, RedEnvelopeUserRecordModel model, int position) {
        // Type 0 opens the envelope, types 1 and 2 go to onRecordSelected, and any other value
        // ignores the click.
        if (fromType == 0) {
            openEnvelope(model);
        } else if (fromType == 1 ||
                fromType == 2) {
            onRecordSelected(model);
        }
    }

    private void onRecordSelected(RedEnvelopeUserRecordModel model) {
    }

    // Requests the records; the result arrives as event 411
    private void loadRecords() {
        showLoading();
        // Types 0 and 1 are requested by type, type 2 by room id, and any other value sends no
        // request.
        if (fromType == 0 ||
                fromType == 1) {
            RedEnvelopeReporter.getInstance().reportType(fromType);
        } else if (fromType == 2) {
            RedEnvelopeReporter.getInstance().reportRoom(roomId);
        }
    }

    /**
     * Copies the record's fields into a RoomRedEnvelope, attaches the current user converted to
     * KRoomUserInfo, and shows the envelope dialog fragment.
     */
    private void openEnvelope(RedEnvelopeUserRecordModel recordModel) {
        com.quavovo.solrivo.model.RoomRedEnvelope redEnvelope =
                new com.quavovo.solrivo.model.RoomRedEnvelope();
        redEnvelope.setId(recordModel.getId());
        redEnvelope.setUid(recordModel.getUid());
        redEnvelope.setType(recordModel.getType());
        redEnvelope.setNum(recordModel.getNum());
        redEnvelope.setBtime(recordModel.getBtime());
        redEnvelope.setEtime(recordModel.getEtime());
        redEnvelope.setGptype(recordModel.getGptype());
        UserInfo userInfo = UserManager.getInstance().getCurrentUser();
        KRoomUserInfo user = new KRoomUserInfo();
        KRoomUserInfo.convertKroomFromUserInfo(user, userInfo);
        redEnvelope.setUserInfo(user);
        OpenRoomRedEnvelopeFragment fragment =
                OpenRoomRedEnvelopeFragment.newInstance(redEnvelope, true, true);
        fragment.show(getSupportFragmentManager(), "OpenRoomRedEnvelopeFragment");
    }

    @Override
    public void onEvent(EventBus.BusEvent event) {
        // The loading view is dismissed on both success and failure; after a failure the zero
        // defaults remain on screen.
        if (event.type == 411) {
            dismissLoading();
            if (event.success) {
                bindRecords((RedEnvelopeUserRecordResponse) event.data);
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The analytics event 100233 is reported after the default back handling.
        Analytics.report(100233);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the listener that was registered in onCreate.
        EventBus.getInstance().unregister(this);
    }
}
