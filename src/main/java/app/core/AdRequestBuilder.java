/*
 * Holds untyped Object fields that four constructors fill with different kinds of values, so what
 * a field holds depends on the constructor used. b() casts the fields to ad types, passes four of
 * them through Preconditions.checkSet, and builds an sz from them plus three new fq objects. The
 * static saveLastSuccessTime works without an instance: it writes the newest type-2 time from a
 * list of ud entries into a database table.
 */
package app.core;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.webkit.WebView;

import com.google.android.gms.ads.internal.zzt;
import com.google.android.gms.internal.ads.a80;
import com.google.android.gms.internal.ads.fq;
import com.google.android.gms.internal.ads.hc;
import com.google.android.gms.internal.ads.hv;
import com.google.android.gms.internal.ads.l40;
import com.google.android.gms.internal.ads.n40;
import com.google.android.gms.internal.ads.qv0;
import com.google.android.gms.internal.ads.qw0;
import com.google.android.gms.internal.ads.rs0;
import com.google.android.gms.internal.ads.s70;
import com.google.android.gms.internal.ads.sz;
import com.google.android.gms.internal.ads.ud;
import com.google.android.gms.internal.ads.w90;
import com.google.android.gms.internal.ads.wz;
import com.google.android.gms.internal.ads.z10;
import com.google.android.gms.internal.ads.zr0;

import common.ObjectHolder;

import java.util.ArrayList;
import java.util.HashMap;

import util.Preconditions;

public final class AdRequestBuilder implements l40 {

    public Object context;
    public Object clientInfo;

    public Object adConfig;
    public Object adUnitId;
    public Object request;
    public Object listener;
    public Object settings;

    public AdRequestBuilder() {
        super();
        // Only adConfig and clientInfo get holders here; the other fields stay null until they are
        // assigned from outside.
        this.adConfig = new ObjectHolder();
        this.clientInfo = new ObjectHolder();
    }

    public AdRequestBuilder(Context context, hv request, hc listener, w90 settings, String adUnitId, qv0 adConfig) {
        super();
        this.context = context;
        this.request = request;
        this.listener = listener;
        this.settings = settings;
        this.adUnitId = adUnitId;
        this.adConfig = adConfig;
        // clientInfo is not a parameter; it is read from zzt.zzo().c() when the object is
        // constructed.
        this.clientInfo = zzt.zzo().c();
    }
    /**
     * Each field must already hold the type it is cast to, or the cast throws ClassCastException
     * before checkSet runs. listener and settings are cast without any check, and a null field
     * passes its cast.
     */
    public sz b(){
        Preconditions.checkSet((s70) request, s70.class);
        Preconditions.checkSet((n40) adUnitId, n40.class);
        Preconditions.checkSet((w90) adConfig, w90.class);
        Preconditions.checkSet((z10) clientInfo, z10.class);
        sz result = new sz((wz)context, (z10)clientInfo, (w90)adConfig, new fq(25), new fq(13), (s70)request, (n40)adUnitId, new fq(21), (rs0)listener, (zr0)settings);
        return result;
    }


    public AdRequestBuilder(wz context) {
        this.context = context;
    }

public AdRequestBuilder(a80 beanContainer, WebView rawView, String customUrl, qw0 editorInfo) {
        // This constructor uses the same fields for a WebView, a URL, a new list, a new map and an
        // empty request string.
        this.settings = new ArrayList();
        this.adConfig = new HashMap();
        this.context = beanContainer;
        this.listener = rawView;
        this.clientInfo = editorInfo;
        this.adUnitId = customUrl;
        this.request = "";
    }
    // Stores the newest request time among the entries of type 2, if any.
    public static final void saveLastSuccessTime(SQLiteDatabase database, ArrayList results) {
        int resultCount = results.size();
        // Zero also means none found: if no type-2 entry has a B() above 0, the table is left
        // alone. Example: type-2 times 100 and 250 plus a type-1 time of 900 store 250.
        long lastSuccessTime = 0L;
        for (int i = 0; i < resultCount; i++) {
            ud result = (ud) results.get(i);

            if(result.T() ==2) {
                if (result.B() > lastSuccessTime) {
                    lastSuccessTime = result.B();
                }
            }
        }
        if(lastSuccessTime !=0L) {
            ContentValues values = new ContentValues();
            values.put("value", (Long) lastSuccessTime);
            // update only changes an existing row named last_successful_request_time; if that row
            // is absent, nothing is inserted.
            database.update("offline_signal_statistics", values, "statistic_name = 'last_successful_request_time'", (String[]) null);

        }

    }

}
