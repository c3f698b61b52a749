/*
 * Feedback form built around a grid. A header holds the type radio group and the content box, the
 * grid cells show uploaded images, and a footer holds the phone number, the feedback time and
 * submit. Tapping the grid opens the system image picker. The picked image is scaled, uploaded by
 * UploadProtocol, and added to the adapter with its local and remote paths. Submit checks the
 * content and the phone number, joins the remote image paths, and sends everything with
 * FeedBackProtocol before closing. Org id, course id and title come from intent extras, and the
 * phone number is prefilled from the stored logged-in user.
 */
package com.belroria.unixue.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.belroria.unixue.R;
import com.belroria.unixue.adapters.FeedBackGridAdapter;
import com.belroria.unixue.dao.LoginInfoDao;
import com.belroria.unixue.dao.UserDao;
import com.belroria.unixue.deeper.Deeper;
import com.belroria.unixue.dialog.TimePickerDialog;
import com.belroria.unixue.entity.FeedBackImageEntity;
import com.belroria.unixue.entity.LoginInfEntity;
import com.belroria.unixue.entity.NetErrorEntity;
import com.belroria.unixue.entity.User;
import com.belroria.unixue.entity.entityenum.FeedBackTypeEnum;
import com.belroria.unixue.net.FeedBackProtocol;
import com.belroria.unixue.net.LibBaseProtocol;
import com.belroria.unixue.net.UploadProtocol;
import com.belroria.unixue.util.BundleUtil;
import com.belroria.unixue.util.CheckUtil;
import com.belroria.unixue.util.DateUtil;
import com.belroria.unixue.util.DialogUtil;
import com.belroria.unixue.util.PhoneNumUtil;
import com.belroria.unixue.util.PictureUtil;
import com.belroria.unixue.util.StorageUtil;
import com.belroria.unixue.util.StringUtils;
import com.belroria.unixue.util.TextViewUtils;
import com.belroria.unixue.util.TheImgUtil;
import com.belroria.unixue.util.ToastUtil;
import com.belroria.unixue.util.ViewUtil;
import com.belroria.unixue.widget.GridViewWithHeaderAndFooter;

import java.io.File;
import java.util.Date;
import java.util.List;

import org.apache.http.Header;

/**
 * Function:反馈
 */
