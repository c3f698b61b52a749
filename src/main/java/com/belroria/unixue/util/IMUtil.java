/*
 * Opens a private RongIM chat between the logged-in user and an organisation account. toIM
 * requires a login, loads the stored login record and the matching User, and requests a fresh IM
 * token. A successful reply is cached through IMTokenDao before connecting, and a failed request
 * falls back to the cached token for the same user id. toConnectIM connects only when no RongIM
 * client exists yet, and toIMPage then installs image and camera input plugins and a user-info
 * provider before starting the chat. A user who is not logged in is sent to LoginActivity instead.
 */
package com.belroria.unixue.util;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.belroria.unixue.R;
import com.belroria.unixue.activity.BaseActivity;
import com.belroria.unixue.activity.LoginActivity;
import com.belroria.unixue.dao.IMTokenDao;
import com.belroria.unixue.dao.LoginInfoDao;
import com.belroria.unixue.dao.UserDao;
import com.belroria.unixue.deeper.Deeper;
import com.belroria.unixue.entity.IMTokenEntity;
import com.belroria.unixue.entity.LoginInfEntity;
import com.belroria.unixue.entity.NetErrorEntity;
import com.belroria.unixue.entity.User;
import com.belroria.unixue.image.ImageUrlUtil;
import com.belroria.unixue.net.GetImTokenProtocol;
import com.belroria.unixue.net.LibBaseProtocol;

import io.rong.imkit.RongContext;
import io.rong.imkit.RongIM;
import io.rong.imkit.widget.provider.CameraInputProvider;
import io.rong.imkit.widget.provider.ImageInputProvider;
import io.rong.imkit.widget.provider.InputProvider;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;

import org.apache.http.Header;

/**
 *  IM工具类
 */
public class IMUtil {



    private static void toConnectIM(final User user, String token, final BaseActivity context, final long org_user_id, final String org_logo) {

        // An existing RongIM client counts as connected, so the chat opens at once and token is
        // unused.
        if (RongIM.getInstance() != null && RongIM.getInstance().getRongIMClient() != null) {
            Log.i("---protocol---", "已连接");
            toIMPage(user, context, org_user_id, org_logo);

        } else {
            RongIM.connect(token, new RongIMClient.ConnectCallback() {
                @Override
                public void onTokenIncorrect() {
                    // A rejected token is only logged: no toast appears and the chat does not
                    // open.
                    RongIM.getInstance();
                    Log.d("---protocol---", "--onTokenIncorrect");
                }

                @Override
                public void onSuccess(String s) {
                    Log.d("---protocol---", "--onSuccess" + s);
                    toIMPage(user, context, org_user_id, org_logo);
                }

                @Override
                public void onError(RongIMClient.ErrorCode errorCode) {
                    Log.d("---protocol---", "--onError" + errorCode);
                    // Other connection errors show a toast, and nothing retries.
                    ToastUtil.showStringToast("连接融云失败");
                }
            });
        }
    }


    /***************************************** 私有方法 **********************************************/


    private static void toIMPage(final User user, final BaseActivity context, final long org_user_id, final String org_logo) {
        //设置插件
        if (RongIM.getInstance() != null) {
            // Replaces the extension panel for private conversations only, leaving image and
            // camera as its two entries.
            InputProvider.ExtendProvider[] provider = {
                    new ImageInputProvider(RongContext.getInstance()),//图片
                    new CameraInputProvider(RongContext.getInstance()),//相机
            };
            RongIM.getInstance().resetInputExtensionProvider(Conversation.ConversationType.PRIVATE, provider);
            //设置用户信息提供者
            RongIM.setUserInfoProvider(new RongIM.UserInfoProvider() {
                @Override
                public UserInfo getUserInfo(final String userId) {
                    // Ids are parsed as long, so a non-numeric id throws NumberFormatException.
                    // With org_user_id 42, id "42" gets the organisation logo and an empty name,
                    // while "7" or any other id gets the logged-in user's name and icon.
                    long thisUserId = new Long(userId);
                    if (thisUserId == org_user_id) {//机构
                        String imgurl = ImageUrlUtil.getUrl(org_logo);
                        UserInfo userInfo = new UserInfo(userId, "", Uri.parse(imgurl));
                        return userInfo;
                    } else {
                        String url = ImageUrlUtil.getUrl(user.getIcon());
                        UserInfo userInfo = new UserInfo(userId, user.getName(), Uri.parse(url));
                        return userInfo;
                    }
                }
            }, false);
            // The target id is org_user_id as a string, the same value that getUserInfo compares
            // against.
            RongIM.getInstance().startPrivateChat(context, "" + org_user_id, "title");
        }
    }

    public static void toIM(final BaseActivity context, final long org_user_id, final String org_logo) {
        final LoginInfEntity loginInfEntity = new LoginInfoDao().findFirst(LoginInfEntity.class);
        // Both the login flag and a stored login record are required; if either is missing, the
        // user goes to the login screen.
        if (Deeper.isIsLogin() && !CheckUtil.isEmpty(loginInfEntity)) {
            final UserDao dao = new UserDao();
            // A User row must exist for that id, since its name is read when building the request.
            final User user = dao.getUserByUserId(loginInfEntity.getUser_id());
            final IMTokenDao tokenDao = new IMTokenDao();
            GetImTokenProtocol getImTokenProtocol = new GetImTokenProtocol(loginInfEntity.getToken(),"" + loginInfEntity.getUser_id(),user.getName(),null);
            getImTokenProtocol.execute(context, false, new LibBaseProtocol.CallBack() {
                @Override
                public void onStart() {
                    context.startProgressBar();
                }

                @Override
                public boolean onUseBufferDataAndCancelNetwork(Object localData) {
                    // Never uses buffered data, so the token is always fetched from the network.
                    return false;
                }

                @Override
                public void onSuccess(boolean isSuccess, String msg, Object obj) {
                    // Once the activity has cancelled its network work, the reply is ignored.
                    if (!context.isCancelNetwork()) {
                        context.closeProgressBar();
                        if (!isSuccess) {
                            ToastUtil.showStringToast(context, msg);
                        } else {
                            // On success, obj carries the token as a String.
                            String tgetToken = (String) obj;
                            //把token信息缓存到SQL
                            IMTokenEntity entity = new IMTokenEntity(tgetToken, loginInfEntity.getUser_id());
                            // Saved before connecting so that onFailure on a later request can
                            // reuse it.
                            tokenDao.save(entity);
                            toConnectIM(user, entity.getToken(), context, org_user_id, org_logo);
                        }
                    }
                }

                @Override
                public boolean onFailure(int statusCode, Header[] header, NetErrorEntity netErrorEntity) {
                    context.closeProgressBar();
                    // Falls back to the last token saved for this user; the error message is shown
                    // only when no token is cached, and only if the message is non-empty.
                    IMTokenEntity imTokenEntity = tokenDao.getIMTokenEntityByUserId(loginInfEntity.getUser_id());
                    if (!CheckUtil.isEmpty(imTokenEntity)) {
                        toConnectIM(user, imTokenEntity.getToken(), context, org_user_id, org_logo);
                    } else {
                        String msg = NetErrorEntity.getMsg(netErrorEntity);
                        if (!CheckUtil.isEmpty(msg)) {
                            ToastUtil.showStringToast(msg);
                        }
                    }
                    return true;
                }
            });
        } else {
            Intent intent = new Intent(context, LoginActivity.class);
            // When not logged in, opens the login page and explains why with a toast.
            context.startActivityWithAnimation(intent);
            ToastUtil.showStringToast(context.getString(R.string.act_tip_login));
        }
    }
}
