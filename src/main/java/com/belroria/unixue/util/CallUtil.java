/*
 * Opens the phone dialer prefilled with either the fixed service hotline or a number the caller
 * passes in, using ACTION_DIAL so the user still has to confirm the call.
 */
package com.belroria.unixue.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 *  拨打电话工具类
 */
public class CallUtil {

    public static final String SERVICE_HOTLINE = "400-555-0100";

    public static void callPhone(Context context) {
        String number = SERVICE_HOTLINE;
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"+number));

        context.startActivity(intent);
    }

    public static void callOrgservicePhone(Context context,String number) {
        // An empty number opens nothing.
        if (!CheckUtil.isEmpty(number)) {
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number));
            context.startActivity(intent);
        }
    }
}
