/*
 * Gives every fragment the same startup order in onCreateView: inflate, bind the views, take the
 * host activity and its presenter, register with EventBus, then run the subclass hooks.
 * onDestroyView undoes the registration and the bindings, tying both to the view's lifetime rather
 * than the fragment's.
 */
package com.pelvilin.scriptkillbusiness.app.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.pelvilin.scriptkillbusiness.presenter.ActivityPresenter;

import org.simple.eventbus.EventBus;

/**
 * Base for the tab and page fragments: inflates getLayoutId, binds the views, shares the host
 * screen's presenter, registers with the event bus, then runs onInitView and onInitData.
 */
public abstract class BaseFragment extends Fragment {
    public BaseActivity mContext;
    public ActivityPresenter presenter;
    private Unbinder unbinder;

    protected abstract int getLayoutId();

    protected abstract void onInitView(View view);

    protected abstract void onInitData();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        unbinder = ButterKnife.bind(this, view);
        // The cast requires the host to be a BaseActivity. It runs before onInitView, so
        // subclasses can use mContext and presenter there.
        mContext = (BaseActivity) getActivity();
        presenter = mContext.presenter;
        // Paired with the unregister in onDestroyView, so a fragment whose view is rebuilt
        // registers again without being registered twice.
        EventBus.getDefault().register(this);
        onInitView(view);
        // Runs on every view creation, so data is requested again whenever the view is rebuilt.
        onInitData();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        unbinder.unbind();
    }

    public void showToast(Object o) {
        mContext.showToast(o);
    }

    public void showToast(int resId) {
        mContext.showToast(resId);
    }
}
