// Stand-in for Android-PickerView's wheel item interface (com.contrarywind:wheelview).
package com.contrarywind.interfaces;

public interface IPickerViewData {
    /** The text the picker shows for this item. */
    String getPickerViewText();
}
