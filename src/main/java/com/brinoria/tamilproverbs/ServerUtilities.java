package com.brinoria.tamilproverbs;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registers the push token with the app's server, and refreshes it once per version.
 */
public class ServerUtilities {
    static String SERVER_URL = "https://www.app-backend.example/apps/";

    public static void gcmpost(String token, String androidId, String versionName, int versionCode, Context context) {
        String response = post("gcm_register.php", token, androidId, versionName, versionCode);
        if (response != null && response.trim().length() != 0) {
            new SharedPreference().putInt(context, "isvalid", 1);
        }
    }

    public static void gcmupdate(Context context, String versionName, int versionCode, String token) {
        post("gcm_update.php", token, Utils.getAndroidId(context), versionName, versionCode);
    }

    private static String post(String page, String token, String androidId, String versionName, int versionCode) {
        JSONObject js = new JSONObject();
        try {
            js.put("app", "PROVERBS");
            js.put("regId", token);
            js.put("android_id", androidId);
            js.put("vname", versionName);
            js.put("vcode", "" + versionCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String response = new HttpHandler().makeServiceCall(SERVER_URL + page, js);
        System.out.println(page + " response : " + response);
        return response;
    }
}
