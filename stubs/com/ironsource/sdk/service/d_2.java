// Stands for the shrunk SDK service that receives the device data.
package com.ironsource.sdk.service;

import org.json.JSONObject;

public interface d_2 {
    void a(JSONObject data);
}
