/*
 * Builds the help and agreement page URLs once, at class load, by appending fixed paths to the
 * ModulePreferences base URL. Later changes to baseUrl don't reach them.
 */
package com.dalbenix.securitycommunity.util;

public class UrlConstants {
    public static String baseUrl = ModulePreferences.getInstance().getBaseUrl();

    public static final String helpHtmlUrl = baseUrl + "EstateService/static/html/azdhelp.html";
    public static final String agreementHtmlUrl = baseUrl + "EstateService/static/html/azdagreement.html";

}
