/*
 * Builds its view holder in initView and passes it this fragment, then waits for the holder to
 * call verifyIdentity. That method sends the name and ID number through ApiClient.authorize and,
 * on a successful check, asks ApiClient to refetch user info. The other lifecycle hooks are empty,
 * so this fragment reads no arguments or saved state and ignores events.
 */
package com.dorvavio.smartbike.mvp.block.verification.verificateidcard;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.lzy.okgo.model.Response;
import com.dorvavio.smartbike.R;
import com.dorvavio.smartbike.base.base.BaseFragment;
import com.dorvavio.smartbike.base.base.JsonCallback;
import com.dorvavio.smartbike.bean.httpbean.AuthorizeBean;
import com.dorvavio.smartbike.eventbus.FourComponentsEvent;
import com.dorvavio.smartbike.mvp.model.api.ApiClient;
import com.dorvavio.smartbike.widget.dialog.ToastUtil;

/**
 * Identity step; it sends the name and ID card number to the server for checking.
 */
public class VerificateIDcardFragment extends BaseFragment<VerificateIDcardPresenter> implements VerificateIDcardView {
    
    @Override
    protected void handleArguments(Bundle bundle) {

    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {

    }

    @Override
    protected void initView(View view) {
        // The holder receives this fragment as its second argument, and the fragment implements
        // VerificateIDcardView, which declares verifyIdentity.
        this.view = new VerificateIDcardViewHolder(context, this, view);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_verificateidcard;
    }

    @Override
    protected void onFourCompoentsEvent(FourComponentsEvent event) {

    }

    @Override
    protected void initListeners() {

    }

    @Override
    public void verifyIdentity(String name, String idcardNum) {
        ApiClient.getInstance().authorize(name, idcardNum, new JsonCallback<AuthorizeBean>(AuthorizeBean.class) {
            @Override
            protected void onDataSuccess(Response<AuthorizeBean> response) {
                // A check that fails only shows a toast; user info is refetched only when the
                // check succeeds.
                if (response.body().getData().isSuccess()) {
                    ToastUtil.show(context, "认证成功");
                    // ApiClient's own UserinfoCallback receives the refreshed data, and this
                    // fragment does not read it.
                    ApiClient.getInstance().requestUserinfo(new ApiClient.UserinfoCallback());
                } else {
                    ToastUtil.show(context, "认证失败");
                }
            }
        });
    }
}
