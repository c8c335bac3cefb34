/*
 * Binds SettingImageActivity's two image views, its seek bar and two tappable images by id with
 * ButterKnife. Both tappable images send taps to the same click method, and unbind clears all five
 * fields.
 */
package com.zenvafen.app.mine;

import android.view.View;

import butterknife.ButterKnife;

import com.zenvafen.app.R;

public class SettingImageActivity$$ViewBinder<T extends com.zenvafen.app.mine.SettingImageActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws when an id is missing, so the layout must contain all five ids.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // every id here is in activity_settingimage
    view = finder.findRequiredView(source, R.id.origin_image, "field 'mOriginImage'");
    target.mOriginImage = finder.castView(view, R.id.origin_image, "field 'mOriginImage'");
    view = finder.findRequiredView(source, R.id.blur_image, "field 'mBlurImage'");
    target.mBlurImage = finder.castView(view, R.id.blur_image, "field 'mBlurImage'");
    view = finder.findRequiredView(source, R.id.seek_bar, "field 'mSeekBar'");
    target.mSeekBar = finder.castView(view, R.id.seek_bar, "field 'mSeekBar'");
    // The view passed to click is the tapped one, which is what lets the one method tell
    // ivAddImage from ivApply.
    view = finder.findRequiredView(source, R.id.ivAddImage, "field 'ivAddImage' and method 'click'");
    target.ivAddImage = finder.castView(view, R.id.ivAddImage, "field 'ivAddImage'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.click(p0);
      }
    });
    // Reassigning the local view leaves the listener already set on ivAddImage in place.
    view = finder.findRequiredView(source, R.id.ivApply, "field 'ivApply' and method 'click'");
    target.ivApply = finder.castView(view, R.id.ivApply, "field 'ivApply'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  /**
   * Nulls exactly the five fields that bind set.
   */
  @Override public void unbind(T target) {
    target.mOriginImage = null;
    target.mBlurImage = null;
    target.mSeekBar = null;
    target.ivAddImage = null;
    target.ivApply = null;
  }
}
