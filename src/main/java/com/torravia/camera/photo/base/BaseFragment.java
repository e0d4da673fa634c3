/*
 * Inflates the layout from getLayoutId without attaching it. After the view is created, it binds
 * views with ButterKnife and calls initView and then initKotlinWidget. The host activity is kept
 * from onAttach for subclasses.
 */
package com.torravia.camera.photo.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import butterknife.ButterKnife;

public abstract class BaseFragment extends Fragment {

    protected FragmentActivity activity;

    protected abstract int getLayoutId();

    /** Java pages: runs after ButterKnife has bound the views. */
    protected void initView() {
    }

    /** Kotlin pages: runs once the view exists, so requireView() works. */
    protected void initKotlinWidget() {
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException if the host context is not a FragmentActivity.
        activity = (FragmentActivity) context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the view to the container
        // itself.
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        initView();
        initKotlinWidget();
    }
}
