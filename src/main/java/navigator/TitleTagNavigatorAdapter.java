package navigator;

import android.content.Context;
import android.graphics.Color;

import androidx.viewpager.widget.ViewPager;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

import java.util.List;

import util.DensityUtils;

/**
 * The tabs of the tag editor: one text title per tag type; a tap shows that type's page.
 */
public class TitleTagNavigatorAdapter extends CommonNavigatorAdapter {

    private final ViewPager viewPager;
    private final List<String> titles;
    private final int selected;

    public TitleTagNavigatorAdapter(ViewPager viewPager, List<String> titles, int selected) {
        this.viewPager = viewPager;
        this.titles = titles;
        this.selected = selected;
    }

    @Override
    public int getCount() {
        return titles == null ? 0 : titles.size();
    }

    @Override
    public IPagerTitleView getTitleView(Context context, final int index) {
        ColorTransitionPagerTitleView title = new ColorTransitionPagerTitleView(context);
        title.setText(titles.get(index));
        title.setNormalColor(Color.parseColor("#999999"));
        title.setSelectedColor(Color.parseColor("#333333"));
        title.setOnClickListener(v -> viewPager.setCurrentItem(index));
        return title;
    }

    @Override
    public IPagerIndicator getIndicator(Context context) {
        LinePagerIndicator indicator = new LinePagerIndicator(context);
        indicator.setMode(LinePagerIndicator.MODE_MATCH_EDGE);
        indicator.setLineHeight(DensityUtils.dp2px(2f));
        indicator.setColors(Color.parseColor("#FF4F8B"));
        return indicator;
    }
}
