package unnamed;

import android.content.Context;

import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;

/** Builds a JSON request to the backend: the JSON body, with the app's common parameters where asked for. */
public class JsonPostRequest {
    private final Context context;
    private boolean commonParams;
    private String url;
    private int method = JsonRequest.Method.POST;
    private JSONObject body = new JSONObject();
    private Response.Listener<JSONObject> listener;
    private Response.ErrorListener errorListener;

    private JsonPostRequest(Context context) {
        this.context = context;
    }

    public static JsonPostRequest builder(Context context) {
        return new JsonPostRequest(context);
    }

    /** The app's header names are not in the tree; the request carries volley's own headers. */
    public JsonPostRequest withCommonHeaders() {
        return this;
    }

    /** Adds the app's common parameters (UrlCodec.toJson) to the body. */
    public JsonPostRequest withCommonParams() {
        commonParams = true;
        return this;
    }

    /** The signing key is not in the tree; the request goes unsigned. */
    public JsonPostRequest withSignature() {
        return this;
    }

    public JsonPostRequest setUrl(String url) {
        this.url = url;
        return this;
    }

    public JsonPostRequest setMethod(int method) {
        this.method = method;
        return this;
    }

    public JsonPostRequest setJsonBody(JSONObject body) {
        this.body = body;
        return this;
    }

    public JsonPostRequest setSuccessListener(Response.Listener<JSONObject> listener) {
        this.listener = listener;
        return this;
    }

    public JsonPostRequest setErrorListener(Response.ErrorListener errorListener) {
        this.errorListener = errorListener;
        return this;
    }

    public JsonRequest build() throws JSONException {
        JSONObject common = commonParams ? UrlCodec.toJson(context) : null;
        if (common != null) {
            for (Iterator<String> keys = common.keys(); keys.hasNext(); ) {
                String key = keys.next();
                body.put(key, common.get(key));
            }
        }
        return new JsonRequest(context, method, url, body, listener, errorListener);
    }
}
