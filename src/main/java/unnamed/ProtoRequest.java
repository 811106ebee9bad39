/*
 * Builder collects the URL, method, body message and listeners; build makes the request, and
 * enqueue adds it to a lazily made static Volley queue. Volley then reads getBody and
 * getBodyContentType to send it. parseNetworkResponse turns the bytes into a message of the
 * default instance's type, and the result goes to deliverResponse or to the error listener.
 */
package unnamed;

import android.content.Context;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLite;

import java.io.File;

/**
 * A request whose body and answer are protobuf messages: the answer is read as the type of the given default
 * instance. It runs on the app's one request queue; answer and error come on the main thread.
 */
public class ProtoRequest<T extends MessageLite> extends Request<T> {
    /**
     * Static, so it outlives every request; only the first caller's context decides the cache
     * folder.
     */
    private static RequestQueue queue;

    private final Context context;
    private final T defaultInstance;
    private final MessageLite body;
    private final Response.Listener<T> listener;

    private ProtoRequest(Builder<T> builder) {
        // A null error listener is passed on as is, so failures then go unheard.
        super(builder.method, builder.url, builder.errorListener);
        context = builder.context;
        defaultInstance = builder.defaultInstance;
        body = builder.body;
        listener = builder.listener;
    }

    public static <T extends MessageLite> Builder<T> builder(Context context, T defaultInstance) {
        return new Builder<>(context, defaultInstance);
    }

    /** The app's one volley queue. */
    static synchronized RequestQueue queue(Context context) {
        // Because the method is synchronized, the queue is built once even when requests are
        // enqueued from several threads at the same moment.
        if (queue == null) {
            // as Volley.newRequestQueue builds it, without that method's pre-Android-2.3 branch (Apache HttpClient,
            // which is not on the class path)
            queue = new RequestQueue(new DiskBasedCache(new File(context.getCacheDir(), "volley")),
                    new BasicNetwork(new HurlStack()));
            // Starts Volley's cache and network dispatcher threads; without this, added requests
            // would never run.
            queue.start();
        }
        return queue;
    }

    public void enqueue() {
        queue(context).add(this);
    }

    @Override
    public String getBodyContentType() {
        return "application/x-protobuf";
    }

    @Override
    public byte[] getBody() {
        // With no body message, Volley sends no body.
        return body == null ? null : body.toByteArray();
    }

    @Override
    @SuppressWarnings("unchecked")
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        try {
            // The cast is unchecked because the parser is typed only as a MessageLite parser; the
            // default instance decides the real type.
            T answer = (T) defaultInstance.getParserForType().parseFrom(response.data);
            return Response.success(answer, HttpHeaderParser.parseCacheHeaders(response));
        } catch (InvalidProtocolBufferException e) {
            // A body that does not parse as the message type reaches the error listener as a
            // ParseError.
            return Response.error(new ParseError(e));
        }
    }

    @Override
    protected void deliverResponse(T response) {
        // Without a success listener, the parsed answer is dropped.
        if (listener != null) listener.onResponse(response);
    }

    public static class Builder<T extends MessageLite> {
        private final Context context;
        private final T defaultInstance;
        private MessageLite body;
        private String url;
        /**
         * POST unless setMethod is called.
         */
        private int method = Method.POST;
        private Response.Listener<T> listener;
        private Response.ErrorListener errorListener;

        Builder(Context context, T defaultInstance) {
            this.context = context;
            this.defaultInstance = defaultInstance;
        }

        public Builder<T> setRequestBody(MessageLite body) {
            this.body = body;
            return this;
        }

        public Builder<T> setUrl(String url) {
            this.url = url;
            return this;
        }

        public Builder<T> setMethod(int method) {
            this.method = method;
            return this;
        }

        public Builder<T> setSuccessListener(Response.Listener<T> listener) {
            this.listener = listener;
            return this;
        }

        public Builder<T> setErrorListener(Response.ErrorListener errorListener) {
            this.errorListener = errorListener;
            return this;
        }

        public ProtoRequest<T> build() {
            return new ProtoRequest<>(this);
        }
    }
}
