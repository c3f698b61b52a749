/*
 * Turns stored image paths into full URLs and appends size and processing suffixes to them. Every
 * builder first passes its input through getUrl.
 */
package com.belroria.unixue.image;

import com.belroria.unixue.entity.CategroyEntity;
import com.belroria.unixue.net.UrlConstant;
import com.belroria.unixue.util.CheckUtil;
import com.belroria.unixue.util.EncodeUtil;
import com.belroria.unixue.util.LogUtil;

public class ImageUrlUtil {
	public static String getUrl(String url) {

			String thurl = url;
			if (CheckUtil.isEmpty(thurl)) {
				thurl = "";
			} else if (CheckUtil.isEmpty(UrlConstant.businessHost)) {
				thurl = "";
			} else {
				if (!thurl.startsWith("http://") && !thurl.startsWith("https://")) {
					thurl = UrlConstant.businessHost2  + thurl;
				}
			}

			return thurl;
	}
	
	/** 获取大图片Url */
	public static String getBannerImageUrl(String bgimagUrl,int screenWidth){
		String url=getUrl(bgimagUrl);
		StringBuffer sb=new StringBuffer();
		sb.append(url);
		// With screenWidth 720 the suffix is "@720w"; it is appended even when getUrl returned an
		// empty string.
		sb.append("@"+screenWidth+"w");

		LogUtil.d("cat----》url-->", sb.toString());
		
		return sb.toString();
	}

	/**
	 * 合成图片方法
	 * 
	 * @param bgimagUrl
	 * @param cat_id
	 * @param bgWidth  原图宽度
	 * @param bgHeight 原图高度
	 * @param cat_width
	 * @return
	 */
	public static String getCompoundImageUrl(String bgimagUrl, long cat_id, int bgWidth,int bgHeight,
			int cat_width) {
		String url = getUrl(bgimagUrl);
		StringBuffer sb = new StringBuffer();
		sb.append(url);
		// 裁切
		sb.append("@" + bgHeight + "h_1e");
		sb.append("|" + bgWidth + "x" + bgHeight + "-2rc");
		// 分类文件
		String cattemp = "cats/" + cat_id + "_1.png@" + cat_width + "w.png";
		String object = EncodeUtil.encodeByBase64(cattemp);
		sb.append("|watermark=1&object=" + object + "&t=90&p=3&x=0&y=0");

		
		return sb.toString();
	}

	/**
	 * 生成Image  Url
	 * @param bgimagurl
	 * @param width
	 * @param height
	 * @return
	 */
	public static String getImageUrlByWH(String bgimagurl,int width,int height){
		String bgimagUrl=getUrl(bgimagurl);
        StringBuffer sb = new StringBuffer();
        sb.append(bgimagUrl);
        // Width 200 and height 100 give "@100h_200w_1e_1c".
        sb.append("@" + height + "h_" + width +"w_1e_1c");
        return sb.toString();
	}

    public static String getImageUrlByW(String bgimagurl,int width,int height){
        String bgimagUrl=getUrl(bgimagurl);
        StringBuffer sb = new StringBuffer();
        sb.append(bgimagUrl);
        // Same layout as getImageUrlByWH but ending in "_0e", so 200 by 100 gives "@100h_200w_0e".
        sb.append("@" + height + "h_" + width +"w_0e");
        return sb.toString();
    }

	public static String getCatImageUrlByCategroy(CategroyEntity ce){
		String imageurl="";
		if (!CheckUtil.isEmpty(ce)) {
			imageurl = ce.getImage();
			// Only the text before the last comma is kept, so "a.png,b.png" becomes "a.png"; a
			// null entity leaves the path empty.
			if (!CheckUtil.isEmpty(imageurl)&&imageurl.contains(",")) {
				imageurl =imageurl.substring(0, imageurl.lastIndexOf(","));
			}
		}
		String bgimagUrl=getUrl(imageurl);
		StringBuffer sb = new StringBuffer();
		sb.append(bgimagUrl);
		return sb.toString();
	}
}
