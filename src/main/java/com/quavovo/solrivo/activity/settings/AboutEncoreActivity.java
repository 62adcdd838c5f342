/*
 * Shows the app's About screen: the version name, titles of the legal pages, the contact rows and
 * a footer that carries the current year. Tapping a legal row opens "/app/web" through AppRouter
 * with a title and a URL. The Facebook and email rows start outside apps. Two hidden gestures also
 * live here: five quick taps on the logo open PingTestActivity, and the SwitchEggView flips a
 * stored flag that shows or hides the accompany-id marker. The tap gesture works through the logo
 * view's message queue, with this activity as the Runnable that clears the counter.
 */
package com.quavovo.solrivo.activity.settings;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.km.core.base.BasicActivity;
import com.km.core.view.LoadingDialogUtils;
import com.km.core.view.ToastUtils;
import com.km.solrivo.R;
import com.quavovo.solrivo.App;
import com.quavovo.solrivo.function.user_page.setting.PingTestActivity;
import com.quavovo.solrivo.widgets.views.SwitchEggView;

import lifecycle2.EventBus;
import session.UserSession;
import config.ConfigStore;
import router.AppRouter;
import utils.Logger;
import app.util.LocalizedStrings;
import app.util.ToolbarUtils;
import app.util.AppInfo;
import config.ApiConfig;

import java.util.Calendar;
import java.util.Random;

/**
 * Runnable is implemented only so the logo view can post this activity as the delayed task that
 * zeroes logoClickCount.
 */
public class AboutEncoreActivity extends BasicActivity implements View.OnClickListener, EventBus.EventListener, Runnable {
    private TextView versionTextView;
    private Button updateButton;
    private ImageView logoImageView;
    /**
     * Counts logo taps since the last quiet spell of two seconds. It goes back to 0 only in run().
     */
    private int logoClickCount;

    /**
     * Wires every view once from onCreate. The views are looked up by id, so the
     * activity_about_encore layout must contain all of them, or findViewById returns null and the
     * following call throws.
     */
    private void initViews() {
        versionTextView = (TextView) findViewById(R.id.activity_about_hsing_version_tv);

        updateButton = (Button) findViewById(R.id.activity_about_hsing_update_btn);
        String updateText = LocalizedStrings.getInstance().getString(R.string.check_new_version);
        updateButton.setText(updateText);
        updateButton.setOnClickListener(this);
        updateButton.setVisibility(View.INVISIBLE);

        logoImageView = findViewById(R.id.activity_about_hsing_logo_iv);
        Bitmap logoBmp = BitmapFactory.decodeResource(getResources(), R.drawable.about_encore_logo, null);
        logoImageView.setImageBitmap(logoBmp);
        logoImageView.setOnClickListener(this);

        String version = AppInfo.getVersionName(getApplicationContext());
        versionTextView.setText("" + version);

        TextView tvAboutProtocolContent = findViewById(R.id.tvAboutProtocol);
        tvAboutProtocolContent.setText(UserSession.getString(R.string.about_protocol));

        TextView tvAboutPrivacyContent = findViewById(R.id.tvAboutPrivacy);
        tvAboutPrivacyContent.setText(UserSession.getString(com.km.tim.R.string.privacy_policy));

        TextView tvAboutAgreementContent = findViewById(R.id.tvAboutAgreement);
        tvAboutAgreementContent.setText(UserSession.getString(R.string.about_agreement));

        TextView tvAboutLiveAgreementContent = findViewById(R.id.tvAboutLiveAgreement);
        tvAboutLiveAgreementContent.setText(UserSession.getString(R.string.about_live_agreement));

        TextView tvAboutFacebookContent = findViewById(R.id.tvAboutFacebook);
        tvAboutFacebookContent.setText(UserSession.getString(R.string.about_facebook));

        TextView tvAboutCustomerEmailContent = findViewById(R.id.tvAboutCustomerEmail);
        tvAboutCustomerEmailContent.setText(UserSession.getString(R.string.about_customer_email));

        TextView tvFacebookContent = findViewById(R.id.tvFacebook);
        tvFacebookContent.setText(UserSession.getString(com.km.live.R.string.app_name));

        TextView tvTvCustomerEmailContent = findViewById(R.id.tvCustomerEmail);
        tvTvCustomerEmailContent.setText(UserSession.getString(R.string.service_email_num));

        // The footer format gets two string arguments: the current calendar year as text, for
        // example "2024", and the app name.
        int year = Calendar.getInstance().get(Calendar.YEAR);
        TextView tvFoot = findViewById(R.id.tvFoot);
        tvFoot.setText(String.format(UserSession.getString(R.string.about_foot_info), year + "", UserSession.getString(com.km.live.R.string.app_name)));

        findViewById(R.id.clAboutProtocol).setOnClickListener(this);
        findViewById(R.id.clAboutPrivacy).setOnClickListener(this);
        findViewById(R.id.clAboutAgreement).setOnClickListener(this);
        findViewById(R.id.clAboutLiveAgreement).setOnClickListener(this);
        findViewById(R.id.clAboutFacebook).setOnClickListener(this);
        findViewById(R.id.clAboutCustomerEmail).setOnClickListener(this);

        SwitchEggView switchEgg = findViewById(R.id.switchEgg);
        // Each hit from the egg view flips the stored flag. Two hits in a row bring the marker
        // back to where it started.
        switchEgg.setOnEggHitListener(() -> {
            toggleAccompanyIdVisibility();
        });

        View tvDisplayAccompanyIdOn = findViewById(R.id.tvDisplayAccompanyIdOn);
        // The stored flag defaults to false, so the marker stays GONE until the egg has been hit
        // once.
        boolean showAccompanyId = ConfigStore.getInstance().getBoolean("KEY_SHOW_ACCOMPANY_ID", false);
        tvDisplayAccompanyIdOn.setVisibility(showAccompanyId ? View.VISIBLE : View.GONE);
    }

