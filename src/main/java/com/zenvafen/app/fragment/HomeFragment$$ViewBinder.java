/*
 * Wires the views of a HomeFragment layout into the fragment's fields and clears them again. bind
 * looks up each id under the given source through the Finder, casts the view to the field's type
 * and assigns it. unbind sets the same ten fields back to null, so the fragment keeps no views
 * once its layout is gone.
 */
package com.zenvafen.app.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zenvafen.app.R;
import com.zenvafen.app.view.NoScrollListView;

public class HomeFragment$$ViewBinder<T extends HomeFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup. Each pair of lines finds a required view, where a
    // missing id fails with the quoted field name, and then casts it before the field is assigned.
    View view;
    view = finder.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tvTitle, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.headLayout, "field 'headLayout'");
    target.headLayout = finder.castView(view, R.id.headLayout, "field 'headLayout'");
    // Some ids differ from the field names, e.g. weatherTop fills weather_imageView and region
    // fills city_textView. The description string names the field, so an error points at the Java
    // side.
    view = finder.findRequiredView(source, R.id.weatherTop, "field 'weather_imageView'");
    target.weather_imageView = finder.castView(view, R.id.weatherTop, "field 'weather_imageView'");
    view = finder.findRequiredView(source, R.id.region, "field 'city_textView'");
    target.city_textView = finder.castView(view, R.id.region, "field 'city_textView'");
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
    // main_list must be a NoScrollListView in the layout, because the cast here targets the
    // field's type.
    view = finder.findRequiredView(source, R.id.main_list, "field 'listView'");
    target.listView = finder.castView(view, R.id.main_list, "field 'listView'");
  }

  @Override
  public void unbind(T target) {
    // Clears exactly the fields set in bind. A field added to bind but not here would keep its
    // view after unbind.
    target.tvTitle = null;
    target.headLayout = null;
    target.weather_imageView = null;
    target.city_textView = null;
    target.pm_textView = null;
    target.direction_textView = null;
    target.temperature_textView = null;
    target.allDayTemperature_textView = null;
    target.weather_textView = null;
    target.listView = null;
  }
}
