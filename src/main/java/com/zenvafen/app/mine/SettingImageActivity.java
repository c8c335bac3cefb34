/*
 * Lets the user pick one image, with the camera allowed, and save it as a background. The picker
 * opens as soon as initData runs and again from the add button. onActivityResult records the
 * picked path in uri, loads the file into mOriginImage with Glide and shows a blurred copy in
 * mBlurImage. The seek bar fades the original image over the blurred one. The apply button
 * captures what mOriginImage currently draws and saves it as follow_image.png, but only once uri
 * has been set.
 */
package com.zenvafen.app.mine;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import butterknife.Bind;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.donkingliang.imageselector.utils.ImageSelector;
import com.zenvafen.app.AppApplication;
import com.zenvafen.app.AtSignConfirmActivity;
import com.zenvafen.app.R;
import com.zenvafen.app.base.BaseNavigationAdapterActivity;
import com.zenvafen.app.utils.BlurUtils;
import com.zenvafen.app.utils.FileUtil;

import java.io.File;
import java.util.ArrayList;

public class SettingImageActivity extends BaseNavigationAdapterActivity {

    @Bind(R.id.origin_image)
    ImageView mOriginImage;
    @Bind(R.id.blur_image)
    ImageView mBlurImage;
    @Bind(R.id.seek_bar)
    SeekBar mSeekBar;
    @Bind(R.id.ivAddImage)
    ImageView ivAddImage;
    @Bind(R.id.ivApply)
    ImageView ivApply;
    /**
     * Last seek bar progress, in the range 0 to 100 set in initEvent.
     */
    private int mAlpha;
    /**
     * Passed to the picker and matched again in onActivityResult to recognise its result.
     */
    private static final int REQUEST_CODE = 17;
    /**
     * Stays null until a pick arrives; while null, apply only shows the failure toast.
     */
    private Uri uri;



    @Override
    public int intiLayout() {
        return R.layout.activity_settingimage;
    }


    @Override
    public void initView() {
        setTitle(getResources().getText(R.string.mine_list_setting_image));
        initEvent();
    }

    @Override
    public void initData() {
        // Opens the picker at once, so the screen starts with a selection step.
        ImageSelector.builder()
                .useCamera(true)
                .setSingle(true)
                .start(this, REQUEST_CODE);

    }


    @OnClick({R.id.ivAddImage, R.id.ivApply})
    void click(View view) {
        switch (view.getId()) {
            case R.id.ivAddImage:
                ImageSelector.builder()
                        .useCamera(true)
                        .setSingle(true)
                        .start(this, REQUEST_CODE);
                break;
            case R.id.ivApply:
                if (uri != null) {
                    // The drawing cache is switched on only around the capture and switched off
                    // straight after it.
                    mOriginImage.setDrawingCacheEnabled(true);
                    Bitmap bitmap = Bitmap.createBitmap(mOriginImage.getDrawingCache());
                    mOriginImage.setDrawingCacheEnabled(false);
                    // The file goes to the app's external "Image" directory plus "/bg". A
                    // successful save closes the screen; a failed save leaves it open.
                    String path_str = getExternalFilesDir("Image") + "/bg";
                    if (FileUtil.saveImage(bitmap,path_str,"follow_image.png")) {
                        AppApplication.getInstance().showToast("设置成功");
                        this.finish();
                    } else {
                        AppApplication.getInstance().showToast("设置失败");
                    }
                } else {
                    AppApplication.getInstance().showToast("设置失败");
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not checked, only the request code and a non-null Intent. The picker is
        // single-select, so only the first entry of "select_result" is used.
        if (requestCode == REQUEST_CODE && data != null) {
            ArrayList<String> images = data.getStringArrayListExtra("select_result");
           uri = Uri.parse(images.get(0));
            // The blurred copy is decoded straight from the path, while the sharp original is
            // loaded by Glide from a File built on the same path.
            Bitmap bitmap = BlurUtils.blur(this, AtSignConfirmActivity.getLoacalBitmap(images.get(0)));
            mBlurImage.setImageBitmap(bitmap);
            File file = new File(images.get(0));
            Glide.with(this).load(file).into(mOriginImage);
        }

    }

    private void initEvent() {
        // Progress maps to alpha as 255 − progress × 2.55, then truncated to int: 0 gives 255
        // (fully shown), 50 gives 127, 100 gives 0.
        mSeekBar.setMax(100);
        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                mAlpha = progress;
                mOriginImage.setAlpha((int) (255 - mAlpha * 2.55));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }


}
