/*
 * Message screen that pairs a tab strip with a pager of three message-list child fragments, one
 * per message kind, each built with the key it lists. The static pushindex lets other code ask for
 * a tab: the next onResume selects that tab and clears the request.
 */
package com.pelvilin.scriptkillbusiness.fragment;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.pelvilin.scriptkillbusiness.R;
import com.pelvilin.scriptkillbusiness.adapter.ViewPagerAdapter;
import com.pelvilin.scriptkillbusiness.app.base.BaseFragment;
import com.pelvilin.scriptkillbusiness.view.NoScrollViewPager;
import com.pelvilin.scriptkillbusiness.view.xtablayout.XTabLayout;

import java.util.ArrayList;
import java.util.List;

public class MessageFragment extends BaseFragment {

    /**
     * -1 means no tab is requested; any other value is read as a tab index on the next onResume.
     */
    public static int pushindex = -1;
    @BindView(R.id.tabs)
    XTabLayout tabs;
    @BindView(R.id.vp)
    NoScrollViewPager viewPager;
    private List<String> mTitles = new ArrayList<>();
    private ArrayList<Fragment> fragments = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_message;
    }

    @Override
    protected void onInitData() {

    }


    @Override
    protected void onInitView(View inflate) {
        // Clearing first keeps titles and pages from doubling if the view is built again.
        mTitles.clear();
        fragments.clear();
        mTitles.add("预约消息");
        mTitles.add("求助消息");
        mTitles.add("审核结果");
        // Page order must match the title order above, so tab 0 shows the "appoint" list.
        fragments.add(new MessageChildFragment("appoint"));
        fragments.add(new MessageChildFragment("help"));
        fragments.add(new MessageChildFragment("profitApplyApprove"));
        ViewPagerAdapter pagerAdapter = new ViewPagerAdapter(getChildFragmentManager(), fragments, mTitles);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setNoScroll(false);
        // With the limit equal to the page count, all three pages stay alive and are not rebuilt
        // when swiped away.
        viewPager.setOffscreenPageLimit(fragments.size());
        tabs.setupWithViewPager(viewPager);
        //添加页面改变监听器
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        if(pushindex!=-1){
            tabs.getTabAt(pushindex).select();
            // Reset so the request is used once and later resumes keep the user's tab.
            pushindex=-1;
        }
    }
}
