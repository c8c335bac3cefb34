/*
 * Gets camera permission, then hands off to the zxing CaptureActivity and passes its scan result
 * back to whoever started this screen. Permission flows through onCreate, an optional rationale
 * dialog and onRequestPermissionsResult, all keyed by request code 1. Once permission is granted,
 * it ends in showScan. The scan itself returns under REQ_CODE. A denial, or the dialog's cancel
 * button, finishes the activity without setting a result.
 */
package com.zenvafen.app;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import com.google.zxing.activity.CaptureActivity;

public class ScanActivityV5 extends AppCompatActivity {

    /**
     * Request code for the scan activity. It is also the result code sent back to the caller, so
     * callers must check for 1020 rather than RESULT_OK.
     */
    private static final int REQ_CODE = 1020;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan);

        // If permission is already granted, scanning starts at once. Otherwise the system
        // permission dialog is shown, preceded by a rationale dialog when the user has denied it
        // before.
        if (ActivityCompat.checkSelfPermission(ScanActivityV5.this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(ScanActivityV5.this, Manifest.permission.CAMERA)) {// 如果没有权限，先查看是不是已经被拒绝过，拒绝过就进入弹窗提示用户为什么要开启该权限

                new AlertDialog.Builder(ScanActivityV5.this).setTitle("title")
                        .setPositiveButton("ok", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                ActivityCompat.requestPermissions(ScanActivityV5.this, new String[]{Manifest.permission.CAMERA}, 1);
                            }
                        }).setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        finish();
                    }
                }).create().show();
            } else {
                // 申请相机权限弹窗
                ActivityCompat.requestPermissions(ScanActivityV5.this, new String[]{Manifest.permission.CAMERA}, 1);
            }
        } else {
            showScan();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Only request code 1, the camera request, is handled here. An empty grant array is
        // treated as a denial.
        if (requestCode == 1) {// 如果请求码是之前自定义的1那就代表是相机的权限
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {// 如果申请权限结果不为空且是同意
                Toast.makeText(ScanActivityV5.this, "已授权打开相机权限", Toast.LENGTH_SHORT).show();
                showScan();
            } else {
                Toast.makeText(ScanActivityV5.this, " 请先打开相机权限", Toast.LENGTH_SHORT).show();
                finish();
            }
        }
    }

    private void showScan() {
        Intent intent = new Intent(this, CaptureActivity.class);
        startActivityForResult(intent, REQ_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 扫描二维码/条码回传
        if (requestCode == REQ_CODE) {
            if (data != null) {
                String content = data.getStringExtra("qrcode_result");
                Bitmap bitmap = data.getParcelableExtra("qrcode_bitmap");
                data.putExtra("qrcode_result", content);
                setResult(REQ_CODE, data);
            }
            finish();
        }
    }

    private void showToast(String msg) {
        Toast.makeText(this, "" + msg, Toast.LENGTH_SHORT).show();
    }
}
