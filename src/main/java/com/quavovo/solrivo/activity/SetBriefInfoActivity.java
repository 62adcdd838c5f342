/*
 * Collects the first profile details (nickname, gender, hometown zone, birthday and avatar) and
 * uploads them through ProfileUploader. The hometown comes back from SelectZoneActivity2, and the
 * avatar from ImagePicker, both via onActivityResult. The birthday is picked in a DatePickerDialog
 * and kept as text. Form values go into the instance-state bundle and are restored after initViews
 * sets the defaults. The back key is swallowed, so the screen is left through a successful upload,
 * which opens MainActivity and clears the profile-editing flag set in onCreate.
 */
package com.quavovo.solrivo.activity;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.DatePicker;

import androidx.databinding.DataBindingUtil;

import com.km.core.model.Country;
import com.km.core.model.UserInfo;
import com.km.core.view.LoadingDialogUtils;
import com.km.core.view.ToastUtils;
import com.km.solrivo.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataTrackEvent;
import com.quavovo.solrivo.App;
import com.quavovo.solrivo.model.Zone;
import com.quavovo.solrivo.widgets.views.LengthLimitWatcher;
import com.quavovo.solrivo.widgets.views.TipHelper;

import java.io.File;

import util.DensityUtils;
import utils.DeviceUtils;
import app.util.LocalizedStrings;
import utils.SettingsManager;
import app.util.StorageUtils;
import app.util.TextFormatUtils;
import app.util.UserManager;
import util.ViewStyler;

import app.image2.ImageLoaderStrategy.LoadListener;
import app.image2.ImageLoader;

import managers.ProfileUploader;

import tracking.TrackUtils;

import bindings.ActAddProfileBinding;

import app.imagepick.ImagePicker;

import platform.ContextUtils;
import app.http2.NetworkUtils;

/**
 * 首次填写头像昵称性别界面
 */
