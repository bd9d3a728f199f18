/*
 * Connects FragmentBatteryInfo's ivIgnisAppStore field to the R.id.ivIgnisAppStore view when
 * ButterKnife binds the fragment, failing if that view is absent, and clears the field again on
 * unbind.
 */
package com.briledex.battery.deepsaver.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.briledex.battery.deepsaver.R;

public class FragmentBatteryInfo$$ViewBinder<T extends FragmentBatteryInfo> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ivIgnisAppStore, "field 'ivIgnisAppStore'");
    target.ivIgnisAppStore = finder.castView(view, R.id.ivIgnisAppStore, "field 'ivIgnisAppStore'");
  }

  @Override public void unbind(T target) {
    target.ivIgnisAppStore = null;
  }
}
