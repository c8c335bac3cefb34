/*
 * Binds a MessageFragment's fifteen views to its fields by id, with no click handling, and unbind
 * sets the same fields back to null. Several ids differ from their field names, so renaming a
 * field or an id means matching the pair here.
 */
package com.zenvafen.app.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.zenvafen.app.R;

public class MessageFragment$$ViewBinder<T extends com.zenvafen.app.fragment.MessageFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // every id here is in fragment_message
    view = finder.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tvTitle, "field 'tvTitle'");
    // The id swipe_fresh fills the field refreshLayout.
    view = finder.findRequiredView(source, R.id.swipe_fresh, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.swipe_fresh, "field 'refreshLayout'");
    view = finder.findRequiredView(source, R.id.headLayout, "field 'headLayout'");
    target.headLayout = finder.castView(view, R.id.headLayout, "field 'headLayout'");
    view = finder.findRequiredView(source, R.id.tvStepCount, "field 'tvStepCount'");
    target.tvStepCount = finder.castView(view, R.id.tvStepCount, "field 'tvStepCount'");
    view = finder.findRequiredView(source, R.id.tvKM, "field 'tvKM'");
    target.tvKM = finder.castView(view, R.id.tvKM, "field 'tvKM'");
    view = finder.findRequiredView(source, R.id.tvKaluli, "field 'tvKaluli'");
    target.tvKaluli = finder.castView(view, R.id.tvKaluli, "field 'tvKaluli'");
    view = finder.findRequiredView(source, R.id.stepLayout, "field 'stepLayout'");
    target.stepLayout = finder.castView(view, R.id.stepLayout, "field 'stepLayout'");
    // From here the weather views pair ids with differently named fields: region to city_textView,
    // weatherTop to weather_imageView, pm to pm_textView, and so on through weather to
    // weather_textView.
    view = finder.findRequiredView(source, R.id.region, "field 'city_textView'");
    target.city_textView = finder.castView(view, R.id.region, "field 'city_textView'");
    view = finder.findRequiredView(source, R.id.weatherTop, "field 'weather_imageView'");
    target.weather_imageView = finder.castView(view, R.id.weatherTop, "field 'weather_imageView'");
    view = finder.findRequiredView(source, R.id.pm, "field 'pm_textView'");
    target.pm_textView = finder.castView(view, R.id.pm, "field 'pm_textView'");
    view = finder.findRequiredView(source, R.id.windDirection, "field 'direction_textView'");
    target.direction_textView = finder.castView(view, R.id.windDirection, "field 'direction_textView'");
    view = finder.findRequiredView(source, R.id.temperature, "field 'temperature_textView'");
    target.temperature_textView = finder.castView(view, R.id.temperature, "field 'temperature_textView'");
    view = finder.findRequiredView(source, R.id.allDayTemperature, "field 'allDayTemperature_textView'");
    target.allDayTemperature_textView = finder.castView(view, R.id.allDayTemperature, "field 'allDayTemperature_textView'");
    view = finder.findRequiredView(source, R.id.weather, "field 'weather_textView'");
    target.weather_textView = finder.castView(view, R.id.weather, "field 'weather_textView'");
    // The message list is bound last, so a lookup that fails above leaves it unbound.
    view = finder.findRequiredView(source, R.id.lvMsg, "field 'lvMsg'");
    target.lvMsg = finder.castView(view, R.id.lvMsg, "field 'lvMsg'");
  }

  /**
   * Clearing the fields lets the fragment outlive its views without holding them, and any use of a
   * field after this sees null.
   */
  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.refreshLayout = null;
    target.headLayout = null;
    target.tvStepCount = null;
    target.tvKM = null;
    target.tvKaluli = null;
    target.stepLayout = null;
    target.city_textView = null;
    target.weather_imageView = null;
    target.pm_textView = null;
    target.direction_textView = null;
    target.temperature_textView = null;
    target.allDayTemperature_textView = null;
    target.weather_textView = null;
    target.lvMsg = null;
  }
}
