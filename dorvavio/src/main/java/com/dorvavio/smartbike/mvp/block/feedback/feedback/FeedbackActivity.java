/*
 * Collects a feedback report and sends it to the server. Two picker screens send their results
 * back as FourComponentsEvent objects tagged with this class's request codes. onFourCompoentsEvent
 * stores the chosen behaviours and attached files, and submitFeedback later reads both fields.
 * Submission joins the behaviour numbers into one string and sends at most one file. It calls
 * ApiClient only when that string and the contact are both non-empty, and it shows a loading
 * dialog while the request runs.
 */
package com.dorvavio.smartbike.mvp.block.feedback.feedback;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.Request;
import com.dorvavio.smartbike.R;
import com.dorvavio.smartbike.base.base.BaseActivity;
import com.dorvavio.smartbike.base.base.JsonCallback;
import com.dorvavio.smartbike.bean.behavior.NumberTitleBehavior;
import com.dorvavio.smartbike.bean.httpbean.WronginfoBean;
import com.dorvavio.smartbike.eventbus.FourComponentsEvent;
import com.dorvavio.smartbike.mvp.model.api.ApiClient;
import com.dorvavio.smartbike.util.tools.CollectionUtil;
import com.dorvavio.smartbike.util.tools.IdGenerator;
import com.dorvavio.smartbike.widget.dialog.LoadingBuilder;
import com.dorvavio.smartbike.widget.dialog.LoadingDialog;
import com.dorvavio.smartbike.widget.dialog.ToastUtil;

import java.io.File;
import java.util.List;

public class FeedbackActivity extends BaseActivity<FeedbackPresenter> implements FeedbackView {

    /**
     * Codes come from IdGenerator; each incoming event's code is compared with them to tell a
     * behaviour-picker result from an image-picker result.
     */
    public static final int behaviorRequestCode = IdGenerator.generateId();
    public static final int imageRequestCode = IdGenerator.generateId();

    /**
     * Both lists stay null until the matching event arrives, and each new event replaces the
     * earlier selection instead of adding to it.
     */
    private List<NumberTitleBehavior> selectedBehaviors;
    private List<File> attachedFiles;

    @Override
    protected void initPresenter() {
        presenter = new FeedbackPresenterImpl(context, this, this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_feedback;
    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void handleArguments(Bundle bundle) {

    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {

    }

    @Override
    protected void onFourCompoentsEvent(FourComponentsEvent event) {
        if (event.getCode() == behaviorRequestCode)
            selectedBehaviors = event.getBundle().getParcelableArrayList("data");
        if (event.getCode() == imageRequestCode)
            attachedFiles = CollectionUtil.toFiles(event.getBundle().getStringArrayList("data"));
    }

    @Override
    public void submitFeedback(String description, String contact) {
        // Null when no behaviour was chosen, which makes the check below refuse to submit and show
        // the incomplete-input toast.
        String weight = joinNumbers(selectedBehaviors);
        // Only the first attached file is sent; with no attachments the image argument is null.
        File image = !CollectionUtil.isEmpty(attachedFiles) ? attachedFiles.get(0) : null;


        if (!TextUtils.isEmpty(weight) && !TextUtils.isEmpty(contact))
            ApiClient.getInstance().submitFeedback(weight, contact, description, image, null, null,
                    new JsonCallback<WronginfoBean>(WronginfoBean.class) {
                        @Override
                        public void onStart(Request<WronginfoBean, ? extends Request> request) {
                            super.onStart(request);
                            LoadingDialog.show(new LoadingBuilder(context).setMessage("正在反馈中...", null));
                        }

                        @Override
                        protected void onDataSuccess(Response<WronginfoBean> response) {
                            // When the body reports no success, nothing is shown here and the
                            // screen stays open, so the user can submit again.
                            if (response.body().getData().isSuccess()) {
                                ToastUtil.show(context, "感谢您的反馈，反馈成功");
                                finish();
                            }
                        }

                        @Override
                        public void onFinish() {
                            super.onFinish();
                            // Closes the dialog that onStart opened.
                            LoadingDialog.dismiss();
                        }
                    });

        else
            ToastUtil.show(context, "请填写完整反馈信息");
    }

    /**
     * Appends each number followed by a pipe, so numbers 3 and 5 give "3|5|", which ends with the
     * separator. An empty or null list yields null rather than an empty string, and the caller
     * relies on that to block submission.
     */
    private static String joinNumbers(List<NumberTitleBehavior> behaviors) {
        if (CollectionUtil.isEmpty(behaviors))
            return null;

        String result = "";
        for (NumberTitleBehavior behavior : behaviors) {
            result += behavior.getNumber() + "|";
        }

        return result;
    }

}
