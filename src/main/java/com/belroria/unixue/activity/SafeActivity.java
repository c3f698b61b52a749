/*
 * Shows the current account's avatar, nickname and mobile number from the shared Deeper.user, and
 * routes taps to avatar change, phone rebinding, password change, cache clearing and logout. An
 * avatar change is a chain of activity results: the camera or the image picker returns, a picked
 * image goes through a crop step, and the result is scaled, uploaded and then saved to the
 * profile. The field imageFileName carries the target file path between launching an external
 * activity and handling its result, so it is kept in the saved instance state. Logout clears the
 * shared user and login flag, then posts a LogoutEvent before closing the screen.
 */
package com.belroria.unixue.activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.belroria.unixue.R;
import com.belroria.unixue.dao.LoginInfoDao;
import com.belroria.unixue.deeper.Deeper;
import com.belroria.unixue.entity.DialogHeaderEntity;
import com.belroria.unixue.entity.LoginInfEntity;
import com.belroria.unixue.entity.NetErrorEntity;
import com.belroria.unixue.entity.User;
import com.belroria.unixue.event.LogoutEvent;
import com.belroria.unixue.image.DisplayImageOptionsUtil;
import com.belroria.unixue.image.ImageUrlUtil;
import com.belroria.unixue.net.LibBaseProtocol;
import com.belroria.unixue.net.LogoutProtocol;
import com.belroria.unixue.net.UpdateInfoProtocol;
import com.belroria.unixue.net.UploadProtocol;
import com.belroria.unixue.util.CheckUtil;
import com.belroria.unixue.util.DialogUtil;
import com.belroria.unixue.util.FileUtils;
import com.belroria.unixue.util.IntentUtil;
import com.belroria.unixue.util.LogUtil;
import com.belroria.unixue.util.PictureUtil;
import com.belroria.unixue.util.StorageUtil;
import com.belroria.unixue.util.TextViewUtils;
import com.belroria.unixue.util.TheImgUtil;
import com.belroria.unixue.util.ToastUtil;

import java.io.File;
import java.util.Date;

import org.apache.http.Header;

public class SafeActivity extends BaseEventActivity implements View.OnClickListener{
    ImageView iv_safe_icon;
    TextView tv_safe_nick, tv_safe_mobile, tv_logout,tv_cache_size;
    LinearLayout ll_safe_mobile, ll_safe_login_pwd, ll_safe_pay_pwd,ll_safe_clear;

