/*
 * Shows the signed-in user's name, a department-and-role line and a short text avatar, plus a menu
 * whose items open settings, profile or about screens, share a download link or run an update
 * check. Menu clicks arrive through MenuClick, which the adapter calls once this fragment is set
 * as its listener. A bottom dialog built by startCameraOrGallery offers camera or gallery through
 * a shared ImagePicker, and activity and permission results are passed on to that picker. A
 * cropped image is uploaded with the loading dialog shown until the server answers, and on success
 * it replaces the text avatar.
 */
package com.zenvafen.app.fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.yunzai.app.setting.Settings;
import com.zenvafen.app.AboutActivity;
import com.zenvafen.app.AboutMeActivity;
import com.zenvafen.app.AppApplication;
import com.zenvafen.app.R;
import com.zenvafen.app.adapter.MineListAdapter;
import com.zenvafen.app.base.BaseFragment;
import com.zenvafen.app.mine.SettingsActivity;
import com.zenvafen.app.network.ImageNetWorkCallBack;
import com.zenvafen.app.network.NetWorkManager;
import com.zenvafen.app.utils.FileUtil;
import com.zenvafen.app.view.CircleRelativeLayout;
import com.zenvafen.app.view.NoScrollListView;
import com.zenvafen.app.view.imagepicker.ImagePicker;
import com.zenvafen.appupdate.AppCheckUpManagers;
import com.zenvafen.lib.utils.ShareUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import com.zenvafen.lib.data.UserInfo;

/**
 * 我的
 */
public class MineFragment extends BaseFragment implements MineListAdapter.MenuClickInterface {
    @Bind(R.id.ivUserIcon) CircleImageView ivUserIcon;
    @Bind(R.id.tvLoginName) TextView tvLoginName;
    @Bind(R.id.tvRole) TextView tvRole;
    @Bind(R.id.mineMenuListView) NoScrollListView mineMenuListView;
    @Bind(R.id.default_head_photo) TextView default_head_photo;
    @Bind(R.id.user_head_photo_layout) CircleRelativeLayout user_head_photo_layout;

    /**
     * One picker instance both starts camera or gallery and receives the forwarded activity and
     * permission results.
     */
    private ImagePicker imagePicker = new ImagePicker();

    /**
     * Replaced each time startCameraOrGallery runs; DialogOnClickListener always dismisses the
     * latest one.
     */
    private Dialog dialog;
    private TextView tvCancel;
    private RelativeLayout cameraLayout;
    private RelativeLayout galleryLayout;

    @Override protected void initView() {

        mStatusBarView.setVisibility(View.GONE);
    }

    @Override protected int getLayoutId() {
        return R.layout.fragment_setting2;
    }

    @Override @SuppressLint("SetTextI18n") protected void initData() {
        UserInfo userInfo = AppApplication.getInstance().getAppConfig().getUserInfo();
        if (!TextUtils.isEmpty(userInfo.getRealName())) {
            tvLoginName.setText(userInfo.getRealName());
        }
        if (!TextUtils.isEmpty(String.valueOf(userInfo.getUserType()))) {
            if (userInfo.getDeptName() != null) {
                tvRole.setText(userInfo.getDeptName() + "-" + Settings.getInstance().userTypeName(userInfo.getUserType()));
            } else {
                tvRole.setText(Settings.getInstance().copyRightCompany() + "-" + Settings.getInstance().userTypeName(userInfo.getUserType()));
            }
        }
        if (!TextUtils.isEmpty(userInfo.getRealName())) {
            // Names longer than two characters show only their last two; for example "ABCD" has i
            // = 2 and shows "CD". Shorter names are shown whole.
            if (userInfo.getRealName().length() > 2) {
                int i = (userInfo.getRealName().length() - 2);
                default_head_photo.setText(userInfo.getRealName().substring(i));
            } else {
                default_head_photo.setText(userInfo.getRealName());
            }
        }
        MineListAdapter mineListAdapter = new MineListAdapter(getActivity());
        // Makes MenuClick on this fragment the adapter's click target.
        mineListAdapter.setMenuClickInterface(this);
        mineMenuListView.setAdapter(mineListAdapter);
    }

    @Override protected void initListener() {

    }

    @OnClick({ R.id.user_head_photo_layout }) void click(View view) {
        switch (view.getId()) {
            case R.id.user_head_photo_layout:
                break;
        }
    }

