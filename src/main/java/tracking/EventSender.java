/*
 * Runs on a worker thread and sends one tracking request built from the b_2 it holds and a
 * prepared query string. The request is a POST or a GET depending on the config's method, and the
 * status from the response can be logged. All errors are printed and swallowed.
 */
package tracking;

import android.net.Uri;
import android.util.Log;

import com.ironsource.a.b_2;
import com.ironsource.d.c_2;

import java.util.ArrayList;

public final class EventSender implements Runnable {
    public final b_2 request;
    public final String query;
    
    @Override
    public final void run() {
        try {
            c_2 response = new c_2();
            com.ironsource.a.a_2 config = this.request.b;
            
            try {
                // Copies the config's header list so that the request gets its own list.
                ArrayList headers = new ArrayList(config.f);
                if ("POST".equals(config.c)) {
                    response = com.ironsource.d.b_2.a(config.a, this.query, headers);
                } else if ("GET".equals(config.c)) {
                    Uri endpoint = Uri.parse(config.a).buildUpon()
                        .encodedQuery(this.query).build();
                    com.ironsource.d.b_2.a_2.a_3 request = new com.ironsource.d.b_2.a_2.a_3();
                    request.b = endpoint.toString();
                    request.d = this.query;
                    request.c = "GET";
                    request.a(headers);
                    
                    // Any method other than POST or GET sends nothing and keeps the empty c_2
                    // created above.
                    response = com.ironsource.d.b_2.a(request.a());
                }
                
                String logMessage = "response status code: " + response.a;
                // The status line is logged only when config.e is true.
                if (config.e) {
                    Log.d("EventsTracker", logMessage);
                }
                
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    public EventSender(b_2 request, String query) {
        this.request = request;
        this.query = query;
    }
}