    public static boolean isRefresh = true;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_safe);
        // initView must run after setContentView, because every findViewById in it needs the
        // inflated layout.
        initView();
        // The activity may be recreated while the camera or crop app is open; restoring the path
        // here lets onActivityResult still find the file. Without it, new File(null) in ALBUM_BACK
        // would throw a NullPointerException.
        if (savedInstanceState != null) {
            imageFileName = savedInstanceState.getString("imageFileName");
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("imageFileName", imageFileName);
    }

    @Override
    public void initView() {
        setActionBarLeftBtn(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }, R.drawable.common_left_arrow);
        setActionBarTitle(R.string.safe_title);

        iv_safe_icon = (ImageView) findViewById(R.id.iv_safe_icon);
        tv_safe_nick = (TextView) findViewById(R.id.tv_safe_nick);
        tv_safe_mobile = (TextView) findViewById(R.id.tv_safe_mobile);
        tv_logout = (TextView) findViewById(R.id.tv_logout);
        tv_cache_size=(TextView) findViewById(R.id.tv_cache_size);
        // The cache size label is computed once here and again after clearing, so it is not
        // refreshed on resume.
        TextViewUtils.setText(tv_cache_size, FileUtils.getFileSizeByPath(StorageUtil.getAPPCacheDierctory()));


        tv_logout.setOnClickListener(this);
        ll_safe_mobile = (LinearLayout) findViewById(R.id.ll_safe_mobile);
        ll_safe_login_pwd = (LinearLayout) findViewById(R.id.ll_safe_login_pwd);
        ll_safe_pay_pwd = (LinearLayout) findViewById(R.id.ll_safe_pay_pwd);
        ll_safe_clear = (LinearLayout) findViewById(R.id.ll_safe_clear);

        ll_safe_mobile.setOnClickListener(this);
        ll_safe_login_pwd.setOnClickListener(this);
        ll_safe_pay_pwd.setOnClickListener(this);
        iv_safe_icon.setOnClickListener(this);
        ll_safe_clear.setOnClickListener(this);
    }

    /**
     * A null user leaves the views unchanged, and each field is written only when it is non-empty,
     * so an empty nickname or mobile keeps whatever text the view already had.
     */
    private void setData(User user) {
        if (CheckUtil.isEmpty(user)) {
            return;
        }
        if (!CheckUtil.isEmpty(user.getIcon())) {
            LogUtil.d("url_icon_get", ImageUrlUtil.getUrl(user.getIcon()));
            ImageLoader.getInstance().displayImage(ImageUrlUtil.getUrl(user.getIcon()), iv_safe_icon, DisplayImageOptionsUtil.createDisplayImageOptions(0, true, true, 126));
        }
        if (!CheckUtil.isEmpty(user.getNick())) {
            tv_safe_nick.setText(user.getNick());
        }
        if (!CheckUtil.isEmpty(user.getMobile())) {
            tv_safe_mobile.setText(user.getMobile());
        }
    }

    @Override
    protected void onResume(){
        super.onResume();
        // Reloading on every resume makes changes made to Deeper.user while another screen was on
        // top appear on return, including the icon set after an upload.
        setData(Deeper.user);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.iv_safe_icon:
                // Camera results come back under HEAD_CAMERA; album results come back under
                // ALBUM_MAX or ALBUM_PIC, chosen by SDK level in getHeadFromAlbum.
                DialogUtil.getInstance().changeHeaderDialog(this, new DialogHeaderEntity("相机", "相册"), new DialogUtil.CallDialogListener() {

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
            case R.id.ll_safe_mobile:
                startActivityWithAnimation(new Intent(context, UpdateBindPhoneActivity.class));
                break;
            case R.id.ll_safe_login_pwd:
                Intent intent_login = new Intent(this, UpdatePwdActivity.class);
                intent_login.putExtra("key_type", 1);
                startActivity(intent_login);
                break;
            case R.id.ll_safe_clear:
                // The size is measured again after the wipe, so the label shows what is left
                // rather than the old figure.
                StorageUtil.cleanAll();
                TextViewUtils.setText(tv_cache_size, FileUtils.getFileSizeByPath(StorageUtil.getAPPCacheDierctory()));
                ToastUtil.showStringToast("缓存已清除！");
                break;
            case R.id.tv_logout:
                toLogout();
                break;

            default:
                break;
        }
    }

    /**
     * Only a successful response changes state; a failed or failing request just closes the
     * progress bar and keeps the user logged in.
     */
    private void toLogout() {
        LogoutProtocol protocol = new LogoutProtocol();
        protocol.execute(context, false, new LibBaseProtocol.CallBack() {

            @Override
            public void onStart() {
                startProgressBar();
            }

            @Override
            public boolean onUseBufferDataAndCancelNetwork(Object obj) {
                return false;
            }

            @Override
            public void onSuccess(boolean isSuccess, String msg, Object result) {
                // A cancelled request returns here before the progress bar is closed.
                if (isCancelNetwork()) {
                    return;
                }
                closeProgressBar();
                if (!isSuccess) {
                    return;
                }
                ToastUtil.showStringToast("退出成功！");
                // The user and login flag are cleared before the LogoutEvent is posted, so
                // subscribers that handle it already see the logged-out state.
                setDefault();
                Deeper.setIsLogin(false);
                Deeper.user = null;
                eventBus.post(new LogoutEvent());
                finishWithAnimation();
            }

            @Override
            public boolean onFailure(int statusCode, Header[] headers, NetErrorEntity result) {
                closeProgressBar();
                return false;
            }
        });
    }

    private void setDefault() {
        Deeper.user = null;
    }

    /**
     * These values must stay distinct because onActivityResult switches on them: ALBUM_PIC and
     * ALBUM_MAX are picker results on older and newer SDKs, ALBUM_BACK is the crop result, and
     * HEAD_CAMERA is the camera result.
     */
    public static final int ALBUM_PIC = 5101, ALBUM_MAX = 5102, ALBUM_BACK = 5104, HEAD_CAMERA = 5103;
    /**
     * Set just before the camera or crop activity is launched and read when its result arrives; it
     * names the file that activity writes into.
     */
    private String imageFileName;

    @Override
    protected void onActivityResult(final int requestCode, int resultCode, final Intent data) {
        // Cancelled or failed results are ignored, leaving imageFileName as it was.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case ALBUM_PIC:
                    // The crop output gets a new file named by the current time in milliseconds,
                    // so each crop writes a fresh file rather than overwriting an earlier one.
                    imageFileName = StorageUtil.getStorageDirectory() + new Date().getTime() + ".jpg";
                    Uri uriCat2 = Uri.fromFile(new File(imageFileName));
                    toCatPhoto(data.getData(), uriCat2, 126, ALBUM_BACK);
                    break;
                case ALBUM_MAX:
                    Uri uri_add = data.getData();
                    // On SDK 19 and later the picker may return a document URI, so it is resolved
                    // to a file path first; if that yields an empty path, the raw URI is handed to
                    // the crop step instead.
                    String path_add = PictureUtil.getPathApi19(this, uri_add);//图片的路径如：“storage/sare/down/gg.jpg”

                    imageFileName = StorageUtil.getStorageDirectory() + new Date().getTime() + ".jpg";
                    Uri uriCat1 = Uri.fromFile(new File(imageFileName));
                    toCatPhoto(CheckUtil.isEmpty(path_add) ? data.getData() : Uri.fromFile(new File(path_add)), uriCat1, 126, ALBUM_BACK);
                    break;

                case ALBUM_BACK:
                    // imageFileName is the crop output chosen in the ALBUM_PIC or ALBUM_MAX
                    // branch, and a separately timestamped scaled copy of it is what gets
                    // uploaded.
                    Uri uri = Uri.fromFile(new File(imageFileName));
                    if (uri != null) {
                        UriToBitmap(uri);
                        String _picturePath = TheImgUtil.getTheScaleFile(imageFileName, 320, StorageUtil.getStorageDirectory() + new Date().getTime() + ".jpg");
                        requestUploadImage(_picturePath);
                    }
                    break;
                // The camera wrote straight to imageFileName with no crop step, so the full photo
                // is scaled and uploaded. Any exception shows a toast, so a failure here uploads
                // nothing.
                case HEAD_CAMERA: {
                    try {
                        String _picturePath = TheImgUtil.getTheScaleFile(imageFileName, 320, StorageUtil.getStorageDirectory() + new Date().getTime() + ".jpg");
                        requestUploadImage(_picturePath);
                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastUtil.showStringToast("图片处理失败");
                    }
                }
            }
        }

    }

    /**
     * Does nothing when no user is logged in. On a successful upload the progress bar stays open,
     * and reqUpdate's callbacks close it after the profile update finishes.
     */
    private void requestUploadImage(String filePath) {
        if (CheckUtil.isEmpty(Deeper.user)) {
            return;
        }
        final File file = new File(filePath);
        UploadProtocol protocol = new UploadProtocol(Deeper.user.getId(), file);
        protocol.execute(context, tokenHandler, false, new LibBaseProtocol.CallBack() {

            @Override
            public void onStart() {
                startProgressBar();
            }

            @Override
            public boolean onUseBufferDataAndCancelNetwork(Object obj) {
                return false;
            }

            @Override
            public void onSuccess(boolean isSuccess, String msg, Object result) {
                if (isCancelNetwork()) {
                    return;
                }
                if (!isSuccess) {
                    closeProgressBar();
                    ToastUtil.showStringToast(context, msg);
                } else {
                    // The upload result is treated as the server-side path of the stored image,
                    // which becomes the user's new icon.
                    String resultpath = (String) result;
                    if (!CheckUtil.isEmpty(resultpath)) {
                        LogUtil.d("url_icon_upload_success", ImageUrlUtil.getUrl(resultpath));
                        // The previous icon is captured before it is overwritten, so reqUpdate can
                        // put it back if saving the profile fails.
                        String oldIcon = Deeper.user.getIcon();
                        Deeper.user.setIcon(resultpath);
                        reqUpdate(Deeper.user, resultpath, oldIcon);
                    }
                }
            }

            @Override
            public boolean onFailure(int statusCode, Header[] headers, NetErrorEntity netErrorEntity) {
                closeProgressBar();
                String msg = NetErrorEntity.getMsg(netErrorEntity);
                // Returns true only when this callback has already shown a server message itself.
                boolean flag = false;
                if (!CheckUtil.isEmpty(msg)) {
                    ToastUtil.showStringToast(msg);
                    flag = true;
                }
                return flag;
            }
        });
    }

    /**
     * Called with Deeper.user itself, so the icon already set in requestUploadImage is part of the
     * profile sent. Its onStart starts no progress bar because the upload's bar is still showing.
     */
    private void reqUpdate(final User use, final String path, final String oldIcon) {

        // The id sent comes from the first stored login record, not from the user object. The
        // request is skipped when that id is empty.
        LoginInfEntity loginInfEntity = new LoginInfoDao().findFirst(LoginInfEntity.class);
        use.id = loginInfEntity.getUser_id();

        if (CheckUtil.isEmpty(use.getId())) {
            return;
        }

        UpdateInfoProtocol protocol = new UpdateInfoProtocol(use);
        protocol.execute(context, tokenHandler, false, new LibBaseProtocol.CallBack() {

            @Override
            public void onStart() {
            }

            @Override
            public boolean onUseBufferDataAndCancelNetwork(Object obj) {
                return false;
            }

            @Override
            public void onSuccess(boolean isSuccess, String msg, Object result) {
                if (isCancelNetwork()) {
                    return;
                }
                closeProgressBar();
                // On success the new path is applied again and the views are refreshed; on failure
                // the old icon is restored so the local user matches what the server still holds.
                if (isSuccess) {
                    Deeper.user.setIcon(path);
                    setData(Deeper.user);
                    ToastUtil.showStringToast("修改头像成功");
                } else {
                    Deeper.user.setIcon(oldIcon);
                    ToastUtil.showStringToast(msg);
                }
            }

            @Override
            public boolean onFailure(int statusCode, Header[] headers, NetErrorEntity netErrorEntity) {
                closeProgressBar();
                // A transport failure also rolls the icon back, and the callback returns true only
                // if it showed a message.
                Deeper.user.setIcon(oldIcon);
                String msg = NetErrorEntity.getMsg(netErrorEntity);
                boolean flag = false;
                if (!CheckUtil.isEmpty(msg)) {
                    ToastUtil.showStringToast(msg);
                    flag = true;
                }
                return flag;
            }
        });
    }

    // 获取图片路径 响应startActivityForResult
    private void toCrameView(int type) {
        // 用户点击了从照相机获取
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            // The camera is launched only when external storage is mounted, because the photo is
            // written to a file on it.
            try {
                // Photos go into a hidden folder under the external storage root, created on first
                // use, with a millisecond timestamp as the file name.
                File dir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/.salon");
                String pathname = new Date().getTime() + ".jpg";
                // The path is recorded before launching so the HEAD_CAMERA branch can scale and
                // upload the same file.
                imageFileName = dir + "/" + pathname;
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                File file = new File(dir, pathname);
                Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
                // 指定调用相机拍照后照片的储存路径
                Uri u = Uri.fromFile(file);
                intent.putExtra("orientation", 0);
                // With EXTRA_OUTPUT set, the camera writes the full image to this file instead of
                // returning a thumbnail in the result intent, which is why the HEAD_CAMERA branch
                // ignores data.
                intent.putExtra(MediaStore.EXTRA_OUTPUT, u);
                startActivityForResult(intent, type);
            } catch (ActivityNotFoundException e) {
                ToastUtil.showStringToast("没有找到储存目录..");
            }
        } else {
            ToastUtil.showStringToast("没有储存卡..");
        }
    }

    private void toCatPhoto(Uri uri, Uri toUri, int size, int back) {
        // The crop intent comes from IntentUtil with the source, the output URI and the size, and
        // its result is delivered to onActivityResult under back, which is ALBUM_BACK in every
        // call here.
        Intent intent = IntentUtil.startPhotoZoomIntent(uri, toUri, size);
        startActivityForResult(intent, back);
    }

    private void getHeadFromAlbum() {
        Intent wrapperIntent = null;
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("image/*");

        // On SDK 19 and later GET_CONTENT is launched directly under ALBUM_MAX, whose handler
        // resolves document URIs to paths. Older versions wrap it in a chooser under ALBUM_PIC and
        // crop the returned URI as is.
        if (Build.VERSION.SDK_INT >= 19) {
            wrapperIntent = intent;
            startActivityForResult(wrapperIntent, ALBUM_MAX);
        } else {
            wrapperIntent = Intent.createChooser(intent, null);
            startActivityForResult(wrapperIntent, ALBUM_PIC);
        }
    }

    /**
     * 将Uri转为指定的图片，再转为bitmap
     *
     * @param uri
     */
    private Bitmap UriToBitmap(Uri uri) {
        // Returns null if decoding fails, since any exception is printed and swallowed rather than
        // rethrown.
        Bitmap bitmap = null;
        try {
            bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), uri);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }
}
