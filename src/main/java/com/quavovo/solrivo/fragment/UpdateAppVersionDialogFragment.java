/*
 * Dialog that asks the user to update the app, either as a recommendation with a cancel button or
 * as a requirement without one. The caller sets the type, store link and text through the setters
 * before the view is created. onViewCreated reads them to choose the title, image, cancel button
 * and whether the dialog can be cancelled. Display and click are reported to SensorsTracker with
 * the type, and the confirm button opens the store link with a view intent.
 */
package com.quavovo.solrivo.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import app.report.SensorsTracker;
import app.setup.ActivityUtil;
import app.util.DisplayUtils;

import com.km.solrivo.R;
import com.quavovo.solrivo.App;

import java.util.HashMap;

public class UpdateAppVersionDialogFragment extends BaseDialogFragment implements View.OnClickListener {

    private TextView okButton;
    private String storeUrl;
    private TextView cancelButton;
    private TextView contentView;
    private TextView titleView;
    private ImageView tipImage;
    private String updateContent;
    //0:Recommended  1:Mandatory
    private int updateType;

    public UpdateAppVersionDialogFragment() {
    }

    /**
     * True for null, empty or whitespace-only text: "  " trims to length 0.
     */
    public static boolean isBlank(String str) {

        return TextUtils.isEmpty(str) || str.trim().length() == 0;
    }

    private void openStore() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("appUpdateType", updateType);
        SensorsTracker.trackEvent("click_app_update", map);
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // A blank link falls back to the Play Store details page for this package and is
            // written back, so later clicks reuse it.
            storeUrl = isBlank(storeUrl) ? "https://play.google.com/store/apps/details?id=" + getContext().getPackageName() : storeUrl;
            intent.setData(Uri.parse(storeUrl));
            ActivityUtil.startActivityOrNewTask(getContext(), intent);
        } catch (Exception e) {
            // A failure to start the intent is only logged.
            Log.e(getClass().getName(), "GoogleMarket Intent not found");
        }
    }

    public void setUpdateContent(String updateContent) {
        this.updateContent = updateContent;
    }

    public void setUpdateInfo(int updateType, String storeUrl) {
        this.updateType = updateType;
        this.storeUrl = storeUrl;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.rc_dialog_bottom_cancel) {
            dismiss();
        } else if (id == R.id.rc_dialog_bottom_ok) {
            // Confirm does not dismiss, so a mandatory dialog stays in place after the store
            // opens.
            openStore();
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        WindowManager.LayoutParams winParams = dialog.getWindow().getAttributes();
        // Replaces the base class's 82% width with 75% in the window attributes: a 1080 px screen
        // gives 810 px.
        winParams.width = (int) (DisplayUtils.getScreenWidth() * 0.75); //75%
        winParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return View.inflate(getContext(), R.layout.pop_update_app_version, null);
    }

    @Override
    public void onStart() {
        super.onStart();
        HashMap<String, Object> map = new HashMap<>();
        map.put("appUpdateType", updateType);
        // Reported on every start, so a dialog that becomes visible again is counted again.
        SensorsTracker.trackEvent("display_app_update", map);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        okButton = (TextView) view.findViewById(R.id.rc_dialog_bottom_ok);
        okButton.setText(App.getStringRes(R.string.now_update));
        okButton.setOnClickListener(this);

        cancelButton = (TextView) view.findViewById(R.id.rc_dialog_bottom_cancel);
        cancelButton.setText(App.getStringRes(R.string.next_one_update));
        cancelButton.setOnClickListener(this);

        tipImage = view.findViewById(R.id.ivUpgradeTips);
        titleView = view.findViewById(R.id.tv_update_content_title);
        contentView = view.findViewById(R.id.tv_update_content);

        // Default title, kept for any updateType other than 0 or 1. Such values also leave the
        // cancel button and cancelability as the layout and defaults set them.
        titleView.setText(App.getStringRes(R.string.update_title));

        if (updateType == 0) {
            titleView.setText(R.string.update_title);
            cancelButton.setVisibility(View.VISIBLE);
            tipImage.setImageResource(R.drawable.app_upgrade_01);
            setCancelable(true);
        } else if (updateType == 1) {
            titleView.setText(R.string.update_announcement);
            tipImage.setImageResource(R.drawable.app_upgrade_02);
            cancelButton.setVisibility(View.GONE);
            // Back press and outside touch no longer close the dialog, and with the cancel button
            // gone the only action left is opening the store.
            setCancelable(false);
        }

        // Null or empty text hides the body view.
        if (!TextUtils.isEmpty(updateContent)) {
            contentView.setVisibility(View.VISIBLE);
            contentView.setText(updateContent);
        } else {
            contentView.setVisibility(View.GONE);
        }

    }
}
