// Stand-in for Android-PickerView (com.contrarywind:Android-PickerView): submit callback.
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface OnOptionsSelectListener {
    /** The chosen index of each column (0 for an unused column); v is the submit button. */
    void onOptionsSelect(int options1, int options2, int options3, View v);
}
