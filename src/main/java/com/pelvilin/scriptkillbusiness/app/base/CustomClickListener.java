/*
 * Click listener that tells a first or slow click from a quick repeat: the last click time is kept
 * per view id, and a click more than timeInterval milliseconds (1000 by default) after the
 * previous one goes to onSingleClick, otherwise to onFastClick.
 */
package com.pelvilin.scriptkillbusiness.app.base;

import android.view.View;

import java.util.HashMap;
import java.util.Map;

public abstract class CustomClickListener implements View.OnClickListener {


    protected abstract void onSingleClick(View v);


    protected abstract void onFastClick(View v);

    private Map<String, Long> timeMap = new HashMap<>();
    private long timeInterval = 1000;

    public CustomClickListener() {

    }


    public CustomClickListener(long timeInterval) {

        this.timeInterval = timeInterval;
    }

    @Override
    public void onClick(View v) {

        long nowTime = System.currentTimeMillis();

        long lastTime = 0;

        if (timeMap.containsKey("" + v.getId())) {
            lastTime = timeMap.get("" + v.getId());
        }

        // The time is stored before the check, even for fast clicks, so with 1000 ms, clicks 600
        // ms and then 800 ms apart are both fast; views sharing an id share one timer.
        timeMap.put("" + v.getId(), nowTime);

        if (nowTime - lastTime > timeInterval) {

            onSingleClick(v);
        } else {
            onFastClick(v);
        }
    }


}