    /**
     * Reads the flag from ConfigStore, inverts it, writes it back and applies it to the marker.
     * For example, stored false becomes true and the view becomes VISIBLE. Because the new value
     * is persisted, the next visit to the screen starts in the same state.
     */
    private void toggleAccompanyIdVisibility() {
        boolean showAccompanyId = !ConfigStore.getInstance().getBoolean("KEY_SHOW_ACCOMPANY_ID", false);
        ConfigStore.getInstance().putBoolean("KEY_SHOW_ACCOMPANY_ID", showAccompanyId);
        Logger.i(getClass().getName(), "showAccompanyId=" + showAccompanyId);
        findViewById(R.id.tvDisplayAccompanyIdOn).setVisibility(showAccompanyId ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onEvent(EventBus.BusEvent event) {
        // Events that arrive after finish() has begun are dropped, so nothing touches views that
        // are being torn down.
        if (isFinishing()) {
            return;
        }

        int code = event.code;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.activity_about_hsing_logo_iv: {
                // five taps within two seconds of each other open the ping test
                logoImageView.removeCallbacks(this);
                logoImageView.postDelayed(this, 2000);
                logoClickCount++;
                // The count is not cleared when the screen opens, so a sixth tap inside the same
                // window opens it again.
                if (logoClickCount >= 5) {
                    startActivity(new Intent(this, PingTestActivity.class));
                }
            }
            break;

            case R.id.clAboutProtocol: {
                Bundle args = new Bundle();
                args.putString("actionbar_title", LocalizedStrings.getInstance().getString(R.string.about_protocol));
                args.putString("base_webview_url", ApiConfig.protocolUrl);
                AppRouter.navigate(this, "/app/web", args, -1, false);
            }
            break;

            case R.id.clAboutPrivacy: {
                Bundle args = new Bundle();
                args.putString("actionbar_title", LocalizedStrings.getInstance().getString(com.km.tim.R.string.privacy_policy));
                args.putString("base_webview_url", ApiConfig.privacyUrl);
                AppRouter.navigate(this, "/app/web", args, -1, false);
            }
            break;

            case R.id.clAboutAgreement: {
                Bundle args = new Bundle();
                args.putString("actionbar_title", LocalizedStrings.getInstance().getString(R.string.about_agreement));
                // The #RAID# placeholder is replaced with Random.nextInt(), which may be negative,
                // so each open asks for a different URL string.
                args.putString("base_webview_url", ApiConfig.agreementUrl.replace("#RAND#", "" + new Random().nextInt()));
                AppRouter.navigate(this, "/app/web", args, -1, false);
            }
            break;

            case R.id.clAboutLiveAgreement: {
                Bundle args = new Bundle();
                args.putString("actionbar_title", LocalizedStrings.getInstance().getString(R.string.about_live_agreement));
                args.putString("base_webview_url", ApiConfig.liveAgreementUrl.replace("#RAND#", "" + new Random().nextInt()));
                AppRouter.navigate(this, "/app/web", args, -1, false);
            }
            break;

            case R.id.clAboutFacebook:
                // prefer the Facebook app, fall back to the browser
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                String fbUrl = "https://www.facebook.com/" + App.getStringRes(com.km.tim.R.string.app_facebook_account);
                Uri fbUri=Uri.parse("fb://facewebmodal/f?href="+fbUrl);
                intent.setData(fbUri);
                ResolveInfo resolveInfo=getPackageManager().resolveActivity(intent, 0);
                if (resolveInfo==null){
                    Uri fbuUri=Uri.parse(fbUrl);
                    intent.setData(fbuUri);
                }
                startActivity(intent);
                break;

            case R.id.clAboutCustomerEmail:
                // ACTION_SENDTO with a mailto: URI asks only email apps to handle it. With none
                // installed, startActivity throws ActivityNotFoundException and a toast is shown
                // instead.
                try {
                    Intent data = new Intent(Intent.ACTION_SENDTO);
                    data.setData(Uri.parse("mailto:" + UserSession.getString(R.string.service_email_num)));
                    startActivity(data);
                } catch (ActivityNotFoundException e) {
                    ToastUtils.show(this, UserSession.getString(R.string.email_uninstalled));
                }
                break;

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_encore);
        ToolbarUtils.setBackButtonByRes(getToolbar(), this, R.string.about_hsing2, navClickListener);
        initViews();
        // Registers for bus code 4001. onEvent reads the code but does not act on it.
        EventBus.getInstance().register(this, 4001);
    }

    @Override
    protected void onDestroy() {
        // Unregistering here pairs with the register call in onCreate, so the bus no longer holds
        // this activity after it is destroyed.
        EventBus.getInstance().unregister(this);
        LoadingDialogUtils.dismiss();
        super.onDestroy();
    }

    @Override
    public void run() {
        logoClickCount = 0;
    }
}
