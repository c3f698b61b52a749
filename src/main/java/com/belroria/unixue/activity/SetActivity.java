/*
 * Edits the logged-in user's profile (avatar, nickname, real name, gender and address), which
 * lives in the shared Deeper.user object. setData fills the form from that object, and the gender
 * buttons write straight back into it. For the avatar, the user picks a camera or gallery image; a
 * gallery image is cropped into a timestamped file, then the result is scaled with 320 and
 * uploaded, and the returned server path goes to reqUpdate(false, path), which sends the whole
 * profile. The submit button calls reqUpdate(true, current icon), which checks the fields, writes
 * them into the shared user, sends the update, and puts the old text values back if it fails.
 * imageFileName carries the target file path across the trip to the external camera or crop
 * activity and is saved in instance state.
 */
package com.belroria.unixue.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.belroria.unixue.R;
import com.belroria.unixue.deeper.Deeper;
import com.belroria.unixue.entity.DialogHeaderEntity;
import com.belroria.unixue.entity.NetErrorEntity;
import com.belroria.unixue.image.DisplayImageOptionsUtil;
import com.belroria.unixue.image.ImageUrlUtil;
import com.belroria.unixue.net.LibBaseProtocol;
import com.belroria.unixue.net.UpdateInfoProtocol;
import com.belroria.unixue.net.UploadProtocol;
import com.belroria.unixue.util.CheckUtil;
import com.belroria.unixue.util.DialogUtil;
import com.belroria.unixue.util.IntentUtil;
import com.belroria.unixue.util.LogUtil;
import com.belroria.unixue.util.PictureUtil;
import com.belroria.unixue.util.StorageUtil;
import com.belroria.unixue.util.TheImgUtil;
import com.belroria.unixue.util.ToastUtil;

import java.io.File;
import java.util.Date;

import org.apache.http.Header;

/**
 * @ClassName: SetActivity
 * @Description: 个人资料设置页面
 */
public class SetActivity extends BaseActivity implements View.OnClickListener {
    // 选择图片
    public final static int ALBUM_PIC = 5101; // 从相册获取图片
    /**
     * Gallery request code used on API 19 and above; its result is turned into a file path before
     * cropping.
     */
    public final static int ALBUM_MAX = 5102; // 从相册获取图片(KitKat)
    public final static int HEAD_CAMERA = 5103; // 从相机获取图片
    /**
     * Request code for the crop result, whose output is already written to imageFileName.
     */
    public final static int ALBUM_BACK = 5104; // 设置相册头像

    TextView tv_sex_male;
    TextView tv_sex_female;
    TextView tv_set_submit;
    ImageView iv_set_icon;
    EditText et_set_nick;
    EditText et_set_name;
    EditText et_set_addresss;
    LinearLayout ll_love;

    /**
     * Path of the file that the camera or crop activity writes to. It is set before the external
     * activity starts and read in onActivityResult, so it must survive recreation of this
     * activity.
     */
    private String imageFileName;