    private void startCameraOrGallery() {
        //处理底部栏和顶部栏
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        View v = inflater.inflate(R.layout.dialog_select_photo, null);
        dialog = new Dialog(getActivity(), R.style.NoBGDialog);

        // 将布局设置给Dialog
        dialog.setContentView(v, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
        dialog.setCancelable(true);
        // The window layout is set after show(); it fills the screen width, wraps its height and
        // sits at the bottom, and the decor padding is cleared so it reaches the screen edges.
        dialog.show();
        //获得dialog的window窗口
        Window window = dialog.getWindow();
        //设置dialog在屏幕底部
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setGravity(Gravity.BOTTOM);
        window.setAttributes(lp);

        //初始化控件
        cameraLayout = (RelativeLayout) v.findViewById(R.id.cameraLayout);
        // The dialog's camera, gallery and cancel views each get a DialogOnClickListener, which
        // picks its action by the clicked view's id.
        galleryLayout = (RelativeLayout) v.findViewById(R.id.galleryLayout);
        tvCancel = (TextView) v.findViewById(R.id.tvCancel);

        //绑定事件
        cameraLayout.setOnClickListener(new DialogOnClickListener());
        galleryLayout.setOnClickListener(new DialogOnClickListener());
        tvCancel.setOnClickListener(new DialogOnClickListener());
    }

    @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // super runs first; the picker then sees every request code and responds only to its own.
        imagePicker.onActivityResult(this, requestCode, resultCode, data);
    }

    @Override public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        imagePicker.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    /**
     * menuId is a string resource id supplied by the adapter; ids not matched below do nothing.
     */
    @Override public void MenuClick(int menuId) {
        switch (menuId) {
            case R.string.mine_list_setting://设置
                startActivity(new Intent(getActivity(), SettingsActivity.class));
                break;
            case R.string.mine_list_personal://个人中心
                startActivity(new Intent(getActivity(), AboutMeActivity.class));
                break;
            case R.string.mine_list_share://分享
                // The shared text is a welcome prefix, the app name, a colon and the update
                // download URL from settings.
                String shareContent = "欢迎下载" + getString(R.string.app_name) + ":" + Settings.getInstance().updateApkUrl();
                ShareUtil.shareText(getContext(), shareContent);
                break;
            case R.string.mine_list_checkupdate://检查版本
                try {
                    //这块是通过getPackageName()来获取版本号和包名的
                    PackageManager pm = getActivity().getPackageManager();
                    String packageName = getActivity().getPackageName();
                    PackageInfo pinfo = pm.getPackageInfo(packageName, 0);
                    int versionCode = pinfo.versionCode;
                    AppCheckUpManagers.getInstance().checkup2(getActivity(), packageName, versionCode, Settings.getInstance().appId(), Settings.getInstance().appKey(), getResources().getString(R.string.app_name), true);
                } catch (Exception e) {
                    e.fillInStackTrace();
                }
                break;
            case R.string.mine_list_aboutus://关于我们
                startActivity(new Intent(getActivity(), AboutActivity.class));
                break;
        }
    }

    /**
     * Only a finished crop starts an upload; a plain pick does nothing here.
     */
    ImagePicker.Callback callback = new ImagePicker.Callback() {
        @Override public void onPickImage(Uri imageUri) {
        }

        @Override public void onCropImage(Uri imageUri) {
            uploadImage(imageUri);
        }
    };

    /**
     * Resolves the content URI to a file path and uploads that file; the loading dialog is
     * cancelled in both callbacks before the UI work is posted.
     */
    private void uploadImage(final Uri imageUri) {
        AppApplication.getInstance().showLoadingDialog("", getResources().getString(R.string.text_uploading), getActivity());
        String realFilePath = FileUtil.getRealFilePath(getActivity(), imageUri);
        NetWorkManager.getInstance().uploadImage(realFilePath, new ImageNetWorkCallBack() {
            @Override public void success(final String result) {
                //取消loading加载框
                AppApplication.getInstance().cancelLoadingDialog();
                getActivity().runOnUiThread(new Runnable() {
                    @Override public void run() {
                        // The avatar shows the local image from imageUri rather than anything from
                        // the server reply.
                        ivUserIcon.setImageURI(imageUri);
                        default_head_photo.setVisibility(View.GONE);
                        ivUserIcon.setVisibility(View.VISIBLE);

                        String url = result;
                    }
                });
            }

            @Override public void fail(final String msg) {
                //取消loading加载框
                AppApplication.getInstance().cancelLoadingDialog();
                getActivity().runOnUiThread(new Runnable() {
                    @Override public void run() {
                        Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
    }

    /**
     * Camera and gallery each start the picker with callback and then dismiss the dialog; cancel
     * only dismisses it.
     */
    private class DialogOnClickListener implements View.OnClickListener {
        @Override public void onClick(View view) {
            switch (view.getId()) {
                case R.id.cameraLayout:
                    imagePicker.startCamera(MineFragment.this, callback);
                    dialog.dismiss();
                    break;
                case R.id.galleryLayout:
                    imagePicker.startGallery(MineFragment.this, callback);
                    dialog.dismiss();
                    break;
                case R.id.tvCancel:
                    dialog.dismiss();
                    break;
            }
        }
    }
}
