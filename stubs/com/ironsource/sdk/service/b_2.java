// Stands for the shrunk SDK data collector: gathers what the service needs from the context.
package com.ironsource.sdk.service;

import android.content.Context;
import android.os.Build;

import org.json.JSONException;
import org.json.JSONObject;

public final class b_2 {

    public static JSONObject a(Context context) throws JSONException {
        JSONObject data = new JSONObject();
        data.put("packageName", context.getPackageName());
        data.put("sdkInt", Build.VERSION.SDK_INT);
        return data;
    }
}