public class SetBriefInfoActivity extends BasicUmengReportActivity implements
        ProfileUploader.UploadListener, View.OnClickListener {
    private ActAddProfileBinding binding;
    /**
     * Sent as gender 0 when true and 1 when false; it starts false because initViews calls
     * setGender(false).
     */
    private boolean isMale;
    private DatePickerDialog datePickerDialog;
    /**
     * Limits the over-length toast to one showing each time the limit is reached.
     */
    private boolean nickTooLong;
    private int nickLength;
    /**
     * Set from the SelectZoneActivity2 result or the saved bundle and passed to the upload; null
     * if no zone was picked.
     */
    private Zone zone;
    /**
     * Non-null once an avatar has been shown; onSaveInstanceState records the crop file path only
     * in that case.
     */
    private Drawable portrait;
    private Country country;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //控件数据共享，代替findviewbyId（）
        binding = DataBindingUtil.setContentView(this, R.layout.act_add_profile);
        ProfileUploader.getInstance().addListener(this);
        //初始化界面上的各个控件，显示数据
        initViews();
        //控件消失
        hideProgress();
        //定义个boolean值来判断用户是否在完善个人信息
        SettingsManager.getInstance().setProfileEditing(true);
        // Runs after initViews so that saved values overwrite the defaults and the prefilled
        // nickname.
        restoreState(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ProfileUploader.release();
        ProfileUploader.getInstance().removeListener(this);
    }

    @Override
    protected void onUserLeaveHint() {
    }

    /**
     * 从Bundle中恢复保存的数据
     */
    private void restoreState(Bundle savedInstanceState) {
        boolean isSave = false;
        if (savedInstanceState != null) {
            isSave = savedInstanceState.getBoolean("save");
        }

        // Bundles not written by onSaveInstanceState lack this flag and are ignored.
        if (!isSave) {
            return;
        }
        String nick = savedInstanceState.getString("nick");
        if (nick != null) {
            binding.nickEt.setText(nick);
        }
        String stringZone = savedInstanceState.getString("zone");
        if (stringZone != null) {
            binding.zoneTv.setText(stringZone);
        }

        String birthday = savedInstanceState.getString("birthday");
        if (birthday != null) {
            binding.birthdayTv.setText(birthday);
        }

        boolean checkMan = savedInstanceState.getBoolean("checkedMan");
        binding.sexManOption.setSelected(checkMan);

        boolean checkWoman = savedInstanceState.getBoolean("checkedWoman");
        binding.sexWomanOption.setSelected(checkWoman);
        // setGender reapplies both selection flags and both colour sets from the saved male flag,
        // so it decides the final state over the two setSelected calls above.
        setGender(checkMan);

        zone = (Zone) savedInstanceState.getSerializable("mZone");

        // The path names crop_portrait.jpg whenever a portrait existed at save time; if that file
        // cannot be decoded, createFromPath returns null and the avatar view is cleared.
        String portraitPath = savedInstanceState.getString("portraitPath");
        if (!TextUtils.isEmpty(portraitPath)) {
            portrait = Drawable.createFromPath(portraitPath);
            binding.profileAvatarRiv.setImageDrawable(portrait);
        }
    }

    /**
     * 隐藏进度
     */
    private void hideProgress() {
        binding.progressView.setVisibility(View.GONE);
    }

    private void initViews() {

        binding.titleTv.setText(App.getStringRes(R.string.finish_info));
        // 昵称
        binding.nickLabelTv.setText(LocalizedStrings.getInstance().getString(R.string.nick));
        binding.nickEt.setHint(LocalizedStrings.getInstance().getString(R.string.Please_enter_your_nickname_in_words_between_1_and_20));
        binding.nickEt.setSelection(0);
        // 性别
        binding.genderLabelTv.setText(LocalizedStrings.getInstance().getString(R.string.gender));
        binding.sexManText.setText(LocalizedStrings.getInstance().getString(R.string.male));
        binding.sexWomanText.setText(LocalizedStrings.getInstance().getString(R.string.female));
        // Female is the default selection.
        setGender(false);
        binding.profileDoneTv.setText(LocalizedStrings.getInstance().getString(com.km.tim.R.string.done));
        new ViewStyler(binding.profileDoneTv)
                .gradient(
                        new int[]{
                                App.getColorRes(com.km.tim.R.color.accent_color_start),
                                App.getColorRes(com.km.tim.R.color.accent_color_end)
                        },
                        GradientDrawable.Orientation.TL_BR,
                        0,
                        DensityUtils.dp2px(19f),
                        0,
                        0
                );
        binding.zoneTv.setHint(LocalizedStrings.getInstance().getString(R.string.fill_hometown));
        binding.birthdayTv.setHint(LocalizedStrings.getInstance().getString(R.string.fill_birthday));
        //TextChangedListener  控件变化改变字符的位数
        binding.nickEt.addTextChangedListener(new LengthLimitWatcher(binding.nickEt, 20, true) {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                nickLength = TextFormatUtils.textWidth(s.toString().trim());
                if (nickLength >= 20) {
                    if (!nickTooLong) {
                        ToastUtils.showToast(App.getInstance(), R.string.nick_over_20_byte);
                        nickTooLong = true;
                    }
                } else {
                    nickTooLong = false;
                }
            }
        });

        // Logged-in users get their existing nickname and small head image prefilled. The image
        // arrives asynchronously and replaces the avatar only on success; a failure leaves it
        // unchanged.
        if (DeviceUtils.isLoggedIn()) {
            UserInfo info = UserManager.getInstance().getCurrentUser();
            if (info != null) {
                binding.nickEt.setText(info.nick);
                ImageLoader.getInstance()
                        .loadUrlAsync(info.getSmallHeadImg(), new LoadListener() {
                            @Override
                            public void onLoadSucceeded(Bitmap bitmap, String path) {
                                portrait = new BitmapDrawable(getResources(), bitmap);
                                binding.profileAvatarRiv.setImageDrawable(portrait);
                            }

                            @Override
                            public void onLoadStarted(final String path) {

                            }

                            @Override
                            public void onLoadFailed(final String path) {

                            }
                        });
            }
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.birthday_tv:
                showDatePicker();
                TrackUtils.trackEvent(100022);
                break;
            case R.id.zone_tv:
                // The current hometown text is passed as "extra_name" so SelectZoneActivity2 can
                // highlight it; its answer returns under request code 1.
                String stringProfileZone = binding.zoneTv.getText().toString().trim();
                Intent startIntent = new Intent(this, SelectZoneActivity2.class);
                startIntent.putExtra("extra_name", stringProfileZone);
                startActivityForResult(startIntent, 1);
                TrackUtils.trackEvent(100021);
                break;
            case R.id.profile_avatar_riv:
            case R.id.profile_camera_riv:
                // The result comes back through onActivityResult. Request code 3 loads
                // crop_portrait.jpg from the storage directory; other codes go to
                // ImagePicker.
                ImagePicker.openCamera(this, "portrait.jpg");
                TrackUtils.trackEvent(100023);
                break;
            case R.id.profile_done_tv:
                submitProfile();
                break;
            // Each gender has three tappable views, all mapped to the same choice.
            case R.id.sex_man:
            case R.id.sex_man_text:
            case R.id.sex_man_option:
                setGender(true);
                break;
            case R.id.sex_woman_option:
            case R.id.sex_woman_text:
            case R.id.sex_woman:
                setGender(false);
                break;
        }
    }

    /**
     * 处理界面上数据的改变
     */
    private void setGender(boolean isMale) {
        // Both options are restyled on every call, so the unselected one reverts to grey.
        this.isMale = isMale;
        binding.sexManOption.setSelected(isMale);
        binding.sexWomanOption.setSelected(!isMale);
        if (isMale) {
            //Color.parseColor将颜色值转换为颜色int值
            new ViewStyler((View) binding.sexManOption.getParent()).solid(Color.parseColor("#1a22A1FF"), DensityUtils.dp2px(12));
            new ViewStyler((View) binding.sexWomanOption.getParent()).solid(Color.parseColor("#F2F2F2"), DensityUtils.dp2px(12));
            binding.sexManText.setTextColor(Color.parseColor("#22A1FF"));
            binding.sexWomanText.setTextColor(App.getColorRes(com.km.tim.R.color.font_gray));
        } else {
            new ViewStyler((View) binding.sexManOption.getParent()).solid(Color.parseColor("#F2F2F2"), DensityUtils.dp2px(12));
            new ViewStyler((View) binding.sexWomanOption.getParent()).solid(Color.parseColor("#1aFF607B"), DensityUtils.dp2px(12));
            binding.sexManText.setTextColor(App.getColorRes(com.km.tim.R.color.font_gray));
            binding.sexWomanText.setTextColor(Color.parseColor("#FF607B"));
        }
    }

    @SensorsDataTrackEvent(eventName = "$AppViewScreen", properties = "{\"$screen_name\":\"填写资料页-完成设置头像\"}")
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        // Only request code 101 is passed to ImagePicker.
        if (requestCode == 101) {
            ImagePicker.onCameraPermissionResult(grantResults, this);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("save", true);

        // Values are trimmed, as restoreState and submitProfile expect.
        String nick = binding.nickEt.getText().toString().trim();
        String strProfileZone = binding.zoneTv.getText().toString().trim();
        String strProfileBirthDay = binding.birthdayTv.getText().toString().trim();
        boolean checkMan = isMale;

        outState.putString("nick", nick);
        outState.putString("zone", strProfileZone);
        outState.putString("birthday", strProfileBirthDay);
        outState.putBoolean("checkedMan", checkMan);
        // Always the inverse of checkedMan.
        outState.putBoolean("checkedWoman", !checkMan);
        outState.putSerializable("mZone", zone);
        // Only the fixed crop file path is stored, not the drawable; a portrait loaded from the
        // network in initViews is recorded under this path as well.
        if (portrait != null) {
            String path = StorageUtils.getStorageDir()
                    + File.separator + "crop_portrait.jpg";
            outState.putString("portraitPath", path);
        }
    }

    private DatePickerDialog createDatePicker(
            DatePickerDialog.OnDateSetListener callBack, int aYear, int aMonth, int ayOfMonth) {
        // The dialog is built once. Later calls return it unchanged and ignore the listener and
        // date passed in, so from then on the picker keeps its own last date.
        if (datePickerDialog == null) {
            datePickerDialog = new DatePickerDialog(ContextUtils.getContext(this), callBack, aYear, aMonth, ayOfMonth);
            datePickerDialog.setCancelable(true);
        }
        return datePickerDialog;
    }

    private void showDatePicker() {
        String callStringProfileBirthday = binding.birthdayTv.getText().toString()
                .trim();
        DatePickerDialog.OnDateSetListener birthdayListener = (picker, year, month, dayOfMonth) -> {
            onDateSet(picker, year, month, dayOfMonth);
        };

        // DatePickerDialog 的月份从0开始
        String[] splitDefDate = "1995-01-01".split("-");
        int year = Integer.valueOf(splitDefDate[0]);
        int month = Integer.valueOf(splitDefDate[1]) - 1;
        int day = Integer.valueOf(splitDefDate[2]);

        String[] split;
        if (!TextUtils.isEmpty(callStringProfileBirthday)) {
            split = callStringProfileBirthday.split("-");
            if (split.length >= 3) {
                // Fields are parsed in order and parsing stops at the first bad one; for example
                // "2000-x-5" gives year 2000 with the default month 0 and day 1.
                try {
                    year = Integer.parseInt(split[0]);
                    month = Integer.parseInt(split[1]) - 1;
                    day = Integer.parseInt(split[2]);
                } catch (Exception e) {

                }
                // All three branches create the dialog the same way; only the values passed
                // differ.
                datePickerDialog = createDatePicker(birthdayListener, year, month, day);
            } else {
                datePickerDialog = createDatePicker(birthdayListener, year, month, day);
            }
        } else {
            datePickerDialog = createDatePicker(birthdayListener, year, month, day);
        }
        datePickerDialog.show();
    }

    private void onDateSet(DatePicker view, int year, int month, int day) {
        // DatePicker months are zero-based, and no zero padding is added, so 5 March 2000 is
        // written as "2000-3-5", which showDatePicker parses back.
        month += 1;
        String format = year + "-" + month + "-" + day;
        binding.birthdayTv.setText(format);
    }

    private void submitProfile() {
        String nick = binding.nickEt.getText().toString().trim();
        int gender = isMale ? 0 : 1;
        String birthDay = binding.birthdayTv.getText().toString().trim();

        // Nicknames containing expressions are rejected before the network is checked.
        if (!TextFormatUtils.containsExpression(nick)) {
            if (NetworkUtils.isNetworkConnected()) {
                // The dialog stays until onUploadResult dismisses it.
                LoadingDialogUtils.show(this, R.string.uploading, false);
                ProfileUploader.getInstance().upload(nick, gender, zone, country, birthDay);
                TrackUtils.trackEvent(100024);
            } else {
                ToastUtils.showToast(App.getInstance(), com.km.tim.R.string.net_is_invalid_tip);
            }
        } else {
            ToastUtils.showToast(App.getInstance(), R.string.nick_cant_contain_expression);
        }
    }

    @Override
    public void onUploadResult(boolean result) {
        // On success the main screen is started and the editing flag set in onCreate is cleared;
        // on failure the form stays open for another attempt.
        LoadingDialogUtils.dismiss();
        if (result) {
            startActivity(new Intent(this, MainActivity.class));
            finish();
            SettingsManager.getInstance().setProfileEditing(false);
        } else {
            ToastUtils.showToast(App.getInstance(), R.string.upload_fail);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request 1 is the zone picker, which reports a choice with result code 2; backing out of
        // it leaves the current zone as it was.
        if (requestCode == 1 && resultCode == 2) { // activity zone
            zone = (Zone) data.getSerializableExtra("zone_data");
            binding.zoneTv.setText(zone.name);
        } else if (requestCode == 3) {
            String path = StorageUtils.getStorageDir()
                    + File.separator + "crop_portrait.jpg";
            //加载图片文件
            portrait = Drawable.createFromPath(path);
            binding.profileAvatarRiv.setImageDrawable(portrait);
        } else {
            ImagePicker.onActivityResult(this, requestCode, resultCode, data);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only touches not consumed by a child view reach the activity, so tapping empty space
        // hides the keyboard.
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (getCurrentFocus() != null) {
            imm.hideSoftInputFromWindow(getCurrentFocus().getApplicationWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
        return super.onTouchEvent(event);
    }

    /**
     * Empty, so the back action does nothing here; onKeyDown also consumes the back key first.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back shows a prompt to complete the profile and returns true so the event stops here.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            TipHelper.showTip(this, binding.contentLayout, R.string.please_complete_info);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