public class FeedBackActivity extends BaseActivity {
    public static final String COURSE_ID = "course_id";//课程ID
    public static final String TITLE = "title";//课程名称
    public static final String ORG_ID = "org_id";
    /**
     * Request code used below API 19, where the picker intent is wrapped in a chooser. ALBUM_MAX
     * is used from API 19 up.
     */
    public static final int ALBUM_PIC = 5101;
    public static final int ALBUM_MAX = 5102;
    @Bind(R.id.grid_view)
    GridViewWithHeaderAndFooter grid_view;
    FeedBackGridAdapter adapter;
    ViewHolder headViewHolder;
    User user;
    EditText et_phone_num;
    TextView tv_fb_time;
    LinearLayout li_fb_time;
    private Date fb_time;
    private TimePickerDialog timePickerDialog;
    /**
     * Called by the time picker with the chosen time. It updates both fb_time and its label.
     */
    TimePickerDialog.ClickListener listener = new TimePickerDialog.ClickListener() {
        @Override
        public void backSelectTime(Date time) {
            initSelectTime(time);
        }
    };
    private long course_id;
    private long org_id;
    private String title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feed_back);
        ButterKnife.bind(this);
        initView();
    }

    @Override
    protected void onDestroy() {
        // Dismissing here stops the dialog's window from staying attached to a destroyed activity.
        if (!CheckUtil.isEmpty(timePickerDialog)) {
            timePickerDialog.dismiss();
            timePickerDialog = null;
        }
        super.onDestroy();
    }

    @Override
    public void initView() {
        setActionBarLeftBtn(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishWithAnimation();
            }
        }, R.drawable.common_left_arrow);
        setActionBarTitle(R.string.feed_back_title);
        // The footer must exist before fillData, which writes into et_phone_num. grid_view is
        // already set, because ButterKnife.bind runs in onCreate before initView.
        initFooterView();
        initHeaderView();
        adapter = new FeedBackGridAdapter(context);
        grid_view.setAdapter(adapter);
        adapter.setImageViewWidth(getDisplayImageViewWidth());
        fillData();

        grid_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // The position is ignored, so a click on any cell opens the picker. It opens only
                // while the adapter reports five items or fewer.
                if(adapter.getCount()<=5){
                    getHeadFromAlbum();
                }
            }
        });
    }

    private int getDisplayImageViewWidth() {
        return ViewUtil.dipToPx(this, 50);
    }

    private void fillData() {
        // The feedback time starts as the current moment until the user picks another one.
        initSelectTime(DateUtil.getNow());//设置反馈时间默认为当前时间
        Bundle bundle = getIntent().getExtras();
        // Without extras, org_id and course_id stay 0 and title stays null, and all three are
        // still sent on submit.
        if (!CheckUtil.isEmpty(bundle)) {
            org_id = BundleUtil.getLongFormBundle(bundle, ORG_ID);
            course_id = BundleUtil.getLongFormBundle(bundle, COURSE_ID);
            title = BundleUtil.getStringFormBundle(bundle, TITLE);
        }
        //如果已登录，就取出手机号
        LoginInfEntity loginInfEntity = new LoginInfoDao().findFirst(LoginInfEntity.class);
        if (!CheckUtil.isEmpty(loginInfEntity)) {
            UserDao dao = new UserDao();
            user = dao.getUserByUserId(loginInfEntity.getUser_id());
            if (!CheckUtil.isEmpty(user)) {
                et_phone_num.setText(user.getMobile());
            }
        }
    }

    private void initHeaderView() {
        View headRootView = View.inflate(context, R.layout.activity_feed_back_header, null);
        headViewHolder = new ViewHolder(headRootView);
        grid_view.addHeaderView(headRootView);
    }

    private void initFooterView() {
        View footRootView = View.inflate(context, R.layout.activity_feed_back_footer, null);
        et_phone_num = (EditText) footRootView.findViewById(R.id.et_phone_num);
        tv_fb_time = (TextView) footRootView.findViewById(R.id.tv_fb_time);
        li_fb_time = (LinearLayout) footRootView.findViewById(R.id.li_fb_time);
        TextView tv_submit = (TextView) footRootView.findViewById(R.id.tv_submit);
        grid_view.addFooterView(footRootView);

        li_fb_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (timePickerDialog == null) {
                    timePickerDialog = DialogUtil.getInstance().createTimePickerDialog(context, fb_time, listener);
                }
                if (!timePickerDialog.isShowing()) {
                    timePickerDialog.show();
                }
            }
        });

        tv_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    public void initSelectTime(Date time) {
        fb_time = time;
        TextViewUtils.setText(tv_fb_time, DateUtil.getYMDHMString(time));
    }

    private void submit() {
        // userId is 0 unless the user is logged in and a stored user was found in fillData.
        long userId = Deeper.isIsLogin() && !CheckUtil.isEmpty(user) ? user.getId() : 0;
        // The checked button is looked up through the activity, which works because the header
        // lives inside grid_view in this layout.
        RadioButton radioButton = (RadioButton) findViewById(headViewHolder.radio_group.getCheckedRadioButtonId());
        String fb_type = FeedBackTypeEnum.getValueNameByKey(radioButton.getText().toString());
        String content = headViewHolder.et_fb_content.getText().toString();
        // Content may be empty for every type except FeedBackE.
        if (fb_type.equals(FeedBackTypeEnum.FeedBackE.get_value()) && CheckUtil.isEmpty(content.trim())) {
            ToastUtil.showStringToast(context, getString(R.string.feed_back_content_empty));
        } else {
            String phoneNum = StringUtils.getEditTextText(et_phone_num);
            if (!PhoneNumUtil.isPhoneNum(phoneNum)) {
                ToastUtil.showStringToast(context, getString(R.string.feed_back_phone_num_empty));
            } else {
                List<FeedBackImageEntity> feedBackImageEntities = adapter.getImagesPath();
                StringBuilder sb = new StringBuilder();
                // Each uploaded image adds its remote path plus a comma. For example, a and b give
                // "a,b," and the last comma is then cut to "a,b". With no images, img stays empty.
                for (FeedBackImageEntity fe : feedBackImageEntities) {
                    sb.append(fe.getNetFilePath() + ",");
                }
                String img = sb.toString();
                if (!CheckUtil.isEmpty(img)) {
                    img = img.substring(0, img.length() - 1);
                }
                FeedBackProtocol feedBackProtocol = new FeedBackProtocol(userId,
                        org_id,
                        course_id,
                        title, fb_type, img, phoneNum, content, fb_time.getTime() / 1000);

                feedBackProtocol.execute(context, false, new LibBaseProtocol.CallBack() {
                    @Override
                    public void onStart() {
                        startProgressBar();
                    }

                    @Override
                    public boolean onUseBufferDataAndCancelNetwork(Object object) {
                        return false;
                    }

                    @Override
                    public void onSuccess(boolean isSuccess, String msg, Object object) {
                        // A cancelled call's late result is ignored. On success the screen closes,
                        // and on failure it stays open for another try.
                        if(!isCancelNetwork()){
                            closeProgressBar();
                            if(!isSuccess){
                                ToastUtil.showStringToast(context,msg);
                            }else{
                                ToastUtil.showStringToast(context, getString(R.string.feed_back_success));
                                finishWithAnimation();
                            }
                        }
                    }

                    @Override
                    public boolean onFailure(int statusCode, Header[] headers, NetErrorEntity errorEntity) {
                        closeProgressBar();
                        ToastUtil.showStringToast(context,errorEntity.getMsg());
                        return false;
                    }
                });
            }
        }
    }

    //从相册选取图片
    private void getHeadFromAlbum() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("image/*");
        // From API 19 the picker returns content URIs that need getPathApi19 in onActivityResult.
        // Older versions go through a chooser under the ALBUM_PIC code.
        if (Build.VERSION.SDK_INT >= 19) {
            startActivityForResult(intent, ALBUM_MAX);
        } else {
            Intent wrapperIntent = Intent.createChooser(intent, null);
            startActivityForResult(wrapperIntent, ALBUM_PIC);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled picks are ignored. imageFileName is a new timestamped .jpg under the storage
        // directory and is the target of the scaled copy.
        if (resultCode == RESULT_OK) {
            Uri uri_add = data.getData();
            String imageFileName = StorageUtil.getStorageDirectory() +new Date().getTime() + ".jpg";
            switch (requestCode) {

                case ALBUM_PIC: {
                    String _picturePath = TheImgUtil.getTheScaleFile(imageFileName, 320, imageFileName);
                    requestUploadImage(TheImgUtil.getRealPath(_picturePath, uri_add.toString()));
                    break;
                }
                case ALBUM_MAX:
                    // When the URI cannot be resolved to a file path, the URI string itself is
                    // used as the source.
                    String path_add = PictureUtil.getPathApi19(this, uri_add);
                    if(CheckUtil.isEmpty(path_add)){
                        path_add = uri_add.toString();
                    }
                    String _picturePath = TheImgUtil.getTheScaleFile(path_add, 320, imageFileName);
                    requestUploadImage(TheImgUtil.getRealPath(_picturePath, path_add));
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Uploads one file. Only a success carrying a non-empty remote path adds it to the grid,
     * keeping the local path for display and the remote one for submit.
     */
    private void requestUploadImage(final String filePath) {
        File file = new File(filePath);
        UploadProtocol protocol = new UploadProtocol(file);
        protocol.execute(context, false, new LibBaseProtocol.CallBack() {
            @Override
            public void onStart() {
                // Unlike submit, this calls startProgressBar(false) when the upload starts.
                startProgressBar(false);
            }

            @Override
            public boolean onUseBufferDataAndCancelNetwork(Object object) {
                return false;
            }

            @Override
            public void onSuccess(boolean isSuccess, String msg, Object object) {
                if (!isCancelNetwork()) {
                    closeProgressBar();
                    if (!isSuccess) {
                        ToastUtil.showStringToast(context, msg);
                    } else {
                        String resultPath = (String) object;
                        if (!CheckUtil.isEmpty(resultPath)) {
                            adapter.addImage(new FeedBackImageEntity(filePath, resultPath));
                        }
                         }
                    }
                }

            @Override
            public boolean onFailure(int statusCode, Header[] headers, NetErrorEntity errorEntity) {
                closeProgressBar();
                String msg=NetErrorEntity.getMsg(errorEntity);
                // Returns true once a message has been toasted, and false when the error carries
                // no message.
                if(!CheckUtil.isEmpty(msg)){
                    ToastUtil.showStringToast(msg);
                    return true;
                }
                return false;
            }
        });

    }

    /**
     * Holds the header's radio group and content box, bound through ButterKnife against the
     * inflated header view.
     */
    static class ViewHolder {
        @Bind(R.id.radioGroup)
        RadioGroup radio_group;
        @Bind(R.id.et_fb_content)
        EditText et_fb_content;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
