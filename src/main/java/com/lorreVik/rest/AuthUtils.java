/*
 * Builds an HTTP Basic Authorization value by Base64-encoding "email:password" with NO_WRAP, so no
 * line break enters the header.
 */
package com.lorreVik.rest;

import android.util.Base64;

public class AuthUtils {

    public static String basic(String email, String password){
        String authStr = String.format("%s:%s", email,password);
        String base64 = Base64.encodeToString(authStr.getBytes(), Base64.NO_WRAP);
        return "Basic " + base64;
    }
}
