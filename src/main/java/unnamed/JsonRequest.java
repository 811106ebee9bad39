package unnamed;

import android.content.Context;

import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;

import org.json.JSONObject;

/** A JSON request with a JSON answer on the app's one request queue; answer and error come on the main thread. */
public class JsonRequest extends JsonObjectRequest {
    private final Context context;

    JsonRequest(Context context, int method, String url, JSONObject body, Response.Listener<JSONObject> listener,
                Response.ErrorListener errorListener) {
        super(method, url, body, listener, errorListener);
        this.context = context;
    }

    public void execute() {
        ProtoRequest.queue(context).add(this);
    }
}
