/*
 * Builds a horizontally scrolling row of text tabs, one per pager page title, and draws a
 * theme-coloured underline beneath the selected tab's text. Tab taps and pager page changes both
 * lead into selectTab. selectTab recolours the tabs, scrolls the chosen one toward the centre,
 * asks for a redraw and calls the current listener. The default listener from setupWithViewPager
 * moves the pager, which then selects the same tab again, and that second call ends as a reselect.
 * setupWithViewPager needs the pager to have its adapter already.
 */
package com.pelvilin.scriptkillbusiness.view.xtablayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.pelvilin.scriptkillbusiness.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of text tabs with a line under the selected one. setupWithViewPager makes one tab per page
 * title and keeps tabs and pages in step; setOnTabSelectedListener replaces the listener that
 * moves the pager, so after it tab taps reach only the given listener.
 */
public class XTabLayout extends HorizontalScrollView {
    /**
     * Holds the tab TextViews in position order and is the scroll view's only child.
     */
    private final LinearLayout strip;
    /**
     * The index in this list equals each Tab's position, which getTabAt relies on.
     */
    private final List<Tab> tabs = new ArrayList<>();
    private final Paint indicatorPaint = new Paint();
    private final int normalColor, selectedColor, indicatorHeight;
    /**
     * Null until the first selection, and dispatchDraw draws no line while it is null.
     */
    private Tab selected;
    private OnTabSelectedListener listener;

    public XTabLayout(Context context) {
        this(context, null);
    }

    public XTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        // Stretches the strip to the full width when the tabs are narrower than the view, so their
        // layout weights can spread the spare space.
        setFillViewport(true);
        strip = new LinearLayout(context);
        addView(strip, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        normalColor = ContextCompat.getColor(context, R.color.color_333333);
        selectedColor = ContextCompat.getColor(context, R.color.color_theme);
        indicatorPaint.setColor(selectedColor);
        indicatorHeight = dp(2);
    }

    public void setupWithViewPager(final ViewPager viewPager) {
        // Clearing first makes a repeated call rebuild the tabs instead of adding to them.
        strip.removeAllViews();
        tabs.clear();
        selected = null;
        PagerAdapter adapter = viewPager.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            addTab(adapter.getPageTitle(i));
        }
        // This replaces any listener set earlier, so setOnTabSelectedListener takes effect only if
        // it is called after this method.
        listener = new OnTabSelectedListener() {
            @Override
            public void onTabSelected(Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(Tab tab) {
            }

            @Override
            public void onTabReselected(Tab tab) {
            }
        };
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // On a swipe this selects the matching tab, and the listener then calls
                // setCurrentItem with the page already showing.
                getTabAt(position).select();
            }
        });
        // Marks the pager's current page at setup; the guard skips an adapter with no pages.
        if (!tabs.isEmpty()) getTabAt(viewPager.getCurrentItem()).select();
    }

    public Tab getTabAt(int index) {
        // An out-of-range index gives null rather than throwing.
        return index >= 0 && index < tabs.size() ? tabs.get(index) : null;
    }

    public void setOnTabSelectedListener(OnTabSelectedListener listener) {
        this.listener = listener;
    }

    private void addTab(CharSequence title) {
        // The position is the list size before adding, so tabs are numbered 0, 1, 2 in order.
        final Tab tab = new Tab(tabs.size(), new TextView(getContext()));
        tab.view.setText(title);
        tab.view.setGravity(Gravity.CENTER);
        tab.view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tab.view.setTextColor(normalColor);
        tab.view.setPadding(dp(12), 0, dp(12), 0);
        tab.view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                tab.select();
            }
        });
        // Weight 1 with a wrap-content width shares the leftover strip width equally, on top of
        // each tab's text width.
        strip.addView(tab.view, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, 1));
        tabs.add(tab);
    }

    private void selectTab(Tab tab) {
        // Reached when a tab is tapped again, and when the pager echoes a selection back through
        // onPageSelected; returning here ends that round trip.
        if (tab == selected) {
            if (listener != null) listener.onTabReselected(tab);
            return;
        }
        Tab old = selected;
        // selected changes before any listener runs, so a listener that selects the same tab again
        // lands in the reselect branch instead of looping.
        selected = tab;
        if (old != null) {
            old.view.setTextColor(normalColor);
            if (listener != null) listener.onTabUnselected(old);
        }
        tab.view.setTextColor(selectedColor);
        // Scrolls so the tab's centre meets the view's centre: a tab at left 300 and 100 wide in a
        // 400-wide view gives 300 - 150 = 150. HorizontalScrollView clamps values past either end.
        smoothScrollTo(tab.view.getLeft() - (getWidth() - tab.view.getWidth()) / 2, 0);
        // The underline is drawn in dispatchDraw, so it moves only after a redraw.
        invalidate();
        if (listener != null) listener.onTabSelected(tab);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Drawing after the children puts the line over the tab views.
        super.dispatchDraw(canvas);
        if (selected == null) return;
        TextView v = selected.view;
        // The line spans the text, not the whole tab: a tab 120 wide with text 56 wide gets a line
        // from 32 to 88, measured from the tab's left edge.
        float textWidth = v.getPaint().measureText(v.getText().toString());
        float left = strip.getLeft() + v.getLeft() + (v.getWidth() - textWidth) / 2;
        canvas.drawRect(left, getHeight() - indicatorHeight, left + textWidth, getHeight(), indicatorPaint);
    }

    private int dp(float dp) {
        // Adding 0.5 before truncating rounds to the nearest pixel: 2 dp at density 1.75 is 3.5,
        // which becomes 4.
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }

    public class Tab {
        /**
         * Set when the tab is created; it is the page index that the default listener passes to
         * setCurrentItem.
         */
        private final int position;
        private final TextView view;

        Tab(int position, TextView view) {
            this.position = position;
            this.view = view;
        }

        public void select() {
            selectTab(this);
        }

        public int getPosition() {
            return position;
        }
    }

    public interface OnTabSelectedListener {
        void onTabSelected(Tab tab);

        void onTabUnselected(Tab tab);

        void onTabReselected(Tab tab);
    }
}
