/*
 * Web page for SMS verification. Once the web view is ready, it appends the package name and the
 * country, phone and source values from the fragment arguments to the page URL. It also reports
 * the source in its tracking properties.
 */
package com.quavovo.solrivo.fragment;

import android.os.BaseBundle;
import android.text.TextUtils;

import com.quavovo.solrivo.App;

import org.json.JSONException;
import org.json.JSONObject;

public class SMSWebFragment extends WebFragment {

    private String phone;
    private String country;
    private int from;

    @Override
    public JSONObject getTrackProperties() throws JSONException {
        JSONObject mObserver = new JSONObject();
        if (from != 0) {
            if (from == 2) {
                // Source 2 is reported as 0, and the field is cleared as well, so later calls
                // report nothing. For example, from 2 gives {"login_verifycode_src":0} once, then
                // {}.
                from = 0;
            }
            mObserver.put("login_verifycode_src", from);
        }
        return mObserver;
    }

    @Override
    protected void onWebViewReady() {
        super.onWebViewReady();
        BaseBundle data = getArguments();
        if (data != null) {
            phone = data.getString("param_sms_phone");
            country = data.getString("param_sms_country");
        }
        String bundle = App.getInstance().getPackageName();
        String url = webView.getUrl();

        // bundleId is always appended first, after "?" or "&", so all later parameters can start
        // with "&".
        if (url.contains("?")) {
            url = url + "&bundleId=" + bundle;
        } else {
            url = url + "?bundleId=" + bundle;
        }

        if (!TextUtils.isEmpty(country)) {
            url += "&country=+" + country;
        }

        if (!TextUtils.isEmpty(phone)) {
            url += "&mobile=" + phone;
        }

        // Missing keys become -1, giving "&from=-1&sms_scene=-1".
        from = data.getInt("param_from", -1);
        url += "&from=" + from;
        url += "&sms_scene=" + data.getInt("param_sms_scene", -1);

        webView.setUrl(url);
    }
}
