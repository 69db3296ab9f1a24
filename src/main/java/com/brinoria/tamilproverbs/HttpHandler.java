package com.brinoria.tamilproverbs;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Posts JSON to the app's server and hands back the answer.
 */
public class HttpHandler {

    /**
     * POSTs the JSON body and returns the response body, or null when the call or the server fails.
     */
    public String makeServiceCall(String reqUrl, JSONObject json) {
        HttpURLConnection conn = null;
        System.out.println("HttpHandler POST " + reqUrl + " " + json);
        try {
            conn = (HttpURLConnection) new URL(reqUrl).openConnection();
            conn.setRequestMethod("POST");
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(15000);
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            OutputStream out = conn.getOutputStream();
            out.write(json.toString().getBytes("UTF-8"));
            out.close();

            System.out.println("HttpHandler " + conn.getResponseCode() + " " + reqUrl);
            if (conn.getResponseCode() >= 400) {
                return null;
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int length;
            while ((length = in.read(buffer)) > 0) {
                body.write(buffer, 0, length);
            }
            return body.toString("UTF-8");
        } catch (Exception e) {
            System.out.println("HttpHandler error " + reqUrl + " : " + e);
            return null;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
