/*
 * Shows a dialog with three password fields and two buttons. Its title and button labels come from
 * the arguments set by newInstance, which initUI applies after binding. The left button checks the
 * input in order: old password filled, new password filled, old password matching the stored user,
 * and confirmation matching the new password. It stops at the first failure with a toast and the
 * dialog stays open. When every check passes the new password goes to leftScriptButton and the
 * dialog closes; the right button only closes it.
 */
package com.zenvafen.app.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.velsaza.page.fragment.AbsDialogFragment;
import com.zenvafen.app.R;
import com.zenvafen.lib.data.manager.DataManager;
import com.zenvafen.lib.utils.ToastFactory;

/**
 * <br><b>功能描述：密码修改类。</b>
 */

public class InputDialogFragment extends AbsDialogFragment {
    private static final String TITLE = "title";
    
    private static final String BTN_LEFT_TEXT = "btnLeftText";
    private static final String BTN_RIGHT_TEXT = "btnRightText";
    /**
     * The bound fields and click are package-private because the view binder in this package
     * assigns and calls them directly.
     */
    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.oldPasswordEditText)
    EditText oldPasswordEditText; //原密码
    @Bind(R.id.newPasswordEditText)
    EditText newPasswordEditText; //新密码
    @Bind(R.id.againPasswordEditText)
    EditText againPasswordEditText;    //再次确定密码
    @Bind(R.id.btnLeft)
    TextView btnLeft;
    @Bind(R.id.btnRight)
    TextView btnRight;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle has to run in onCreate, before the dialog is built, for the untitled theme to
        // take effect.
        setStyle(STYLE_NO_TITLE, android.R.style.Theme_Material_Light_Dialog_MinWidth);
    }

    public static InputDialogFragment newInstance(String title, String btnLeftText, String btnRightText) {
        InputDialogFragment inputDialogFragment = new InputDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString(TITLE, title);
        bundle.putString(BTN_LEFT_TEXT, btnLeftText);
        bundle.putString(BTN_RIGHT_TEXT, btnRightText);
        inputDialogFragment.setArguments(bundle);
        return inputDialogFragment;
    }

    @Override
    protected View getCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating with a null parent means the root element's layout params are not resolved
        // against a container.
        return inflater.inflate(R.layout.fragment_dialog_input, null);
    }

    @Override
    protected void initUI(View root) {
        Bundle bundle = getMyArguments();
        title.setText(bundle.getString(TITLE));
        btnLeft.setText(bundle.getString(BTN_LEFT_TEXT));
        btnRight.setText(bundle.getString(BTN_RIGHT_TEXT));
    }

    @OnClick({R.id.btnLeft, R.id.btnRight})
    void click(View view) {
        switch (view.getId()) {
            case R.id.btnLeft:
                // With no leftScriptButton set, the left button skips every check and falls into
                // default, just closing the dialog.
                if (leftScriptButton != null) {
                    String oldPassword = oldPasswordEditText.getText().toString();
                    String newPassword = newPasswordEditText.getText().toString();
                    String againPassword = againPasswordEditText.getText().toString();
                    if (TextUtils.isEmpty(oldPassword)) {
                        ToastFactory.showTextShortToast(getContext(), "请输入旧密码");
                        break;
                    }
                    if (TextUtils.isEmpty(newPassword)) {
                        ToastFactory.showTextShortToast(getContext(), "请输入新密码");
                        break;
                    }
                    if (!DataManager.getDBUserInfo().getPassword().equals(oldPassword)) {
                        ToastFactory.showTextShortToast(getContext(), "旧密码不正确");
                        break;
                    }
                    // An empty confirmation is caught here rather than by its own check: for
                    // example, new "ab12" and confirmation "" differ, so the toast shows and the
                    // dialog stays open.
                    if (!againPassword.equals(newPassword)) {
                        ToastFactory.showTextShortToast(getContext(), "两次密码不同，请重新输入");
                        break;
                    }
                    // There is no break after this call, so a successful submission falls through
                    // to default and closes the dialog.
                    leftScriptButton.buttonClick(newPassword);
                }
            default:
                dismissAllowingStateLoss();
                break;
        }
    }
}
