package com.belroria.unixue.util;

import android.view.View;
import android.widget.TextView;

public class UnreadMsgUtil {


    public static void ShowUnredMsg(TextView tv,int unreadNum){

        if(tv!=null){

            if(unreadNum<=0){
                tv.setVisibility(View.INVISIBLE);

            }else{
                tv.setVisibility(View.VISIBLE);

                if(unreadNum<=99){

                    tv.setText(unreadNum+"");
                }else{

                    tv.setText("99");
                }
            }
        }

    }
}
