/*
 * Pairs the context and URL of a request with its HttpResponse. The constructor copies the context
 * and URL and leaves mhttpResponse null, so it stays null until something assigns it.
 */
package com.briledex.battery.deepsaver.utils;

import android.content.Context;

import org.apache.http.HttpResponse;

/**
 * データ構造（httpレスポンス）
 */
public class DocRHttpResponse {
    public Context mcsContext;                                                                  /** 自身のContext */
    public String mstrRequestURL;                                                               /** 送受信用URL */
    public HttpResponse mhttpResponse;                                                          /** レスポンス */

    public DocRHttpResponse(Context csContext, String strRequestURL) {
        mcsContext = null;
        mstrRequestURL = "";
        // Responseクラス
        mhttpResponse = null;

        mcsContext = csContext;
        mstrRequestURL = strRequestURL;
    }
}
