/*
 * Shows one medal's name, description and image, plus the time it was earned when the medal is
 * owned. A Medal passed as the serializable "data" extra is shown at once. Otherwise the "mid"
 * extra is read and MedalLoader fetches the medal, and the activity closes if the loader returns
 * null. The two views beside the title get mirrored white gradients, and the back icon finishes
 * the activity.
 */
package com.quavovo.solrivo.activity;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.km.core.base.BasicActivity;
import com.km.core.view.MedalLayout;
import com.km.solrivo.R;
import com.quavovo.solrivo.model.Medal;

import dp.MedalLoader;

import java.io.Serializable;
import java.util.Objects;

import session.UserSession;
import utils.ViewUtils;
import util.DensityUtils;
import app.util.TextFormatUtils;
import util.TimeFormatUtils;
import util.ViewStyler;
import app.image2.ImageLoader;

import yj.MedalDetailBinding;

public final class MedalDetailActivity extends BasicActivity implements View.OnClickListener {

    private int medalId;
    private Medal medal;
    private MedalDetailBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding must exist before applyTitleGradients and showMedal run, since both do
        // nothing while it is null.
        binding = (MedalDetailBinding) DataBindingUtil.setContentView(this, R.layout.activity_medal_detail);
        applyTitleGradients();
        Serializable data = getIntent().getSerializableExtra("data");
        if (data != null) {
            medal = (Medal) data;
        }

        // With no medal in the intent, a missing mid becomes 0 and is still passed to the loader.
        if (medal == null) {
            medalId = getIntent().getIntExtra("mid", 0);
            loadMedal();
        } else {
            medalId = medal.mId;
            showMedal();
        }
    }

    @Override
    public void onClick(View v) {
        if (Objects.equals(v, binding != null ? binding.ivBack : null)) {
            finish();
        }
    }

    private void applyTitleGradients() {
        if (binding != null) {
            binding.ivBack.setOnClickListener(this);

            // The start view fades from fully transparent white to partly opaque white, left to
            // right; the end view reverses this, so both fade toward the outer edges.
            new ViewStyler(binding.viewUserTitleStart)
                    .gradient(new int[]{
                            Color.parseColor("#00FFFFFF"),
                            Color.parseColor("#33FFFFFF")
                    }, GradientDrawable.Orientation.LEFT_RIGHT, 0, DensityUtils.dp2px(24.0F), 0, 0);

            new ViewStyler(binding.viewUserTitleEnd)
                    .gradient(new int[]{
                            Color.parseColor("#33FFFFFF"),
                            Color.parseColor("#00FFFFFF")
                    }, GradientDrawable.Orientation.LEFT_RIGHT, 0, DensityUtils.dp2px(24.0F), 0, 0);


        }
    }

    private void showMedal() {
        if (binding != null) {
            binding.tvName.setText(medal != null ? medal.mName : null);
            binding.tvDesc.setText(medal != null ? medal.mDesc : null);
            // With no medal, the image URL is built for ID 0.
            ImageLoader.getInstance().displayUrl(binding.ivMedal, MedalLayout.buildMedalUrl(medal != null ? medal.mId : 0, 2));
            Boolean hasOwn = medal != null ? medal.mHasOwn : null;
            if (hasOwn) {
                ViewUtils.show(binding.tvTime);
                // addtime is multiplied by 1000 before formatDate, e.g. 1200 becomes 1200000. The
                // result fills the medal_earn_time template.
                binding.tvTime.setText(TextFormatUtils.format2(UserSession.getString(R.string.medal_earn_time), TimeFormatUtils.formatDate((medal != null ? medal.addtime : 0L) * 1000)));
            } else {
                ViewUtils.hide(binding.tvTime);
            }

        }
    }

    /**
     * The loader callback either closes the activity on null data, or stores and shows the medal.
     * _this is the activity itself, used inside the lambda.
     */
    private void loadMedal() {
        MedalDetailActivity _this = this;

        MedalLoader.load(medalId, data -> {
            if (data == null) {
                _this.finish();
            } else {
                _this.medal = (Medal) data;
                _this.showMedal();
            }
        });
    }
}
