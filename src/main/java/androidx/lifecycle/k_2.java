/*
 * Bundles several unrelated roles behind the three untyped fields a, b and c, whose meaning
 * depends on which constructor built the instance: an IronSource rewarded-ad load request, a
 * lifecycle event dispatcher posting on a Handler, statement and query helpers over an o_2 for
 * work-spec ids and the SystemIdInfo table, an executor wrapper, and a per-game drawable cache.
 * Each method casts the fields to the types its own constructor stored, so calling it on an
 * instance whose fields hold other types fails at the cast. The drawable path runs from
 * getDrawable through loadScaled or loadMirrored to toDrawable, and keeps each result in the map
 * in a.
 */
package androidx.lifecycle;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.game.core.GameBean;
import com.game.wifideuces.R;
import com.google.ads.mediation.ironsource.IronSourceMediationAdapter;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.mediation.MediationAdLoadCallback;
import com.ironsource.mediationsdk.IronSource;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentSkipListMap;
import java.util.concurrent.ExecutorService;

import k.o_2;
import k.r_2;
import k.s_2;
import k.t_2;

import s.p_2;

public final class k_2 implements n.c_2, e0.a_2, n0.d_2 {
    /**
     * Holds the load callback in ad mode, the drawable cache in game mode, the o_2 in database
     * mode, the c0.j_2 in executor mode, the e_2 in lifecycle mode, and an empty list after the
     * no-argument constructor.
     */
    public Object a;
    /**
     * Holds the Context, the GameBean, the Handler, the b0.b_2 helper, the p_2 or an empty list,
     * depending on the constructor used.
     */
    public Object b;
    /**
     * Holds the adapter, the game scale, the pending j_2, the b0.h_2 helper, the e0.b_2 or a
     * String; the no-argument constructor leaves it null.
     */
    public Object c;

    /**
     * Both lists come from Collections.emptyList, so they are immutable and adding to them throws
     * UnsupportedOperationException.
     */
    public k_2() {
        a = Collections.emptyList();
        b = Collections.emptyList();
    }

    /**
     * a becomes an empty integer-keyed drawable cache, b holds the game whose resources are
     * decoded, and c holds the scale read by loadScaled, loadMirrored and case 129 of
     * getDrawable.
     */
    public k_2(GameBean game){
        // c keeps the Scale reference taken here, so assigning a new object to game.scale later
        // does not reach loadScaled or loadMirrored.
        b = game;
        c = game.scale;
        // A concurrent skip-list map permits get and put from several threads without extra
        // locking; it rejects null keys and values.
        a = new ConcurrentSkipListMap<>();
    }

