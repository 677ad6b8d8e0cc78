/*
 * Collects a bike fault report and posts it through FeedBackPresenter as a multipart form. The
 * report holds the chosen tags, a required bike number, optional remarks and one optional photo.
 * onCreate binds the views and fills the tag grid. Picking a photo copies it into the cache, shows
 * a preview and compresses it in the background into tempImageFile. On submit, checkEmptyAndSend
 * validates the form, builds a new multipart body and shows a progress dialog, which the
 * presenter's onFeedBackSuccess or onFeedBackError callbacks dismiss; deleting the preview clears
 * the photo state and makes picking possible again.
 */
package net.dorlazo.smartbike.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import net.dorlazo.smartbike.R;
import net.dorlazo.smartbike.adapter.FeedBackRVAdapter;
import net.dorlazo.smartbike.bean.FeedBackItemBean;
import net.dorlazo.smartbike.network.callBack.FeedBackCallBack;
import net.dorlazo.smartbike.network.presenter.FeedBackPresenter;
import net.dorlazo.smartbike.utils.AppUtils;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * @Description: 反馈界面
 */

public class FeedBackActivity extends BaseActivity implements FeedBackCallBack{

    private boolean isAddMore = false;
    // 临时照片(压缩后的照片)
    private File tempImageFile = null;
    /**
     * Tags the gallery pick so onActivityResult can recognise its answer; this is the only request
     * code handled there.
     */
    private static final int GALLERY_REQUEST_CODE = 1000;

    private FeedBackRVAdapter feedBackRVAdapter;
    @BindView(R.id.toolbar_feedback)
    Toolbar toolbar;
    @BindView(R.id.rv_feedback_tags)
    RecyclerView rvFeedBackTags;

    @BindView(R.id.iv_feed_picked_image)
    ImageView ivPickedImage;
    @BindView(R.id.rl_pick_images)
    RelativeLayout rlPickImages;
    private TextView tvPikeTip;

    @BindView(R.id.et_feedback_bike_number)
    EditText etBikeNumber;

    @BindView(R.id.et_feedback_bike_remarks)
    EditText etRemarks;
    @BindView(R.id.btn_feedback_submit)
    Button btnSubmit;

    /**
     * Built again on every submit and set to null when the photo is deleted, so it keeps nothing
     * from one submit to the next.
     */
    private MultipartBody.Builder builder;
    /**
     * Non-null only after a submit in this screen has built a body; deleting the photo clears it
     * again.
     */
    private RequestBody requestBody = null;

    /**
     * Both stay null unless the starting intent carries a non-empty latitude extra, and they go to
     * the presenter as they are.
     */
    private String longitude;
    private String latitude;

