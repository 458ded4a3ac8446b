/*
 * Subclasses give only the binding type argument and initActivity. binding and context are set
 * before initActivity runs. Both are public so that listeners, probes and row adders can reach
 * into the screen.
 */
package com.ralverel.yyg.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewbinding.ViewBinding;

import java.lang.reflect.ParameterizedType;

/**
 * Inflates the binding named by the subclass's type argument, shows it, then calls initActivity.
 */
public abstract class BaseActivity<VB extends ViewBinding> extends AppCompatActivity {
    public VB binding;
    public Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        binding = inflateBinding(getClass(), getLayoutInflater());
        setContentView(binding.getRoot());
        initActivity(savedInstanceState);
    }

    public abstract void initActivity(Bundle savedInstanceState);

    /** Calls the static inflate(LayoutInflater) of the binding class given as the first type argument. */
    @SuppressWarnings("unchecked")
    static <B> B inflateBinding(Class<?> type, LayoutInflater inflater) {
        // Walks up from the runtime class to the first generic superclass, so a deeper subclass
        // still finds its binding. For AtlasActivity the first step already finds
        // BaseActivity<ActivityAtlasBinding>.
        while (!(type.getGenericSuperclass() instanceof ParameterizedType)) {
            type = type.getSuperclass();
        }
        // Argument 0 must be a concrete binding class with a static inflate(LayoutInflater); a
        // type variable there would fail this cast.
        Class<?> bindingClass = (Class<?>) ((ParameterizedType) type.getGenericSuperclass()).getActualTypeArguments()[0];
        try {
            return (B) bindingClass.getMethod("inflate", LayoutInflater.class).invoke(null, inflater);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
