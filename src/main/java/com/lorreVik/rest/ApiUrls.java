/*
 * Holds the API base address, which ends in a slash, and endpoint paths written without a leading
 * slash.
 */
package com.lorreVik.rest;

public class ApiUrls {
    public static final String BASE_URL  = "https://webapi.sample-host.example/api/";
    public static final String COMPANY_LIST  = "mobile/Top10Company";
    public static final String USER_REGISTER  = "mobile/register-seo";
    public static final String USER_LOGIN= "mobile/login";
}
