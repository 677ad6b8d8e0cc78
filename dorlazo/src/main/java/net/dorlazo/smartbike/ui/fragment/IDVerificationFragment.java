/*
 * Collects a real name and an ID number, checks that both are filled in and that the number has a
 * valid length, then sends them to an IDVerifyPresenter behind a progress dialog. The presenter
 * answers through onIDVerifySuccess or onIDVerifyError, and each closes the dialog. Only a check
 * value of "1" counts as success: it is stored under "user_is_cert", and the host activity, cast
 * in onAttach, is told to move on.
 */
package net.dorlazo.smartbike.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.afollestad.materialdialogs.MaterialDialog;

import net.dorlazo.smartbike.R;
import net.dorlazo.smartbike.app.BaseApplication;
import net.dorlazo.smartbike.bean.IDVerifyBean;
import net.dorlazo.smartbike.network.callBack.IDVerifyCallBack;
import net.dorlazo.smartbike.network.presenter.IDVerifyPresenter;
import net.dorlazo.smartbike.utils.SPUtils;

public class IDVerificationFragment extends BaseFragment implements IDVerifyCallBack {
    private String idNumber;
    private String realName;
    private Unbinder unbinder;
    OnFinishIDVerificationListener onFinishIDVerificationListener;
    private MaterialDialog dialog;
    @BindView(R.id.et_register_real_name)
    EditText etRealName;
    @BindView(R.id.et_register_id_number)
    EditText etIdNumber;
    @BindView(R.id.btn_id_verification)
    Button btnVerification;

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, final Bundle savedInstanceState) {
        return inflater.inflate(R.layout.layout_fragment_id_verification, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        initActions();
    }

    public IDVerifyPresenter getPresenter(){
        initUserData();
        return new IDVerifyPresenter(this);
    }

    public void initActions(){
        btnVerification.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both fields must be non-empty before the length check. Otherwise only the "fill
                // in" toast appears.
                if(isEditTextNotNull()){
                    idNumber = etIdNumber.getText().toString();
                    realName = etRealName.getText().toString();
                    // Only the character count is checked, not the characters. Example: 18 or 15
                    // characters pass, while 17 shows the length toast and sends nothing.
                    if (idNumber.length() != 18 && idNumber.length() != 15){
                        Toast.makeText(getActivity().getApplicationContext(),"身份证号码长度有误",Toast.LENGTH_SHORT).show();
                    } else {
                        showProgressDialog(getActivity(),getResources().getString(R.string.text_dialog_title),"正在提交验证...");
                        // getPresenter() runs before the argument calls, so initUserData comes
                        // before getUserId, getSign and getTimeStamp are read.
                        getPresenter().doIDVerify(getUserId(),getSign(),getTimeStamp(),idNumber,realName);
                    }
                } else {
                    Toast.makeText(getActivity().getApplicationContext(),"请完善需填信息",Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Returns Boolean rather than boolean. It is false when either field is empty.
     */
    public Boolean isEditTextNotNull(){
        return !(TextUtils.isEmpty(etRealName.getText()) ||
                TextUtils.isEmpty(etIdNumber.getText()));
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            onFinishIDVerificationListener = (OnFinishIDVerificationListener) activity;
        } catch (ClassCastException e){
            throw new ClassCastException(activity.toString() + " must implement OnFinishIDVerificationListener");
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    public interface OnFinishIDVerificationListener{
        void onFinishIDVerification();
    }

    @Override
    public void onIDVerifySuccess( IDVerifyBean idVerifyBean) {
        disMissDialog();
        // The answer may come after the user left the screen: the application context stands in
        // for the gone activity, and only a shown screen moves on.
        if (idVerifyBean.getIdVerify().getCheckIdVerify().equals("1")){
            // The success value "1" itself is what gets stored, so the flag is only ever written
            // as "1".
            SPUtils.putString(BaseApplication.getInstance(), "user_is_cert", idVerifyBean.getIdVerify().getCheckIdVerify());
            Toast.makeText(BaseApplication.getInstance(),"认证成功",Toast.LENGTH_SHORT).show();
            if (isAdded()) onFinishIDVerificationListener.onFinishIDVerification();
        } else {
            Toast.makeText(BaseApplication.getInstance(),"认证失败，请重试",Toast.LENGTH_SHORT).show();

        }
    }

    @Override
    public void onIDVerifyError() {
        disMissDialog();
        Toast.makeText(BaseApplication.getInstance(),"认证失败，请重试或检查网络",Toast.LENGTH_SHORT).show();
    }

    /**
     * Unlike the deposit screen, this dialog keeps the default cancelable setting.
     */
    public void showProgressDialog(Activity context, String title, String content) {
         dialog = new MaterialDialog.Builder(context)
                .title(title)
                .content(content)
                .progress(true, 0)
                .show();
    }

    /**
     * Called by both presenter callbacks to close the dialog shown before the request.
     */
    public void disMissDialog(){
        dialog.dismiss();
    }
}
