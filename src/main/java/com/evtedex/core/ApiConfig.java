/*
 * Holds the server base address that RFApplication hands to RFVolleyManager, plus endpoint paths
 * and page addresses.
 */
package com.evtedex.core;

public class ApiConfig
{
    public static final boolean debug = BuildInfo.debug;

    public static String baseUrl = "https://m.lender.example/";

    public static final String noticeTitlesPath = "content/notice/titles.json";
    public static final String userProtocolUrl = "https://m.lender.example/pages/login/userProtocal.html";

}