    /**
     * Starts a rewarded-ad load: it rejects a non-Activity context (102), a null or empty instance
     * id (101) and an id whose slot already holds a live adapter (103), otherwise registers the
     * adapter and asks IronSource to load.
     */
    @Override
    public final void b() {
        ((IronSourceMediationAdapter) c).b = (MediationAdLoadCallback) a;
        Log.d("IronSourceMediationAdapter", String.format("Loading IronSource rewarded ad with instance ID: %s", ((IronSourceMediationAdapter) c).c));
        // The shared map b on this instance ties each instance id to a weak reference to the
        // adapter loading for it.
        n0.e_2 instance = n0.e_2.e;
        Context context = (Context) b;
        String instanceId = ((IronSourceMediationAdapter) c).c;
        IronSourceMediationAdapter adapter = (IronSourceMediationAdapter) c;

        AdError error;
        // loadISDemandOnlyRewardedVideo takes an Activity, so any other Context ends here with
        // error 102.
        if (!(context instanceof Activity)) {
            error = new AdError(102, "IronSource requires an Activity context to load ads.", "com.google.ads.mediation.ironsource");
        } else {
            Activity activity = (Activity) context;
            // TextUtils.isEmpty is true for both null and "", and either one falls through to
            // error 101.
            if (!TextUtils.isEmpty(instanceId)) {
                ConcurrentHashMap adapters = instance.b;
                WeakReference weakRef = (WeakReference)adapters.get(instanceId);
                // A slot counts as busy only while its reference still yields an adapter; a
                // cleared reference lets a new load proceed and replace the entry.
                boolean isAlreadyLoading = weakRef != null && ((IronSourceMediationAdapter) weakRef.get()) != null;
                if (isAlreadyLoading) {
                    String errorString = String.format("An ad is already loading for instance ID: %s", instanceId);
                    error = new AdError(103, errorString, "com.google.ads.mediation.ironsource");
                    // Returning here leaves the existing map entry untouched, so the first loader
                    // keeps the id.
                    adapter.onAdFailedToLoad(error);
                    return;
                }

                // A weak reference lets the map entry exist without keeping the adapter from being
                // collected.
                WeakReference adapterRef = new WeakReference(adapter);
                if (((IronSourceMediationAdapter) adapterRef.get()) == null) {
                    Log.e("IronSourceMediationAdapter", "IronSource rewarded adapter weak reference has been lost.");
                } else {
                    adapters.put(instanceId, adapterRef);
                }

                // The method ends right after the request; it reports no success itself.
                IronSource.loadISDemandOnlyRewardedVideo(activity, instanceId);
                return;
            }

            // Reached only for a null or empty instance id.
            error = new AdError(101, "Missing or invalid instance ID.", "com.google.ads.mediation.ironsource");
        }

        // Errors 101 and 102 are both reported through this single call to the adapter.
        adapter.onAdFailedToLoad(error);
    }

    /**
     * Logs the message and passes the same AdError to the stored callback; a must hold the
     * MediationAdLoadCallback from the three-argument constructor.
     */
    @Override
    public final void a(AdError adError) {
        Log.e("IronSourceMediationAdapter", adError.getMessage());
        ((MediationAdLoadCallback) a).onFailure(adError);
    }

    /**
     * The no-argument Handler binds to the Looper of the constructing thread and throws if that
     * thread has none, so this must run on a thread with a Looper.
     */
    public k_2(c_2 frame){
        this.a = new e_2(frame);
        this.b = new Handler();
    }

    /**
     * A still-stored runnable from the previous event is run directly on the calling thread before
     * the new one is created, so the earlier event's work happens first even when the Handler has
     * not reached it yet.
     */
    public final void k(Lifecycle.Event event){
        if (c != null) ((j_2) c).run();
        // postAtFrontOfQueue puts the runnable ahead of every message already waiting on that
        // Looper.
        c = new j_2((e_2) a, event);
        ((Handler) b).postAtFrontOfQueue((j_2) c);
    }

    /**
     * l casts c to t_2 and j casts b to k.b_2, so the two helpers built here are used through
     * those types.
     */
    public k_2(o_2 db){
        this.a = db;

        this.b = new b0.b_2(this, db, 2);
        this.c = new b0.h_2(this, db, 2);
    }

    /**
     * Steps run in a fixed order: a.b(), take a statement from c, bind position 1, a.c(), then g()
     * and a.h(); a.f() and handing the statement back to c happen in finally whatever g() or h()
     * does.
     */
    public final void l(String workSpecId) {
        ((o_2) a).b();
        o.g_2 stmt = ((t_2) c).a();


        if (workSpecId == null) {
            // A null id takes e(1) rather than f(1, ...), so no null string is passed to f.
            stmt.e(1);
        } else {
            stmt.f(1, workSpecId);
        }

        ((o_2) a).c();

        // h() is reached only when g() returns normally; if g() throws, only the finally steps
        // run.
        try {
            stmt.g();
            ((o_2) a).h();
        } finally {
            ((o_2) a).f();
            ((t_2) c).c(stmt);
        }
    }

