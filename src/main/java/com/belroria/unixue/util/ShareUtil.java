package com.belroria.unixue.util;

import android.content.Context;
import android.graphics.Bitmap;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.weixin.controller.UMWXHandler;
import com.umeng.socialize.weixin.media.CircleShareContent;
import com.umeng.socialize.weixin.media.WeiXinShareContent;

public class ShareUtil {
    Context context;
    Bitmap bitmap;
    String shareTitle;
    String shareContent;
    String shareUrl;
    String imageUrl;
    final UMSocialService mController = UMServiceFactory.getUMSocialService("com.umeng.share");
    int maxNum=12;

    public ShareUtil(Context context,String shareTitle, String shareContent, String shareUrl,  Bitmap bitmap,String imageUrl) {
        this.context = context;
        this.shareTitle = shareTitle;
        this.shareContent = shareContent;
        this.shareUrl = shareUrl;
        this.bitmap = bitmap;
        this.imageUrl = imageUrl;

        initPlatformInfo();//初始化平台参数
        initShareContent();
    }

    /**
     * 初始化平台参数
     */
    public void initPlatformInfo() {
        // 添加微信平台
        UMWXHandler wxHandler = new UMWXHandler(context, "YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET");
        wxHandler.addToSocialSDK();

        // 添加微信朋友圈
        UMWXHandler wxCircleHandler = new UMWXHandler(context, "YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET");
        wxCircleHandler.setToCircle(true);
        wxCircleHandler.addToSocialSDK();

    }

    /**
     * 初始化分享内容
     */
    public void initShareContent() {
        //wechat
        WeiXinShareContent weixinContent = new WeiXinShareContent();
        weixinContent.setShareContent(shareContent);
        weixinContent.setTitle(shareTitle);
        weixinContent.setTargetUrl(shareUrl);
        mController.setShareMedia(weixinContent);

        //wechat_circle
        CircleShareContent circleMedia = new CircleShareContent();

        /**
         * 分享出去对方能看到的朋友圈标题
         */

        if(!CheckUtil.isEmpty(shareContent) && shareContent.length()>12){//截取前maxNum个字+“...”
            shareContent = shareContent.substring(0,maxNum) + "...";
        }
        circleMedia.setTitle(shareTitle + shareContent);

        circleMedia.setShareContent(shareTitle + shareContent);
        circleMedia.setTargetUrl(shareUrl);
        mController.setShareMedia(circleMedia);


        if (!CheckUtil.isEmpty(bitmap)) {//bitmap生成的图片
            circleMedia.setShareImage(new UMImage(context, bitmap));
            weixinContent.setShareImage(new UMImage(context, bitmap));
        } else if (!CheckUtil.isEmpty(imageUrl)) {//网络图片
            circleMedia.setShareImage(new UMImage(context, imageUrl));
            weixinContent.setShareImage(new UMImage(context, imageUrl));
        }

    }


    public void share(SHARE_MEDIA share_media) {
        mController.postShare(context, share_media, new SocializeListeners.SnsPostListener() {

            @Override
            public void onStart() {
            }

            @Override
            public void onComplete(SHARE_MEDIA platform, int stCode, SocializeEntity entity) {
                if (stCode == 200) {
                    ToastUtil.showStringToast("分享成功");
                    LogUtil.d("share","========分享成功=======");
                } else {
                    ToastUtil.showStringToast("分享失败");
                    LogUtil.d("share","========分享失败=======eCode===>" + stCode);
                }
            }
        });
    }

}
