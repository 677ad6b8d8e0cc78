/*
 * Shows the signed-in user's profile from values cached in SPUtils, and lets the user change the
 * nickname, replace the avatar, open the credit and verification screens, or log out. The views
 * are refilled from storage by setUserInfo on every onResume. Each edit goes through a fresh
 * ChangeUserInfoPresenter, whose results come back through the ChangeUserInfoCallBack methods
 * here; those methods write new values back to SPUtils and refresh the views. An avatar change
 * runs as a chain of gallery pick, square crop and multipart upload, with each step started from
 * onActivityResult. Logout clears stored user data, closes this screen and MainActivity, and opens
 * PhoneVerifyActivity.
 */
package net.dorlazo.smartbike.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v7.widget.Toolbar;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.Glide;
import com.kevin.crop.UCrop;

import java.io.File;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

import net.dorlazo.smartbike.R;
import net.dorlazo.smartbike.adapter.SelectableListAdapter;
import net.dorlazo.smartbike.bean.LogoutBean;
import net.dorlazo.smartbike.bean.User;
import net.dorlazo.smartbike.bean.UserInfoBean;
import net.dorlazo.smartbike.network.callBack.ChangeUserInfoCallBack;
import net.dorlazo.smartbike.network.presenter.ChangeUserInfoPresenter;
import net.dorlazo.smartbike.utils.ActivityManagerUtils;
import net.dorlazo.smartbike.utils.AppUtils;
import net.dorlazo.smartbike.utils.SPUtils;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class UserInfoActivity extends BaseActivity implements ChangeUserInfoCallBack {

    /**
     * Holds the last dialog built by showInputDialog or showConfirmDialog; each call replaces it.
     */
    private MaterialDialog dialog;
    /**
     * Last text confirmed in the nickname dialog, sent to the presenter at once.
     */
    private String inputNickName;

    /**
     * Built by setUserInfo only when a stored nickname exists; onSuccess edits its nickname in
     * place, and the list click for row 2 reads its verification flag.
     */
    private UserInfoBean userInfoBean;
    private SelectableListAdapter adapter;

    /**
     * Set by startCropActivity to the fixed cache file that receives the cropped image.
     */
    private Uri destinationUri;

    /**
     * Tells a gallery result apart from a crop result (UCrop.REQUEST_CROP) in onActivityResult.
     */
    private static final int GALLERY_REQUEST_CODE = 1000;
    /**
     * Path on external storage that deleteTempPhotoFile removes before each upload.
     */
    private String tempPhotoPath = Environment.getExternalStorageDirectory() + File.separator + "photo.jpeg";

    /**
     * Filled by ButterKnife.bind in onCreate; the views are not set before that call.
     */
    @BindView(R.id.toolbar_user_info)
    Toolbar toolbar;
    @BindView(R.id.iv_user_info_avatar)
    ImageView ivUserAvatar;
    @BindView(R.id.tv_user_info_nick_name)
    TextView tvNickName;
    @BindView(R.id.tv_user_credit_value)
    TextView tvUserCreditValue;
    @BindView(R.id.lv_user_info)
    ListView lvUserInfo;
    @BindView(R.id.rl_user_logout)
    RelativeLayout rlUserLogout;

    /**
     * The layout must be set before ButterKnife.bind, because binding looks views up in it, and
     * initActions needs the bound views. Profile data is not loaded here; onResume does that.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_user_info);
        ButterKnife.bind(this);

        initToolBarWithBackAction(toolbar, getResources().getString(R.string.text_toolbar_user_info));

        initActions();
    }

    /**
     * Calls initUserData first, then returns a new presenter with this activity as its callback,
     * so every request gets its own presenter instance.
     */
    public ChangeUserInfoPresenter getPresenter() {
        initUserData();
        return new ChangeUserInfoPresenter(this);
    }

    /**
     * get userData from SharePreference and setAdapter to fill userInfo
     */
    public void setUserInfo() {
        // The avatar loads only when the stored URL is longer than one character; otherwise the
        // current image is left as it is.
        if (SPUtils.getString(this, "user_avatar_url").length() > 1) {
            loadImageUrl(SPUtils.getString(this, "user_avatar_url"));
        }
        // A stored nickname marks that profile data exists; without one, the bean, labels and
        // adapter are left unset.
        if (!TextUtils.isEmpty(SPUtils.getString(this, "user_nick_name"))) {
            userInfoBean = new UserInfoBean();
            User user = new User();
            user.setNickName(SPUtils.getString(this, "user_nick_name"));
            user.setPhoneNumber(SPUtils.getString(this, "user_phone_number"));
            user.setCreditValue(SPUtils.getInt(this, "user_credit_value"));
            user.setIsVerification(SPUtils.getString(this, "user_is_cert"));
            userInfoBean.setUserData(user);
            tvNickName.setText(user.getNickName());
            // For example, a stored credit of 95 shows as the fixed prefix followed by "95 >".
            tvUserCreditValue.setText("信用" + String.valueOf(user.getCreditValue()) + " >");
            // A new adapter is built on each call, and so on each resume, so the list shows the
            // latest stored values.
            adapter = new SelectableListAdapter(this, userInfoBean);
            lvUserInfo.setAdapter(adapter);
        }
    }

    /**
     * init all onClickAction here
     */
    public void initActions() {
        ivUserAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Picks from MediaStore's external images, limited to image/jpeg; the chosen URI
                // returns in onActivityResult under GALLERY_REQUEST_CODE.
                Intent pickIntent = new Intent(Intent.ACTION_PICK, null);
                pickIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/jpeg");
                startActivityForResult(pickIntent, GALLERY_REQUEST_CODE);
            }
        });

        tvUserCreditValue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jumpTo(CreditActivity.class);
            }
        });

        rlUserLogout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This only asks for confirmation; logout starts from the dialog's positive
                // button.
                showConfirmDialog(UserInfoActivity.this);
            }
        });

        lvUserInfo.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Row 0 opens the nickname dialog prefilled with the current label text, and row 2
                // checks the verification flag; every other row does nothing.
                switch (position) {
                    case 0:
                        showInputDialog(UserInfoActivity.this, tvNickName.getText().toString());
                        break;
                    case 2:
                        // A flag of "1" counts as verified and shows a toast; any other value
                        // opens VerificationActivity.
                        if (userInfoBean.getUserData().getIsVerification().equals("1")) {
                            Toast.makeText(getApplicationContext(), "已认证", Toast.LENGTH_SHORT).show();
                        } else {
                            jumpTo(VerificationActivity.class);
                        }
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * load user avatar with Glide, cropped to a circle
     */
    public void loadImageUrl(String url) {
        // Crops the image to a circle and draws the result from Glide's shared bitmap pool.
        Glide.with(this).load(url)
                .bitmapTransform(new CropCircleTransformation(Glide.get(this).getBitmapPool()))
                .into(ivUserAvatar);
    }

    /**
     * start crop native photo (share to crop module)
     */
    public void startCropActivity(Uri uri) {
        // Uses a fixed file name in the app cache directory, so each crop overwrites the previous
        // output.
        destinationUri = Uri.fromFile(new File(getCacheDir(), "crop-image.jpeg"));

        // Sets a 1:1 ratio and caps the size at 512x512, so a 3000x2000 pick becomes a square at
        // most 512 pixels wide. CropPictureActivity shows the crop screen, and the result returns
        // under UCrop.REQUEST_CROP.
        UCrop.of(uri, destinationUri)
                .withAspectRatio(1, 1)
                .withMaxResultSize(512, 512)
                .withTargetActivity(CropPictureActivity.class)
                .start(this);
    }

    /**
     * crop success, upload the cropped image as avatar
     *
     * @param result
     */
    private void handleCropResult(Intent result) {
        deleteTempPhotoFile();
        final Uri resultUri = UCrop.getOutput(result);
        if (resultUri != null) {
            // Decodes the escaped file URI path into a filesystem path, so %20 becomes a space.
            File file = new File(Uri.decode(resultUri.getEncodedPath()));
            // Sends the file as form field "userico" under its own file name.
            MultipartBody.Part portrait = MultipartBody.Part.createFormData("userico", file.getName(),
                    RequestBody.create(MediaType.parse("multipart/form-data"), file));
            // Closed by disMissDialog in onChangeUserAvatarSuccess or onChangeUserAvatarError.
            showProgressDialog(this, "提示", "正在上传...");
            // The request is signed with the user id, sign and timestamp from the base activity's
            // helpers.
            getPresenter().uploadAvatar(getRequestUserId(), getSign(), getTimeStamp(),
                    portrait);
        } else {
            // If crop output is missing, no upload starts and only the toast appears.
            Toast.makeText(getApplicationContext(), "无法剪切选择图片", Toast.LENGTH_SHORT).show();
        }
    }

    private void deleteTempPhotoFile() {
        File tempFile = new File(tempPhotoPath);
        // Only an existing regular file is deleted; the result of delete is not checked.
        if (tempFile.exists() && tempFile.isFile()) {
            tempFile.delete();
        }
    }

    /**
     * handle gallery pick and crop results
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results skip both branches.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case GALLERY_REQUEST_CODE:
                    // The picked image's URI goes straight to cropping.
                    startCropActivity(data.getData());
                    break;
                // crop request code
                case UCrop.REQUEST_CROP:
                    handleCropResult(data);
                    break;
                default:
                    break;
            }
        }
        // Every result, handled or not, is also passed on to the superclass.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Opens the target screen and keeps this one on the back stack.
     */
    private void jumpTo(Class activity) {
        startActivity(new Intent(this, activity));
    }

    /**
     * update nickName dialog
     *
     * @param context
     * @param preNickName
     */
    public void showInputDialog(Context context, String preNickName) {
        // The dialog opens prefilled with preNickName. The input callback runs with the confirmed
        // text, and the empty negative callback just lets the dialog close.
        dialog = new MaterialDialog.Builder(context)
                .title(getResources().getString(R.string.text_dialog_title_change_nickname))
                .inputType(InputType.TYPE_CLASS_TEXT)
                .input(getResources().getString(R.string.text_dialog_title_change_nickname_hint),
                        preNickName, new MaterialDialog.InputCallback() {
                            @Override
                            public void onInput(@NonNull MaterialDialog dialog, CharSequence input) {

                                inputNickName = input.toString();
                                Log.v("inputNickName", "----------->" + inputNickName);

                                // The reply arrives in onSuccess or onError; the stored nickname
                                // changes only in onSuccess.
                                getPresenter().changeUserNickName(getRequestUserId(),
                                        getSign(), getTimeStamp(), inputNickName);
                            }
                        })
                .positiveText(getResources().getString(R.string.text_positive))
                .negativeText(getResources().getString(R.string.text_negative))
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                    }
                })
                .show();
    }

    /**
     * logout dialog
     *
     * @param context
     */
    public void showConfirmDialog(final Context context) {
        // The negative button only closes the dialog; the positive button starts the logout
        // request.
        dialog = new MaterialDialog.Builder(context)
                .title(getResources().getString(R.string.text_dialog_title_logout))
                .content(getResources().getString(R.string.text_dialog_title_logout_content))
                .positiveText(getResources().getString(R.string.text_logout))
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        // Closed again by onLogoutSuccess or onLogoutError.
                        showProgressDialog(UserInfoActivity.this,
                                getResources().getString(R.string.text_dialog_title),
                                getResources().getString(R.string.text_dialog_title_logout_loading));
                        getPresenter().userLogout(getRequestUserId(), getSign(),
                                getTimeStamp());
                    }
                })
                .negativeText(getResources().getString(R.string.text_negative))
                .show();
    }

    /**
     * Clear User Info After Logout
     */
    public void clearUserInfo() {
        AppUtils.clearUserInfo(this);
    }

    /**
     * logout success then jump to Login
     */
    public void logoutSuccessThanJump() {
        // Stored user data is cleared before anything else. This screen finishes,
        // ActivityManagerUtils is asked to finish MainActivity too, and then the phone login
        // screen opens.
        clearUserInfo();
        finish();
        ActivityManagerUtils.getInstance().finishActivityclass(MainActivity.class);
        jumpTo(PhoneVerifyActivity.class);
        Toast.makeText(getApplicationContext(),
                getResources().getString(R.string.text_logout_success), Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Refreshing on each resume makes changes saved by other screens show when the user
        // returns.
        setUserInfo();

    }

    /**
     * change userNickName success
     *
     * @param userInfoBean
     */
    @Override
    public void onSuccess(UserInfoBean userInfoBean) {
        Toast.makeText(getApplicationContext(), "修改成功", Toast.LENGTH_SHORT).show();
        // The new nickname is saved first, and the label then reads it back from storage.
        SPUtils.putString(this, "user_nick_name", userInfoBean.getUserData().getNickName());
        tvNickName.setText(SPUtils.getString(this, "user_nick_name"));

        this.userInfoBean.getUserData().setNickName(userInfoBean.getUserData().getNickName());

        // Updating the shared bean and reattaching the adapter makes the list redraw with the new
        // nickname.
        adapter.setNewData(this.userInfoBean);
        lvUserInfo.setAdapter(adapter);

    }

    /**
     * change userNickName error
     */
    @Override
    public void onError() {
        Toast.makeText(getApplicationContext(), "修改失败", Toast.LENGTH_SHORT).show();
    }

    /**
     * change user avatar success
     *
     * @param userInfoBean
     */
    @Override
    public void onChangeUserAvatarSuccess(UserInfoBean userInfoBean) {
        // Closes the upload progress dialog. Storing the URL means later setUserInfo calls load
        // the new avatar as well.
        disMissDialog();
        Toast.makeText(getApplicationContext(), "上传头像成功", Toast.LENGTH_SHORT).show();
        SPUtils.putString(this, "user_avatar_url", userInfoBean.getUserData().getAvatar());
        loadImageUrl(SPUtils.getString(this, "user_avatar_url"));
        Log.v("UserAvatar", "=============>" + SPUtils.getString(this, "user_avatar_url"));
    }

    @Override
    public void onChangeUserAvatarError() {
        disMissDialog();
        Toast.makeText(getApplicationContext(), "上传头像失败", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onLogoutSuccess(LogoutBean logoutBean) {
        disMissDialog();
        // A state of "1" means the server accepted the logout; any other state keeps the user
        // signed in and shows a retry toast.
        if (logoutBean.getLogoutState().getState().equals("1")) {
            logoutSuccessThanJump();
        } else {
            Toast.makeText(getApplicationContext(), "注销失败, 请重试", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onLogoutError() {
        disMissDialog();
        // Reached when the request itself fails, not when the server refuses.
        Toast.makeText(getApplicationContext(), "注销失败, 请检查网络或重试", Toast.LENGTH_SHORT).show();
    }
}