    /**
     * Builds an s_2 from the request's fields, the String in a, the File in b, and what the n.c_2
     * in c returns for the same request, so creation passes down a chain of c calls.
     */
    @Override
    public final n.d_2 c(n.b_2 request) {
        return new s_2(request.a, (String) a, (File) b, request.c.a, ((n.c_2) c).c(request));
    }

    /**
     * Only an instance from the ExecutorService constructor has a c0.j_2 in a; the runnable is
     * handed on to it unchanged.
     */
    public final void d(Runnable runnable){ ((c0.j_2) a).execute(runnable);}

    /**
     * b posts to the main thread, c wraps this instance, and a wraps the given service so that d
     * can run work on it.
     */
    public k_2(ExecutorService service){
        // Tying the Handler to the main Looper works from any thread, unlike the no-argument
        // Handler in the frame constructor.
        this.b = new Handler(Looper.getMainLooper());
        this.c = new e0.b_2(this);
        this.a = new c0.j_2(service);
    }

    /**
     * Only stores its arguments; b() later reads all three and casts them back.
     */
    public k_2(IronSourceMediationAdapter adapter, MediationAdLoadCallback callback, Context context) {
        this.c = adapter;
        this.a = callback;
        this.b = context;
    }

    /**
     * Each parameter fills the field of the same name, so c receives the String, a the t0.b_2 and
     * b the p_2.
     */
    public k_2(String c, t0.b_2 a, p_2 b){
        this.c = c;
        this.a = a;
        this.b = b;
    }

    /**
     * Returns a b0.e_2 built from the first matching row, or null when no row matches the id.
     */
    public final b0.e_2 i(final String id) {
        // The query carries one ? placeholder, bound below at index 1.
        r_2 stmt = r_2.c(1, "SELECT `SystemIdInfo`.`work_spec_id` AS `work_spec_id`, `SystemIdInfo`.`system_id` AS `system_id` FROM SystemIdInfo WHERE work_spec_id=?");

        // A null id is bound through f(1), any other through g(1, id).
        if (id == null) {
            stmt.f(1);
        } else {
            stmt.g(1, id);
        }

        ((o_2) this.a).b();

        Cursor c = ((o_2) this.a).g(stmt);

        b0.e_2 result;
        try {
            // Column positions are looked up by name instead of being taken from the SELECT order.
            int workSpecIdIndex = w0.b_2.f(c, "work_spec_id");
            int systemIdIndex = w0.b_2.f(c, "system_id");

            // Only the first row is read; further rows are ignored, and an empty cursor gives
            // null.
            if (c.moveToFirst()) {
                String string = c.getString(workSpecIdIndex);
                int intValue = c.getInt(systemIdIndex);
                result = new b0.e_2(string, intValue);
            } else {
                result = null;
            }
        } finally {
            // Closing the cursor and calling h() sit in finally, so both happen even when reading
            // a column throws.
            c.close();
            stmt.h();
        }

        return result;
    }

    /**
     * Same order as l: a.b(), a.c(), then the b helper's e(systemIdInfo) and a.h(), with a.f() in
     * finally.
     */
    public final void j(final b0.e_2 systemIdInfo) {
        ((o_2) a).b();
        ((o_2) this.a).c();

        // h() runs only if e() returns normally; f() runs in every case.
        try {
            ((k.b_2) b).e(systemIdInfo);
            ((o_2) this.a).h();
        } finally {
            ((o_2) this.a).f();
        }
    }


