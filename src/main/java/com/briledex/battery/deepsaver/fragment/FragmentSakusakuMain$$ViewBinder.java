/*
 * Binds two views of FragmentSakusakuMain. bind looks each one up by id in the source as a
 * required view and casts it into the target's field. unbind sets both fields back to null so the
 * target no longer holds the views.
 */
package com.briledex.battery.deepsaver.fragment;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.briledex.battery.deepsaver.R;

// Generated code from Butter Knife. Do not modify!
public class FragmentSakusakuMain$$ViewBinder<T extends com.briledex.battery.deepsaver.fragment.FragmentSakusakuMain> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ivIgnisAppStore, "field 'ivIgnisAppStore'");
    target.ivIgnisAppStore = finder.castView(view, R.id.ivIgnisAppStore, "field 'ivIgnisAppStore'");
    view = finder.findRequiredView(source, R.id.apps_webview, "field 'appsWebView'");
    target.appsWebView = finder.castView(view, R.id.apps_webview, "field 'appsWebView'");
  }

  @Override public void unbind(T target) {
    target.ivIgnisAppStore = null;
    target.appsWebView = null;
  }
}
