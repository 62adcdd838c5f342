/*
 * Shows a static wallet page: four text views and a button label are filled from LocalizedStrings.
 * The button opens BaseWebViewActivity with ApiConfig.WALLET_BEANS_URL passed under
 * "base_webview_url". The views are looked up in onActivityCreated, after onCreateView has
 * inflated wallet_bean2, so getView() is already set.
 */
package com.quavovo.solrivo.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.km.solrivo.R;
import com.quavovo.solrivo.activity.BaseWebViewActivity;

import app.util.LocalizedStrings;

import config.ApiConfig;

public class WalletBeanFragment extends Fragment {

    private Button beanButton;

    private void initViews() {
        TextView beanTitle1=(TextView)getView().findViewById(R.id.tv_wallet_beans_title1);
        beanTitle1.setText(LocalizedStrings.getInstance().getString(R.string.wallet_beans_title1));

        TextView beanTitle2=(TextView) getView().findViewById(R.id.tv_wallet_beans_content1);
        beanTitle2.setText(LocalizedStrings.getInstance().getString(R.string.wallet_beans_content1));

        TextView beanTitle3=(TextView) getView().findViewById(R.id.wallet_beans_title2);
        beanTitle3.setText(LocalizedStrings.getInstance().getString(R.string.wallet_beans_title2));

        TextView beanTitle4=(TextView) getView().findViewById(R.id.tv_wallet_beans_content2);
        beanTitle4.setText(LocalizedStrings.getInstance().getString(R.string.wallet_beans_content2));

        beanButton=(Button)getView().findViewById(R.id.bean_button);
        beanButton.setText(LocalizedStrings.getInstance().getString(R.string.wallet_beans_button_text));

        beanButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The web activity reads the address from the "base_webview_url" extra, so the key
                // must match what it expects.
                Intent intent = new Intent(getActivity(),BaseWebViewActivity.class);
                intent.putExtra("base_webview_url", ApiConfig.WALLET_BEANS_URL);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initViews();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.wallet_bean2, container, false);
    }
}
