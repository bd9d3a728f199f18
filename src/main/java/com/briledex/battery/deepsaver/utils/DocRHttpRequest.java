/*
 * Holds the inputs of one HTTP request: the context, URL, name-value parameters, cookie and
 * user-agent string. The constructor first resets every field to an empty default and then copies
 * its arguments. Context, URL and parameter list are stored as given, even when null.
 */
package com.briledex.battery.deepsaver.utils;

import android.content.Context;

import java.util.List;

import org.apache.http.NameValuePair;

/**
 * データ構造（httpリクエスト）
 */
public class DocRHttpRequest {
    public Context mcsContext;                                                                  /** 自身のContext */
    public String mstrRequestURL;                                                               /** 送受信用URL */
    public List<NameValuePair> maryNameValue;                                                   /** 送受信用パラメータ */
    public String mstrCookie;                                                                   /** Cookie送受用パラメータ */
    public String mstrUserAgent;                                                                /** User Agent名 */

    public DocRHttpRequest(Context csContext, String strRequestURL, List<NameValuePair>nameValuePair, String strCookie) {
        mcsContext = null;
        mstrRequestURL = "";
        maryNameValue = null;
        mstrCookie = "";
        // mstrUserAgent is not a constructor parameter, so it stays empty until assigned
        // afterwards.
        mstrUserAgent = "";

        mcsContext = csContext;
        mstrRequestURL = strRequestURL;
        maryNameValue = nameValuePair;
        // Cookie指定
        if (strCookie != null && strCookie.length() > 0) {
            mstrCookie = strCookie;
        }
    }
}
