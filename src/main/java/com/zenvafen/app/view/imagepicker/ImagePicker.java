package com.zenvafen.app.view.imagepicker;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;

/**
 * Gets a picture for a fragment from the camera or the gallery, then has it cropped square: the
 * callback hears of the picked picture, then of the cropped one (the picked one itself where the
 * phone has no cropping screen). The fragment hands its activity results and permission answers
 * on to onActivityResult and onRequestPermissionsResult.
 */
public class ImagePicker {

    private static final int REQUEST_CAMERA = 101;
    private static final int REQUEST_GALLERY = 102;
    private static final int REQUEST_CROP = 103;
    private static final int REQUEST_CAMERA_PERMISSION = 104;

    public interface Callback {
        void onPickImage(Uri imageUri);

        void onCropImage(Uri imageUri);
    }

    private Callback callback;
    private Uri cameraUri;
    private Uri cropUri;

    public void startCamera(Fragment fragment, Callback callback) {
        this.callback = callback;
        if (ContextCompat.checkSelfPermission(fragment.getContext(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            fragment.requestPermissions(new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA_PERMISSION);
            return;
        }
        cameraUri = newImageUri(fragment.getContext());
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
        fragment.startActivityForResult(intent, REQUEST_CAMERA);
    }

    public void startGallery(Fragment fragment, Callback callback) {
        this.callback = callback;
        fragment.startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), REQUEST_GALLERY);
    }

    public void onActivityResult(Fragment fragment, int requestCode, int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK || callback == null) {
            Uri empty = requestCode == REQUEST_CAMERA ? cameraUri : requestCode == REQUEST_CROP ? cropUri : null;
            if (resultCode != Activity.RESULT_OK && empty != null) {
                fragment.getContext().getContentResolver().delete(empty, null, null);
            }
            return;
        }
        switch (requestCode) {
            case REQUEST_CAMERA:
                picked(fragment, cameraUri);
                break;
            case REQUEST_GALLERY:
                if (data != null && data.getData() != null) {
                    picked(fragment, data.getData());
                }
                break;
            case REQUEST_CROP:
                callback.onCropImage(cropUri);
                break;
        }
    }

    public void onRequestPermissionsResult(Fragment fragment, int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == REQUEST_CAMERA_PERMISSION && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED && callback != null) {
            startCamera(fragment, callback);
        }
    }

    private void picked(Fragment fragment, Uri imageUri) {
        callback.onPickImage(imageUri);
        Intent crop = new Intent("com.android.camera.action.CROP");
        crop.setDataAndType(imageUri, "image/*");
        crop.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        crop.putExtra("crop", "true");
        crop.putExtra("aspectX", 1);
        crop.putExtra("aspectY", 1);
        if (crop.resolveActivity(fragment.getContext().getPackageManager()) == null) {
            callback.onCropImage(imageUri);
            return;
        }
        cropUri = newImageUri(fragment.getContext());
        crop.putExtra(MediaStore.EXTRA_OUTPUT, cropUri);
        fragment.startActivityForResult(crop, REQUEST_CROP);
    }

    /**
     * A new, empty picture in the phone's pictures, for the camera or the cropping screen to fill.
     */
    private static Uri newImageUri(Context context) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        return context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }
}
