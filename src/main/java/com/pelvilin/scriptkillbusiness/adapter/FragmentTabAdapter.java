/*
 * Handles tab switching for a RadioGroup. It registers as the group's change listener, maps the
 * checked id to a child index, and shows that fragment while hiding the one shown before.
 * currentTab carries the shown index between calls. Fragments after the first are added on first
 * selection and then only hidden or shown. An optional extra listener receives the index after
 * each switch.
 */
package com.pelvilin.scriptkillbusiness.adapter;

import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import java.util.List;

/**
 * Switches the fragments in a container by the checked RadioButton: the child at index i of the
 * RadioGroup shows fragments[i] (added on first use, the others hidden).
 */
public class FragmentTabAdapter implements RadioGroup.OnCheckedChangeListener {
    private List<Fragment> fragments;
    private RadioGroup rgs;
    private FragmentActivity fragmentActivity;
    private int fragmentContentId;
    /**
     * Index of the fragment now shown. It starts at 0, matching the fragment added in the
     * constructor.
     */
    private int currentTab;
    private OnRgsExtraCheckedChangedListener onRgsExtraCheckedChangedListener;

    public FragmentTabAdapter(FragmentActivity fragmentActivity, List<Fragment> fragments, int fragmentContentId, RadioGroup rgs) {
        this.fragments = fragments;
        this.rgs = rgs;
        this.fragmentActivity = fragmentActivity;
        this.fragmentContentId = fragmentContentId;
        // Fragment 0 is committed up front, so the container has content before any button is
        // checked.
        fragmentActivity.getSupportFragmentManager().beginTransaction().add(fragmentContentId, fragments.get(0)).commit();
        rgs.setOnCheckedChangeListener(this);
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        // Children are matched by position, so the fragments list must follow the group's child
        // order. Any non-button child still takes up an index.
        for (int i = 0; i < rgs.getChildCount(); i++) {
            if (rgs.getChildAt(i).getId() == checkedId) {
                showTab(i);
                if (onRgsExtraCheckedChangedListener != null) {
                    onRgsExtraCheckedChangedListener.OnRgsExtraCheckedChanged(radioGroup, checkedId, i);
                }
            }
        }
    }

    private void showTab(int index) {
        Fragment fragment = fragments.get(index);
        FragmentTransaction ft = fragmentActivity.getSupportFragmentManager().beginTransaction();
        // Skips adding a fragment that is already added; the FragmentManager rejects a second add
        // of the same fragment.
        if (!fragment.isAdded()) {
            ft.add(fragmentContentId, fragment);
        }
        // Re-selecting the shown tab skips the hide, so the fragment is not hidden and shown in
        // one transaction.
        if (index != currentTab) {
            ft.hide(fragments.get(currentTab));
        }
        // commit is asynchronous; the switch is applied on a later pass of the main thread's loop.
        ft.show(fragment).commit();
        currentTab = index;
    }

    public void setOnRgsExtraCheckedChangedListener(OnRgsExtraCheckedChangedListener onRgsExtraCheckedChangedListener) {
        this.onRgsExtraCheckedChangedListener = onRgsExtraCheckedChangedListener;
    }

    public interface OnRgsExtraCheckedChangedListener {
        void OnRgsExtraCheckedChanged(RadioGroup radioGroup, int checkedId, int index);
    }
}