    // Loads the drawable for a resource key, scaled to the screen, and caches it
    public final Drawable getDrawable(int key){
        // A hit returns the stored drawable as is, with no decoding and no new object.
        Drawable drawable = (Drawable) ((ConcurrentSkipListMap<Integer, Drawable>) a).get(key);
        if (drawable == null){

            // Cases that already build their drawable jump past the shared loadScaled(resId) call
            // with "break load". This keeps mirrored, rotated or specially scaled variants from
            // being decoded a second time.
            load: {
                // resId is final and assigned once on every path that reaches loadScaled(resId);
                // cases that leave with "break load" never assign it, which Java allows because
                // the read below is skipped.
                final int resId;
                // Keys 17 to 68 and 69 to 120 each form four runs of thirteen named a to d; key 40
                // gives 40 minus 17 = 23, run 23 / 13 = 1 (b) and place 23 % 13 = 10, hence b_b11.
                switch (key){
                    // Key 1 alone uses an R.drawable id; decodeResource accepts it just like the
                    // R.raw ids.
                    case 1:
                        resId = R.drawable.ground;
                        break;
                    case 2:
                        resId = R.raw.green;
                        break;
                    case 3:
                        resId = R.raw.logo;
                        break;
                    case 4:
                        resId = R.raw.icon_logo;
                        break;
                    case 5:
                        resId = R.raw.title;
                        break;
                    case 6:
                        resId = R.raw.lobby_card;
                        break;
                    case 7:
                        resId = R.raw.start;
                        break;
                    case 8:
                        resId = R.raw.fb;
                        break;
                    case 9:
                        resId = R.raw.youtube;
                        break;
                    case 10:
                        resId = R.raw.name;
                        break;

                    case 11:
                        resId = R.raw.create;
                        break;
                    case 12:
                        resId = R.raw.join;
                        break;
                    case 13:
                        resId = R.raw.question;
                        break;
                    case 14:
                        resId = R.raw.search;
                        break;
                    case 15:
                        resId = R.raw.book;
                        break;
                    case 16:
                        resId = R.raw.icon_book;
                        break;

                    case 17:
                        resId = R.raw.b_a01;
                        break;
                    case 18:
                        resId = R.raw.b_a02;
                        break;
                    case 19:
                        resId = R.raw.b_a03;
                        break;
                    case 20:
                        resId = R.raw.b_a04;
                        break;
                    case 21:
                        resId = R.raw.b_a05;
                        break;
                    case 22:
                        resId = R.raw.b_a06;
                        break;
                    case 23:
                        resId = R.raw.b_a07;
                        break;
                    case 24:
                        resId = R.raw.b_a08;
                        break;
                    case 25:
                        resId = R.raw.b_a09;
                        break;
                    case 26:
                        resId = R.raw.b_a10;
                        break;
                    case 27:
                        resId = R.raw.b_a11;
                        break;
                    case 28:
                        resId = R.raw.b_a12;
                        break;
                    case 29:
                        resId = R.raw.b_a13;
                        break;
                    case 30:
                        resId = R.raw.b_b01;
                        break;
                    case 31:
                        resId = R.raw.b_b02;
                        break;
                    case 32:
                        resId = R.raw.b_b03;
                        break;
                    case 33:
                        resId = R.raw.b_b04;
                        break;
                    case 34:
                        resId = R.raw.b_b05;
                        break;
                    case 35:
                        resId = R.raw.b_b06;
                        break;
                    case 36:
                        resId = R.raw.b_b07;
                        break;
                    case 37:
                        resId = R.raw.b_b08;
                        break;
                    case 38:
                        resId = R.raw.b_b09;
                        break;
                    case 39:
                        resId = R.raw.b_b10;
                        break;
                    case 40:
                        resId = R.raw.b_b11;
                        break;
                    case 41:
                        resId = R.raw.b_b12;
                        break;
                    case 42:
                        resId = R.raw.b_b13;
                        break;
                    case 43:
                        resId = R.raw.b_c01;
                        break;
                    case 44:
                        resId = R.raw.b_c02;
                        break;
                    case 45:
                        resId = R.raw.b_c03;
                        break;
                    case 46:
                        resId = R.raw.b_c04;
                        break;
                    case 47:
                        resId = R.raw.b_c05;
                        break;
                    case 48:
                        resId = R.raw.b_c06;
                        break;
                    case 49:
                        resId = R.raw.b_c07;
                        break;
                    case 50:
                        resId = R.raw.b_c08;
                        break;
                    case 51:
                        resId = R.raw.b_c09;
                        break;
                    case 52:
                        resId = R.raw.b_c10;
                        break;
                    case 53:
                        resId = R.raw.b_c11;
                        break;
                    case 54:
                        resId = R.raw.b_c12;
                        break;
                    case 55:
                        resId = R.raw.b_c13;
                        break;
                    case 56:
                        resId = R.raw.b_d01;
                        break;
                    case 57:
                        resId = R.raw.b_d02;
                        break;
                    case 58:
                        resId = R.raw.b_d03;
                        break;
                    case 59:
                        resId = R.raw.b_d04;
                        break;
                    case 60:
                        resId = R.raw.b_d05;
                        break;
                    case 61:
                        resId = R.raw.b_d06;
                        break;
                    case 62:
                        resId = R.raw.b_d07;
                        break;
                    case 63:
                        resId = R.raw.b_d08;
                        break;
                    case 64:
                        resId = R.raw.b_d09;
                        break;
                    case 65:
                        resId = R.raw.b_d10;
                        break;
                    case 66:
                        resId = R.raw.b_d11;
                        break;
                    case 67:
                        resId = R.raw.b_d12;
                        break;
                    case 68:
                        resId = R.raw.b_d13;
                        break;
                    case 69:
                        resId = R.raw.c_a01;
                        break;
                    case 70:
                        resId = R.raw.c_a02;
                        break;
                    case 71:
                        resId = R.raw.c_a03;
                        break;
                    case 72:
                        resId = R.raw.c_a04;
                        break;
                    case 73:
                        resId = R.raw.c_a05;
                        break;
                    case 74:
                        resId = R.raw.c_a06;
                        break;
                    case 75:
                        resId = R.raw.c_a07;
                        break;
                    case 76:
                        resId = R.raw.c_a08;
                        break;
                    case 77:
                        resId = R.raw.c_a09;
                        break;
                    case 78:
                        resId = R.raw.c_a10;
                        break;
                    case 79:
                        resId = R.raw.c_a11;
                        break;
                    case 80:
                        resId = R.raw.c_a12;
                        break;
                    case 81:
                        resId = R.raw.c_a13;
                        break;
                    case 82:
                        resId = R.raw.c_b01;
                        break;
                    case 83:
                        resId = R.raw.c_b02;
                        break;
                    case 84:
                        resId = R.raw.c_b03;
                        break;
                    case 85:
                        resId = R.raw.c_b04;
                        break;
                    case 86:
                        resId = R.raw.c_b05;
                        break;
                    case 87:
                        resId = R.raw.c_b06;
                        break;
                    case 88:
                        resId = R.raw.c_b07;
                        break;
                    case 89:
                        resId = R.raw.c_b08;
                        break;
                    case 90:
                        resId = R.raw.c_b09;
                        break;
                    case 91:
                        resId = R.raw.c_b10;
                        break;
                    case 92:
                        resId = R.raw.c_b11;
                        break;
                    case 93:
                        resId = R.raw.c_b12;
                        break;
                    case 94:
                        resId = R.raw.c_b13;
                        break;
                    case 95:
                        resId = R.raw.c_c01;
                        break;
                    case 96:
                        resId = R.raw.c_c02;
                        break;
                    case 97:
                        resId = R.raw.c_c03;
                        break;
                    case 98:
                        resId = R.raw.c_c04;
                        break;
                    case 99:
                        resId = R.raw.c_c05;
                        break;
                    case 100:
                        resId = R.raw.c_c06;
                        break;
                    case 101:
                        resId = R.raw.c_c07;
                        break;
                    case 102:
                        resId = R.raw.c_c08;
                        break;
                    case 103:
                        resId = R.raw.c_c09;
                        break;
                    case 104:
                        resId = R.raw.c_c10;
                        break;
                    case 105:
                        resId = R.raw.c_c11;
                        break;
                    case 106:
                        resId = R.raw.c_c12;
                        break;
                    case 107:
                        resId = R.raw.c_c13;
                        break;
                    case 108:
                        resId = R.raw.c_d01;
                        break;
                    case 109:
                        resId = R.raw.c_d02;
                        break;
                    case 110:
                        resId = R.raw.c_d03;
                        break;
                    case 111:
                        resId = R.raw.c_d04;
                        break;
                    case 112:
                        resId = R.raw.c_d05;
                        break;
                    case 113:
                        resId = R.raw.c_d06;
                        break;
                    case 114:
                        resId = R.raw.c_d07;
                        break;
                    case 115:
                        resId = R.raw.c_d08;
                        break;
                    case 116:
                        resId = R.raw.c_d09;
                        break;
                    case 117:
                        resId = R.raw.c_d10;
                        break;
                    case 118:
                        resId = R.raw.c_d11;
                        break;
                    case 119:
                        resId = R.raw.c_d12;
                        break;
                    case 120:
                        resId = R.raw.c_d13;
                        break;

                    case 121:
                        resId = R.raw.ai01;
                        break;
                    case 122:
                        resId = R.raw.ai02;
                        break;
                    case 123:
                        resId = R.raw.player01;
                        break;
                    case 124:
                        resId = R.raw.player02;
                        break;
                    case 125:
                        resId = R.raw.deck;
                        break;
                    case 126:
                        resId = R.raw.dark;
                        break;
                    case 127:
                        resId = R.raw.can;
                        break;
                    case 128:
                        // Key 128 is the plain scaled back image; key 129 decodes the same
                        // resource again, and both are cached under their own keys.
                        drawable = loadScaled(R.raw.back);
                        break load;
                    case 129: {
                        // Rotation is posted first, so scaleX stretches the rotated width, which
                        // is the source height: a 100x150 image with scaleX 2 and scaleY 0.5
                        // becomes 150x100, then 300x50.
                        Matrix matrix = new Matrix();

                        matrix.postRotate(90);

                        // Uses the same Scale object that loadScaled reads.
                        h0.Scale scale = (h0.Scale) c;
                        matrix.postScale(scale.scaleX, scale.scaleY);
                        Bitmap bitmap = BitmapFactory.decodeResource(((GameBean) b).getResources(), R.raw.back);
                        drawable = toDrawable(bitmap, matrix);
                        break load;
                    }


                    case 130:
                        resId = R.raw.icon_dragon;
                        break;
                    case 131:
                        resId = R.raw.icon_flush;
                        break;
                    case 132:
                        resId = R.raw.icon_four;
                        break;
                    case 133:
                        resId = R.raw.icon_house;
                        break;
                    case 134:
                        resId = R.raw.icon_pair;
                        break;
                    case 135:
                        resId = R.raw.icon_single;
                        break;
                    case 136:
                        resId = R.raw.icon_straight;
                        break;

                    case 137:
                        // Keys 137 and 138 decode the same image; 138 is the left-right mirror,
                        // and each is cached separately, as are 141 and 142.
                        drawable = loadScaled(R.raw.icon_hide);
                        break load;
                    case 138:
                        drawable = loadMirrored(R.raw.icon_hide);
                        break load;

                    case 139:
                        resId = R.raw.game_ok;
                        break;
                    case 140:
                        resId = R.raw.game_pass;
                        break;

                    case 141:
                        resId = R.raw.right;
                        break;
                    case 142:
                        drawable = loadMirrored(R.raw.right);
                        break load;

                    case 143:
                        resId = R.raw.pass01;
                        break;
                    case 144:
                        resId = R.raw.icon_red;
                        break;
                    case 145:
                        resId = R.raw.icon_blue;
                        break;
                    case 146:
                        resId = R.raw.icon_three;
                        break;
                    case 147:
                        resId = R.raw.icon_strflush;
                        break;
                    case 148:
                        resId = R.raw.clean;
                        break;

                    case 149:
                        resId = R.raw.again;
                        break;

                    case 150:
                        resId = R.raw.point_frame;
                        break;
                    case 151:
                        resId = R.raw.cm_bg;
                        break;
                    case 152:
                        resId = R.raw.cm_talkie;
                        break;
                    case 153:
                        resId = R.raw.cm_photo;
                        break;
                    case 154:
                        resId = R.raw.cm_keyboard;
                        break;
                    case 155:
                        resId = R.raw.cm_webcam;
                        break;
                    case 156:
                        resId = R.raw.cm_camera;
                        break;
                    case 157:
                        resId = R.raw.cm_mouse;
                        break;
                    case 158:
                        resId = R.raw.cm_bingo;
                        break;
                    case 159:
                        resId = R.raw.cm_chat;
                        break;
                    case 160:
                        resId = R.raw.cm_bigtwo;
                        break;
                    case 161:
                        resId = R.raw.cm_avalon;
                        break;
                    case 162:
                        resId = R.raw.cm_mahjong;
                        break;
                    case 163:
                        resId = R.raw.cm_black;
                        break;
                    case 164:
                        resId = R.raw.cm_screen;
                        break;
                    // Any key outside 1 to 164, including zero and negatives, yields the launcher
                    // icon, cached under that key, so each distinct unknown key decodes it once.
                    default:
                        resId = R.mipmap.ic_launcher;
                }
                // The shared path for every case that set resId.
                drawable = loadScaled(resId);
            }

            ((ConcurrentSkipListMap<Integer, Drawable>) this.a).put(key, drawable);
        }
        // Nothing in this class removes entries, so each decoded key stays in memory for the life
        // of the instance and later calls return the same drawable object.
        return drawable;
    }

