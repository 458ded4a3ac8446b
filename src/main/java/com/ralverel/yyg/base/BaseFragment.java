/*
 * Base of the app's fragments. onCreateView inflates the view binding and returns its root.
 * onViewCreated stores the host activity and passes the binding and the activity to the subclass's
 * onInitView. The first onResume calls lazyLoad. A subclass therefore builds its view in
 * onInitView and starts its first fetch only once the fragment is on screen.
 */
package com.ralverel.yyg.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewbinding.ViewBinding;

/**
 * Inflates the binding of the type argument, calls onInitView once the view exists and lazyLoad on the
 * first resume.
 */
public abstract class BaseFragment<VB extends ViewBinding> extends Fragment {
    public VB binding;
    public FragmentActivity context;
    /**
     * Set on the first resume and never cleared, so lazyLoad runs once per instance even if the
     * view is created again.
     */
    private boolean loaded;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = BaseActivity.inflateBinding(getClass(), inflater);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        context = requireActivity();
        onInitView(savedInstanceState, binding, context);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!loaded) {
            loaded = true;
            lazyLoad();
        }
    }

    public abstract void onInitView(Bundle savedInstanceState, VB binding, FragmentActivity activity);

    public abstract void lazyLoad();
}
