/*
 * Connects an IjkVideoActivity to its inflated views. bind looks up each id in the source, checks
 * that the view has the expected class and stores it in the matching activity field. It then
 * routes clicks on two back views to the activity's click method. unbind clears the same fields so
 * the activity no longer points at those views. bind needs the layout to exist already, because
 * every lookup is required and fails when its id is absent.
 */
package com.zenvafen.app.video;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zenvafen.app.R;

/**
 * The binder is typed on the activity or a subclass so that it can write the activity's fields,
 * which have no access modifier and are reachable from this package.
 */
public class IjkVideoActivity$$ViewBinder<T extends com.zenvafen.app.video.IjkVideoActivity> implements ButterKnife.ViewBinder<T> {

  /**
   * Finder decides where views are searched for, and source is the object it searches. Each lookup
   * passes a description naming the field or method, and that text appears in the error raised
   * when the id is missing or the view has the wrong class.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each assignment looks the view up once and then casts it to the field's declared type. A
    // layout without one of these ids makes bind fail at that assignment, before the later fields
    // are set.
    target.video_text_layout = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.video_text_layout, "field 'video_text_layout'"), R.id.video_text_layout, "field 'video_text_layout'");
    target.video_text = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.video_text, "field 'video_text'"), R.id.video_text, "field 'video_text'");
    target.video_headLayout = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.video_headLayout, "field 'video_headLayout'"), R.id.video_headLayout, "field 'video_headLayout'");
    target.video_tvTitle = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.video_tvTitle, "field 'video_tvTitle'"), R.id.video_tvTitle, "field 'video_tvTitle'");
    target.video_layout_2 = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.video_layout_2, "field 'video_layout_2'"), R.id.video_layout_2, "field 'video_layout_2'");
    target.video_top_layout = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.video_top_layout, "field 'video_top_layout'"), R.id.video_top_layout, "field 'video_top_layout'");
    target.video_top_back = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.video_top_back, "field 'video_top_back'"), R.id.video_top_back, "field 'video_top_back'");
    target.video_top_title = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.video_top_title, "field 'video_top_title'"), R.id.video_top_title, "field 'video_top_title'");
    target.video_bottom_layout = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.video_bottom_layout, "field 'video_bottom_layout'"), R.id.video_bottom_layout, "field 'video_bottom_layout'");
    target.times = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.times, "field 'times'"), R.id.times, "field 'times'");
    target.video_pro = (ProgressBar) finder.castView((View) finder.findRequiredView(source, R.id.video_pro, "field 'video_pro'"), R.id.video_pro, "field 'video_pro'");
    target.video_fill = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.video_fill, "field 'video_fill'"), R.id.video_fill, "field 'video_fill'");
    target.play_or_stop = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.play_or_stop, "field 'play_or_stop'"), R.id.play_or_stop, "field 'play_or_stop'");
    target.video_luminance = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.video_luminance, "field 'video_luminance'"), R.id.video_luminance, "field 'video_luminance'");
    target.video_luminance_pro = (ProgressBar) finder.castView((View) finder.findRequiredView(source, R.id.video_luminance_pro, "field 'video_luminance_pro'"), R.id.video_luminance_pro, "field 'video_luminance_pro'");
    target.video_volume = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.video_volume, "field 'video_volume'"), R.id.video_volume, "field 'video_volume'");
    target.video_volume_pro = (ProgressBar) finder.castView((View) finder.findRequiredView(source, R.id.video_volume_pro, "field 'video_volume_pro'"), R.id.video_volume_pro, "field 'video_volume_pro'");
    target.video_seek_layout = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.video_seek_layout, "field 'video_seek_layout'"), R.id.video_seek_layout, "field 'video_seek_layout'");
    target.video_seek_layout_text = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.video_seek_layout_text, "field 'video_seek_layout_text'"), R.id.video_seek_layout_text, "field 'video_seek_layout_text'");
    target.video_lock = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.video_lock, "field 'video_lock'"), R.id.video_lock, "field 'video_lock'");
    // The field name and the id differ here: videoView is filled from my_video_view, and the cast
    // requires that view to be a MyIjkVideoView.
    target.videoView = (MyIjkVideoView) finder.castView((View) finder.findRequiredView(source, R.id.my_video_view, "field 'videoView'"), R.id.my_video_view, "field 'videoView'");
    // video_back and video_ivBack are not kept in fields. They are looked up only to attach
    // listeners, and both call the same click method, which tells them apart by view id.
    view = (View) finder.findRequiredView(source, R.id.video_back, "method 'click'");
    // DebouncingOnClickListener forwards a click to doClick but drops further clicks that arrive
    // before the current one has been handled, so a quick double tap calls click once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.click(clicked);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.video_ivBack, "method 'click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.click(clicked);
      }
    });
  }

  /**
   * Sets to null exactly the fields that bind assigned, in the same order. The two click listeners
   * attached in bind stay on their views.
   */
  @Override public void unbind(T target) {
    target.video_text_layout = null;
    target.video_text = null;
    target.video_headLayout = null;
    target.video_tvTitle = null;
    target.video_layout_2 = null;
    target.video_top_layout = null;
    target.video_top_back = null;
    target.video_top_title = null;
    target.video_bottom_layout = null;
    target.times = null;
    target.video_pro = null;
    target.video_fill = null;
    target.play_or_stop = null;
    target.video_luminance = null;
    target.video_luminance_pro = null;
    target.video_volume = null;
    target.video_volume_pro = null;
    target.video_seek_layout = null;
    target.video_seek_layout_text = null;
    target.video_lock = null;
    target.videoView = null;
  }
}