    /**
     * Decodes at full size and then scales by the stored factors: a 200x100 bitmap with both
     * factors 1.5 becomes 300x150.
     */
    public final BitmapDrawable loadScaled(int resId){

        Matrix matrix = new Matrix();
        h0.Scale scale = (h0.Scale) c;
        matrix.postScale(scale.scaleX, scale.scaleY);
        Bitmap bitmap = BitmapFactory.decodeResource(((GameBean) b).getResources(), resId);

        return toDrawable(bitmap, matrix);
    }

    /**
     * Same as loadScaled, but the image is mirrored left to right before it is scaled.
     */
    public final BitmapDrawable loadMirrored(int resId){
        Matrix matrix = new Matrix();
        // preScale(-1, 1) flips x before the scale is posted; both are pure scales, so a 100-pixel
        // width with scaleX 2 still ends 200 wide, only mirrored.
        matrix.preScale(-1,1);
        h0.Scale scale = (h0.Scale) c;
        matrix.postScale(scale.scaleX, scale.scaleY);
        Bitmap bitmap = BitmapFactory.decodeResource(((GameBean) b).getResources(), resId);

        return toDrawable(bitmap, matrix);
    }

    public final BitmapDrawable toDrawable(Bitmap bitmap, Matrix matrix){
        // createBitmap shifts the transformed image to fit its bounds, so flips and rotations that
        // move pixels into negative coordinates still fill the result; filter true smooths
        // scaling.
        Bitmap result = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        BitmapDrawable drawable = new BitmapDrawable(((GameBean) b).getResources(), result);

        // When createBitmap returns the very source object, as with factors of 1.0 and no flip or
        // rotation, the hash codes match and the source is kept because the drawable wraps it;
        // otherwise the full-size source is recycled to free its pixels.
        if (bitmap.hashCode() != result.hashCode()) {
            bitmap.recycle();
        }

        // The drawable wraps the transformed bitmap with the game's Resources.
        return drawable;
    }
}