    private MaterialDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feed_back);
        ButterKnife.bind(this);
        initToolBarWithBackAction(toolbar, getResources().getString(R.string.text_toolbar_feedback));
        getExtraInfo();
        setFeedBackItemData();
        initPickerView();
        initActions();
        builder = new MultipartBody.Builder();
    }

    /**
     * Both coordinates are copied only when latitude is present and non-empty; longitude is not
     * checked, so it can still be null or empty.
     */
    private void getExtraInfo(){
        Intent intent = getIntent();
        if(TextUtils.isEmpty(intent.getStringExtra("latitude"))){
            return;
        }
        this.longitude = intent.getStringExtra("longitude");
        this.latitude = intent.getStringExtra("latitude");

    }

    /**
     * The submit call evaluates this target before its arguments, so initUserData runs before
     * getRequestUserId, getSign and getTimeStamp are read.
     */
    public FeedBackPresenter getPresenter(){
        initUserData();
        return new FeedBackPresenter(this);
    }

    public void initActions(){
        rlPickImages.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                startImagePickActivity();
            }
        });

        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkEmptyAndSend();
            }
        });

    }

    private void startImagePickActivity(){
        // Asks a gallery app for one JPEG image from the external images collection; its answer
        // arrives in onActivityResult under GALLERY_REQUEST_CODE.
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/jpeg");
        startActivityForResult(intent, GALLERY_REQUEST_CODE);
    }

    private void checkEmptyAndSend(){
        String wrongIds = "";
        String ids = null;

        // The tags come from the adapter's current selection and are joined with '|', then the
        // trailing one is cut: selected A and B give "A|B|", then "A|B". With no selection ids
        // stays null.
        List<String> contentList = feedBackRVAdapter.getSelectedItemData();
        if(contentList.size() > 0) {
            for (String content :
                    contentList) {
                wrongIds += content + "|";
            }
            ids = wrongIds.substring(0,wrongIds.length()-1);
            Log.v("params_id", "================>"+ids);
        }

        // Only the first failing check is shown: everything empty, then bike number, then tags.
        // Remarks and photo are optional, so a bike number and one tag are enough to send.
        if(ids == null
                && etBikeNumber.getText().toString().length()==0
                && etRemarks.getText().toString().length()==0
                && requestBody == null){
            Toast.makeText(getApplicationContext(), "请完善反馈信息后提交", Toast.LENGTH_SHORT).show();

        }else if(etBikeNumber.getText().toString().length() == 0){
            Toast.makeText(getApplicationContext(), "请填写车牌号码(必填)", Toast.LENGTH_SHORT).show();

        }else if(ids == null
                ||ids.length() <= 0){
            Toast.makeText(getApplicationContext(), "请选择反馈信息(必选)", Toast.LENGTH_SHORT).show();
        }
        else {
            // A fresh form each submit, so a retry after a failed one sends each part once.
            builder = new MultipartBody.Builder();
            builder.setType(MultipartBody.FORM);
            if(etRemarks.getText().toString().length() > 0){
                builder.addFormDataPart("wrong_info", etRemarks.getText().toString());
            }else{
                // An empty remark is sent as the string 0, so the wrong_info part is always
                // present.
                builder.addFormDataPart("wrong_info", "0");
            }

            // The photo part is added only if compression has already delivered a file; otherwise
            // the form is sent without it.
            if(tempImageFile != null){
                builder.addFormDataPart("wrong_img", tempImageFile.getName(),
                        RequestBody.create(MediaType.parse("multipart/form-data"), tempImageFile));
            }else{
                Log.v("tempImageFile", "================>tempImageFile = null");
            }

            requestBody = builder.build();

            showProgressDialog(this, "提示", "正在上传反馈信息...");
            // Sends, in one call, the user id, sign, timestamp, the '|'-joined tags, the bike
            // number, the body and the coordinates. The result comes back through
            // onFeedBackSuccess or onFeedBackError.
            getPresenter().doFeedBack(getRequestUserId(), getSign(), getTimeStamp(), ids,
                    etBikeNumber.getText().toString(), requestBody, longitude, latitude);

            Log.v("feedCoords", "lon:"+longitude+"   lat:"+latitude);
        }
    }

    private void initPickerView(){

        // The tip text sits inside the pick area, so it is looked up under rlPickImages rather
        // than bound.
        tvPikeTip = rlPickImages.findViewById(R.id.tv_pick_photo_view);

        // Tapping the preview asks for confirmation before the photo is removed.
        ivPickedImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                new MaterialDialog.Builder(FeedBackActivity.this)
                        .title(getResources().getString(R.string.text_dialog_title))
                        .content(getResources().getString(R.string.text_dialog_confirm_delete_pic))
                        .negativeText(getResources().getString(R.string.text_negative))
                        .positiveText(getResources().getString(R.string.text_positive))
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

                                // Undoes what onActivityResult set up. It hides the preview,
                                // forgets the compressed file and any built body, makes the pick
                                // area clickable again and restores the tip's theme colour.
                                AppUtils.releaseImageViewResouce(ivPickedImage);

                                ivPickedImage.setVisibility(View.GONE);
                                tempImageFile = null;
                                requestBody = null;
                                builder = null;
                                dialog.dismiss();

                                rlPickImages.setClickable(true);
                                tvPikeTip.setTextColor(getResources().getColor(R.color.theme_light_color));

                            }
                        }).show();
            }
        });

    }

    public void setFeedBackItemData(){
        // Each string in the feedback_item array becomes one selectable tag, laid out two per row.
        String[] feedbackContents = getResources().getStringArray(R.array.feedback_item);

        List<FeedBackItemBean> feedbackContentList = new ArrayList<>();
        for(String content:feedbackContents){
            feedbackContentList.add(new FeedBackItemBean(content));
        }
        feedBackRVAdapter = new FeedBackRVAdapter(this, feedbackContentList);
        rvFeedBackTags.setLayoutManager(new GridLayoutManager(this, 2));
        rvFeedBackTags.setAdapter(feedBackRVAdapter);
        feedBackRVAdapter.setOnItemClickListener(new FeedBackRVAdapter.OnFeedBackItemClickListener() {
            @Override
            public void onItemClick(View view, String data, int position) {

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Returns on cancel, on missing data, or on any result other than RESULT_OK, so the code
        // below sees only a successful pick.
        if (resultCode == RESULT_CANCELED) {
            return;
        }else if(data == null){
            return;
        }else{
            switch (resultCode){
                case RESULT_OK:
                    break;
                default:
                    return;
            }
        }
        switch (requestCode){
            case GALLERY_REQUEST_CODE:
                // Only one photo is allowed: the pick area stops taking clicks and its tip turns
                // grey until the preview is deleted.
                rlPickImages.setClickable(false);
                tvPikeTip.setTextColor(getResources().getColor(R.color.grey400));
                ivPickedImage.setVisibility(View.VISIBLE);
                // The preview loads straight from the URI, apart from the copy and compression
                // that follow.
                loadTempImage(data.getData());
                // The gallery answers with a content URI, whose path is no file path, so the image
                // is copied into the cache and compressed from there.
                File unCompressFile = new File(getCacheDir(), "feedback_picked.jpg");
                try (InputStream in = getContentResolver().openInputStream(data.getData());
                     OutputStream out = new FileOutputStream(unCompressFile)) {
                    // Copies 8 KB at a time until read reports the end of the stream. An
                    // IOException is only printed, and compression still starts on whatever was
                    // written.
                    byte[] buffer = new byte[8192];
                    for (int read; (read = in.read(buffer)) > 0; ) {
                        out.write(buffer, 0, read);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // Each pick reuses the same cache file name and so overwrites the previous copy.
                // Compression reports through the listener: only onSuccess sets tempImageFile, and
                // onError leaves it as it was.
                Luban.get(this).load(unCompressFile).putGear(Luban.THIRD_GEAR).setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(File file) {
                        tempImageFile = file;
                        Log.v("OnCompressListener", "压缩成功");
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.v("OnCompressListener", "压缩失败");
                    }
                }).launch();
                break;
        }
    }

    private void loadTempImage(Uri imagePath){
        // The preview skips the disk cache, shows a thumbnail at 0.3 of full size first and plays
        // no animation.
        Glide.with(getApplicationContext())
                .load(imagePath)
                .diskCacheStrategy(DiskCacheStrategy.NONE )
                .thumbnail(0.3f)
                .dontAnimate()
                .into(ivPickedImage);
    }

    @Override
    public void onFeedBackSuccess(ResponseBody responseBody) {
        // Closes the progress dialog opened before the request and leaves the screen; the body is
        // then read once to log the server's answer.
        disMissDialog();
        Toast.makeText(getApplicationContext(), "反馈成功!", Toast.LENGTH_SHORT).show();
        finish();
        try {
            Log.v("onFeedBackSuccess", "-------------->"+responseBody.string());
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFeedBackError() {
        // The form stays filled, so the user can submit it again as it is.
        disMissDialog();
        Toast.makeText(getApplicationContext(), "反馈失败,请重试", Toast.LENGTH_SHORT).show();
    }
}