    /**
     * Server-side path returned by a successful upload, passed on as the new icon.
     */
    String resultpath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set);
        initView();
        setData();
        // The saved path is restored only on recreation. Without it a recreated activity would get
        // a camera or crop result with a null imageFileName.
        if (savedInstanceState != null) {
            imageFileName = savedInstanceState.getString("imageFileName");
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("imageFileName", imageFileName);
    }

    /**
     * 设置相关数据。
     */
    private void setData() {
        // Nothing is filled in when the shared user is absent. Empty fields keep the layout's
        // defaults.
        if (!CheckUtil.isEmpty(Deeper.user)) {
            if (!CheckUtil.isEmpty(Deeper.user.getIcon())) {
                ImageLoader.getInstance().displayImage(
                        ImageUrlUtil.getUrl(Deeper.user.getIcon()), iv_set_icon,
                        DisplayImageOptionsUtil.createDisplayImageOptions(0,
                                true, true, 126));
            }
            if (!CheckUtil.isEmpty(Deeper.user.getNick())) {
                et_set_nick.setText(Deeper.user.getNick());
                et_set_nick.setSelection(et_set_nick.getText().length());
            }
            if (!CheckUtil.isEmpty(Deeper.user.getName())) {
                et_set_name.setText(Deeper.user.getName());
                et_set_name.setSelection(et_set_name.getText().length());
            }
            // Gender 0 means not set and shows both buttons unselected; 1 selects male and 2
            // selects female. In this call the choose methods see the stored value unchanged: for
            // example, stored 1 with chooseMale keeps gender 1 and leaves isUpdate false.
            switch (Deeper.user.gender) {
                case 0:
                    tv_sex_female.setBackgroundResource(R.drawable.horzontal_group_view_item_bg2);
                    tv_sex_male.setBackgroundResource(R.drawable.horzontal_group_view_item_bg2);
                    break;
                case 1:
                    chooseMale();
                    break;
                case 2:
                    choosefemale();

                    break;
            }
            if (!CheckUtil.isEmpty(Deeper.user.getAddress())) {
                et_set_addresss.setText(Deeper.user.getAddress());
                et_set_addresss.setSelection(et_set_addresss.getText().length());
            }
        }
    }

    @Override
    public void initView() {
        setActionBarLeftBtn(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                finish();
            }
        }, R.drawable.common_left_arrow);
        setActionBarTitle(R.string.set_txt);
        tv_sex_male = (TextView) findViewById(R.id.tv_sex_male);
        tv_sex_female = (TextView) findViewById(R.id.tv_sex_female);
        tv_set_submit = (TextView) findViewById(R.id.tv_set_submit);
        iv_set_icon = (ImageView) findViewById(R.id.iv_set_icon);
        et_set_nick = (EditText) findViewById(R.id.et_set_nick);
        et_set_name = (EditText) findViewById(R.id.et_set_name);
        et_set_addresss = (EditText) findViewById(R.id.et_set_addresss);
        ll_love = (LinearLayout) findViewById(R.id.ll_love);
        tv_sex_male.setOnClickListener(this);
        tv_sex_female.setOnClickListener(this);
        tv_set_submit.setOnClickListener(this);
        iv_set_icon.setOnClickListener(this);
        ll_love.setOnClickListener(this);
        // Pan mode moves the window instead of resizing it when the keyboard opens, so the focused
        // field stays visible.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.tv_set_submit:
                // Submit passes the user's current icon, so it never changes the avatar; avatar
                // changes arrive only through the upload chain.
                reqUpdate(true, Deeper.user.getIcon());
                break;
            case R.id.iv_set_icon:
                // The camera choice stores a new target path and launches the camera. The album
                // choice opens a system picker whose request code depends on the API level.
                DialogUtil.getInstance().changeHeaderDialog(
                        SetActivity.this,
                        new DialogHeaderEntity("相机", "相册"),
                        new DialogUtil.CallDialogListener() {
                            @Override
                            public void clickCancel() {

                            }

                            @Override
                            public void clickCamera() {
                                toCrameView(HEAD_CAMERA);
                            }

                            @Override
                            public void clickAlbum() {
                                getHeadFromAlbum();
                            }
                        });
                break;
            case R.id.tv_sex_male:
                chooseMale();
                break;
            case R.id.tv_sex_female:
                choosefemale();
                break;
            case R.id.ll_love:
                // Opens the hobby screen and passes key_enter_set under KEY_enter.
                Intent avIntent = new Intent(context, AvocationActivity.class);
                avIntent.putExtra("KEY_enter",
                        "key_enter_set");
                startActivityWithAnimation(avIntent);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        // Cancelled or failed results are ignored, and the previous imageFileName stays as it was.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case ALBUM_PIC:
                    // Pre-KitKat gallery result: a new timestamped crop target is created, and the
                    // picked content Uri is cropped at size 126. The crop result comes back as
                    // ALBUM_BACK.
                    imageFileName = StorageUtil.getStorageDirectory()
                            + (new Date()).getTime() + ".jpg";
                    Uri uriCat2 = Uri.fromFile(new File(imageFileName));
                    Uri uri = data.getData();
                    toCatPhoto(uri, uriCat2, 126, ALBUM_BACK);
                    break;
                case ALBUM_MAX:
                    Uri uri_add = data.getData();
                    // KitKat+ gallery result: getPathApi19 tries to turn the picked Uri into a
                    // file path. If it finds one, a file Uri replaces the content Uri; otherwise
                    // the original Uri goes to the cropper.
                    String path_add = PictureUtil.getPathApi19(this, uri_add);
                    imageFileName = StorageUtil.getStorageDirectory()
                            + (new Date()).getTime() + ".jpg";
                    Uri uriCat1 = Uri.fromFile(new File(imageFileName));
                    if (!CheckUtil.isEmpty(path_add)) {
                        uri_add = Uri.fromFile(new File(path_add));
                    }
                    toCatPhoto(uri_add, uriCat1, 126, ALBUM_BACK);
                    break;
                case HEAD_CAMERA:
                    // The camera has already written the photo to imageFileName. It is scaled with
                    // 320 into a new timestamped file and uploaded. An exception skips the upload
                    // and shows a toast.
                    try {
                        String _picturePath = TheImgUtil.getTheScaleFile(
                                imageFileName,
                                320,
                                StorageUtil.getStorageDirectory()
                                        + (new Date()).getTime() + ".jpg");
                        requestUploadImage(_picturePath);
                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastUtil.showStringToast("图片处理失败");
                    }
                    break;
                case ALBUM_BACK:
                    // After cropping, the file at imageFileName is scaled with 320 into a new
                    // timestamped file and uploaded. Unlike the camera branch, a scaling exception
                    // here is not caught.
                    Uri uritemp = Uri.fromFile(new File(imageFileName));
                    if (uritemp != null) {
                        String _picturePath = TheImgUtil.getTheScaleFile(
                                imageFileName,
                                320,
                                StorageUtil.getStorageDirectory()
                                        + (new Date()).getTime() + ".jpg");
                        requestUploadImage(_picturePath);
                    }
                    break;

            }
        }
    }

    /**
     * 上传图片
     *
     * @param _picturePath
     *            上传图片的路径
     */
    private void requestUploadImage(String _picturePath) {
        // The upload is skipped when there is no shared user. The upload is sent with the user's
        // id and the scaled file.
        if (!CheckUtil.isEmpty(Deeper.user)) {
            File imgFile = new File(_picturePath);
            UploadProtocol uploadImgProtocol = new UploadProtocol(
                    Deeper.user.getId(), imgFile);
            uploadImgProtocol.execute(context, tokenHandler, false,
                    new LibBaseProtocol.CallBack() {
                        @Override
                        public void onStart() {
                            startProgressBar();
                            // isUploadImg marks an upload in progress. The chained reqUpdate sees
                            // it in its onStart and does not open a second progress bar, because
                            // this one stays open until the update finishes.
                            isUploadImg = true;
                        }

                        @Override
                        public boolean onUseBufferDataAndCancelNetwork(
                                Object o) {
                            return false;
                        }

                        @Override
                        public void onSuccess(boolean isSuccess, String msg,
                                              Object o) {
                            if (!isCancelNetwork()) {
                                // Only a failed upload closes the progress bar here. After a
                                // successful upload the bar stays open, and the chained
                                // reqUpdate's success or failure handler closes it.
                                if (!isSuccess) {
                                    closeProgressBar();
                                    isUploadImg = false;
                                    ToastUtil.showStringToast(context, msg);
                                } else {
                                    resultpath = (String) o;
                                    if (!CheckUtil.isEmpty(resultpath)) {
                                        LogUtil.d("URL--》update_success",
                                                ImageUrlUtil.getUrl(resultpath));
                                        // isSubmit false skips field checks and makes a success
                                        // only refresh the form rather than finish the activity.
                                        reqUpdate(false, resultpath);
                                    }
                                }
                            }
                        }

                        @Override
                        public boolean onFailure(int arg0, Header[] arg1,
                                                 NetErrorEntity arg2) {
                            closeProgressBar();
                            isUploadImg = false;
                            boolean isFailure = false;
                            String err = NetErrorEntity.getMsg(arg2);
                            if (!CheckUtil.isEmpty(err)) {
                                ToastUtil.showStringToast(err);
                                isFailure = true;
                            }
                            return isFailure;
                        }
                    });
        }
    }

    // 选择女
    private void choosefemale() {
        // Highlights female and writes gender 2 to the shared user at once. isUpdate is set only
        // on a real change: with stored gender 1, tapping female sets isUpdate and gender 2; with
        // stored gender 2 it stays false.
        tv_sex_female.setBackgroundResource(R.drawable.horzontal_group_view_item_bg1);
        tv_sex_female.setTextColor(getResources().getColor(R.color.top_title_bg));
        tv_sex_male.setBackgroundResource(R.drawable.horzontal_group_view_item_bg2);
        tv_sex_male.setTextColor(getResources().getColor(
                R.color.act_agency_intro));
        if (!CheckUtil.isEmpty(Deeper.user)) {
            if (Deeper.user.getGender() != 2) {
                isUpdate = true;
            }
            Deeper.user.setGender(2);
        }
    }

    // 选择男
    private void chooseMale() {
        // Mirror of choosefemale for male, gender value 1.
        tv_sex_male.setBackgroundResource(R.drawable.horzontal_group_view_item_bg1);
        tv_sex_male.setTextColor(getResources().getColor(R.color.top_title_bg));
        tv_sex_female.setBackgroundResource(R.drawable.horzontal_group_view_item_bg2);
        tv_sex_female.setTextColor(getResources().getColor(
                R.color.act_agency_intro));
        if (!CheckUtil.isEmpty(Deeper.user)) {
            if (Deeper.user.getGender() != 1) {
                isUpdate = true;
            }
            Deeper.user.setGender(1);
        }
    }

    /**
     * isUpdate records whether any profile value changed. It decides whether the success toast
     * appears. isUploadImg is cleared when the upload chain ends or fails.
     */
    boolean isUpdate = false;
    boolean isUploadImg = false;

    /**
     * Sends the whole shared user to the server. isSubmit true comes from the submit button, which
     * checks all fields and finishes on success. false comes from the avatar upload, which skips
     * the checks and stays on the screen.
     */
    private void reqUpdate(final boolean isSubmit, final String url) {
        if (!CheckUtil.isEmpty(Deeper.user)) {
            if (isSubmit) {
                if (CheckUtil.isEmpty(et_set_nick.getText().toString().trim())) {
                    ToastUtil.showStringToast("请输入昵称！");
                    return;
                }
                if (CheckUtil.isEmpty(et_set_name.getText().toString().trim())) {
                    ToastUtil.showStringToast("请输入真实姓名！");
                    return;
                }
                // Gender 0 means not yet chosen, so a submit without a gender choice is refused.
                if (!CheckUtil.isEmpty(Deeper.user)
                        && Deeper.user.getGender() == 0) {
                    ToastUtil.showStringToast("请设置性别！");
                    return;
                }
                if (CheckUtil.isEmpty(et_set_addresss.getText().toString()
                        .trim())) {
                    ToastUtil.showStringToast("请输入地址！");
                    return;
                }
            }
            // 资料字段可能为空，以输入框文本作比较对象
            if (!et_set_nick.getText().toString().trim().equals(
                    Deeper.user.getNick())) {
                // Each text field is compared with the stored value, so a submit with no edits
                // leaves isUpdate false: no progress bar and no success toast, though the request
                // is still sent.
                isUpdate = true;
            }
            if (!et_set_name.getText().toString().trim().equals(
                    Deeper.user.getName())) {
                isUpdate = true;
            }
            if (!et_set_addresss.getText().toString().trim().equals(
                    Deeper.user.getAddress())) {
                isUpdate = true;
            }
            // Old icon and text values are kept so restoreUser can roll the shared user back after
            // a failed request. Gender is not among them, so a gender chosen before a failed
            // request stays on the shared user.
            final String oldIcon = Deeper.user.getIcon();
            final String oldNick = Deeper.user.getNick();
            final String oldName = Deeper.user.getName();
            final String oldAddress = Deeper.user.getAddress();
            // url is either the freshly uploaded path or, on submit, the icon already stored.
            Deeper.user.setIcon(url);
            Deeper.user.setNick(et_set_nick.getText().toString().trim());
            Deeper.user.setName(et_set_name.getText().toString().trim());
            Deeper.user.setGender(Deeper.user.getGender());
            Deeper.user.setAddress(et_set_addresss.getText().toString().trim());
            // The request is built from the shared user after the form values have been written
            // into it.
            UpdateInfoProtocol protocol = new UpdateInfoProtocol(Deeper.user);
            protocol.execute(context, tokenHandler, false,
                    new LibBaseProtocol.CallBack() {

                        @Override
                        public void onStart() {
                            // The bar opens only when something changed and no upload already
                            // holds one open. isUploadImg is then cleared so the next request
                            // starts normally. For example, after an upload isUploadImg is true,
                            // no second bar opens, and the flag becomes false.
                            if (isUpdate && !isUploadImg) {
                                startProgressBar();
                            }
                            isUploadImg = false;

                        }

                        @Override
                        public boolean onUseBufferDataAndCancelNetwork(
                                Object o) {
                            return false;
                        }

                        @Override
                        public void onSuccess(boolean isSuccess, String msg,
                                              Object o) {
                            if (!isCancelNetwork()) {
                                closeProgressBar();
                                if (isSuccess) {
                                    // On submit, the activity finishes whether or not anything
                                    // changed; only the toast depends on isUpdate.
                                    if (isSubmit) {
                                        if (isUpdate) {
                                            ToastUtil.showStringToast("修改成功！");
                                        }
                                        finish();
                                    } else {

                                        // After an avatar update, setData reloads the image and
                                        // refills the fields from the shared user. isUpdate is
                                        // then set so a later submit shows the success toast.
                                        Deeper.user.setIcon(url);
                                        setData();
                                        isUpdate = true;
                                        ToastUtil.showStringToast("修改头像成功");
                                    }

                                } else {
                                    // A rejected request restores the old icon and text values on
                                    // the shared user and shows the server's message.
                                    restoreUser(oldIcon, oldNick, oldName, oldAddress);
                                    ToastUtil.showStringToast(msg);
                                }
                            }
                        }

                        @Override
                        public boolean onFailure(int arg0, Header[] arg1,
                                                 NetErrorEntity arg2) {
                            closeProgressBar();
                            // A network failure rolls back the same values as a rejected request.
                            restoreUser(oldIcon, oldNick, oldName, oldAddress);
                            boolean isFailure = false;
                            String err = NetErrorEntity.getMsg(arg2);
                            if (!CheckUtil.isEmpty(err)) {
                                ToastUtil.showStringToast(err);
                                isFailure = true;
                            }
                            return isFailure;
                        }

                    });
        }
    }

    /**
     * Writes the kept icon, nickname, name and address back to the shared user. Gender is not
     * touched.
     */
    private void restoreUser(String icon, String nick, String name, String address) {
        if (!CheckUtil.isEmpty(Deeper.user)) {
            Deeper.user.setIcon(icon);
            Deeper.user.setNick(nick);
            Deeper.user.setName(name);
            Deeper.user.setAddress(address);
        }
    }

    /**
     * Requires mounted external storage. Creates the app cache directory if needed and stores the
     * timestamped path in imageFileName before launching the camera, so the HEAD_CAMERA result can
     * find the photo. With no camera app the ActivityNotFoundException is caught and a toast is
     * shown.
     */
    private void toCrameView(int carmera) {
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            try {
                File dir = new File(StorageUtil.getAPPCacheDierctory());
                String pathname = (new Date()).getTime() + ".jpg";
                imageFileName = dir + "/" + pathname;
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                File file = new File(dir, pathname);
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE); // 启动照相
                Uri u = Uri.fromFile(file);
                intent.putExtra("orientation", 0);
                // EXTRA_OUTPUT makes the camera write the full image to this file, so the result
                // intent's data is not used for HEAD_CAMERA.
                intent.putExtra(MediaStore.EXTRA_OUTPUT, u);
                this.startActivityForResult(intent, carmera);
            } catch (ActivityNotFoundException e) {
                ToastUtil.showStringToast("没有找到储存目录..");
            }
        } else {
            ToastUtil.showStringToast("没有储存卡..");
        }
    }

    /**
     * 裁剪图片
     *
     * @return void
     */
    private void toCatPhoto(Uri uri, Uri toUri, int size, int back) {
        // IntentUtil builds the crop intent from the source Uri, the output Uri and the size. The
        // result comes back under the given request code, which is always ALBUM_BACK here.
        Intent intent = IntentUtil.startPhotoZoomIntent(uri, toUri, size);
        startActivityForResult(intent, back);
    }

    private void getHeadFromAlbum() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("image/*");
        // On API 19 (KitKat) and above, the picker is started directly under ALBUM_MAX, so its
        // result goes through getPathApi19. Below 19, a chooser wraps the intent and the result
        // arrives as ALBUM_PIC.
        if (Build.VERSION.SDK_INT >= 19) {
            startActivityForResult(intent, ALBUM_MAX);
        } else {
            Intent wrapperIntent = Intent.createChooser(intent, null);
            startActivityForResult(wrapperIntent, ALBUM_PIC);
        }
    }

}
