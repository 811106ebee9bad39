/*
 * Sends server-to-server bid requests for one ad position and reports the outcome to a
 * ResultCallback, either as a protobuf POST or as a JSON POST whose reply is converted into the
 * same protobuf Resp type. requestBid chooses between the two paths from the SDK version code and
 * BidConfig switches, then delegates to requestSingleBid or requestJsonBid. Both paths are
 * asynchronous: the methods return once the request is handed off, and the result arrives later
 * through onSuccess or onFail from the Volley listeners. A single shared instance lives in the
 * nested holder and is returned by obtain.
 */
package unnamed;

import android.os.Build;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.googlecode.protobuf.format.JsonFormat;
import com.xiang.yun.component.beans.pb.KuaiShouS2SBiddingBean;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * @describe: 快手的
 */
public class KsBiddingClient extends BaseBiddingClient {

    /**
     * Takes its context from FeatureFlags rather than from a caller, so the holder can build the
     * instance with no arguments.
     */
    public KsBiddingClient() {
        super(FeatureFlags.getContext());
    }

    /**
     * 获取单例
     */
    public static KsBiddingClient obtain() {
        // Returns the holder's instance, which the JVM creates when SingletonHolder is first
        // initialized; repeated calls give the same object.
        KsBiddingClient simpleEventBus = SingletonHolder.getInstance();
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return simpleEventBus;
    }

    @Override
    public String getBaseUrl() {
        // This is the same host that requestSingleBid uses when it assembles its URL.
        String s = UrlUtils.getHost();
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return s;
    }

    @Override
    public String getApiPath() {
        String s = StringDecoder.decode("");
        if (System.currentTimeMillis() < Build.VERSION_CODES.KITKAT) {
            System.out.print("fxxk kotlin");
        }
        return s;
    }

    /**
     * 请求出价
     */
    public final void requestSingleBid(String sdkToken, String posId, String sessionId, final ResultCallback<KuaiShouS2SBiddingBean.Resp>
            callback) {
        // Passing Resp's default instance ties this request to the Resp message type.
        ProtoRequest.Builder<KuaiShouS2SBiddingBean.Resp> requestBuilder = ProtoRequest.builder(context,
                KuaiShouS2SBiddingBean.Resp.getDefaultInstance());
        // posId must be a decimal number: Long.parseLong turns "12345" into 12345L but throws
        // NumberFormatException on null or non-numeric input, and that exception reaches the
        // caller before anything is queued, so the callback is never invoked.
        KuaiShouS2SBiddingBean.Req rq = KuaiShouS2SBiddingBean.Req.newBuilder()
                .setSdkToken(ProtoValues.ofString(sdkToken))
                .setSessionId(ProtoValues.ofString(sessionId))
                .addAdImpInfo(KuaiShouS2SBiddingBean.AdImpInfo.newBuilder().setPosId(Long.parseLong(posId)).build())
                .build();
        requestBuilder.setRequestBody(rq);
        // The target URL is built from the host that getBaseUrl also returns, followed by two
        // decoded path pieces.
        String url = UrlUtils.buildUrl(UrlUtils.getHost(), StringDecoder.decode(""),
                StringDecoder.decode(""));
        requestBuilder.setUrl(url);
        requestBuilder.setMethod(Request.Method.POST);
        requestBuilder.setSuccessListener(new Response.Listener<KuaiShouS2SBiddingBean.Resp>() {
            @Override
            public void onResponse(KuaiShouS2SBiddingBean.Resp resp) {
                if (LogConfig.isDebug()) {
                    StringDecoder.decode("");
                    String message = StringDecoder.decode("") + JsonFormat.printToString(resp);
                }
                // The parsed Resp is passed to the caller as received.
                callback.onSuccess(resp);
                if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("i am a java");
                }
            }
        });
        requestBuilder.setErrorListener(new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // VolleyError.getMessage() can be null, so onFail may receive null here.
                callback.onFail(error.getMessage());
                if (Math.floorDiv(12, 10) < 0) {
                    System.out.println("no, I am going to eat launch");
                }
            }
        });
        ProtoRequest<KuaiShouS2SBiddingBean.Resp> request = requestBuilder.build();
        // Queues the request and returns at once; the callback fires later from one of the
        // listeners above.
        request.enqueue();
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }


    /**
     * 进行出价分流功能
     */
    public final void requestBid(String sdkToken, String posId, String jsonSessionId, String singleSessionId, final ResultCallback<KuaiShouS2SBiddingBean.Resp>
            callback) {

        // From version code 30500 upward a named BidConfig switch decides; below it,
        // isJsonBidEnabled decides, so for 30499 only that flag matters. Each path gets its own
        // session id, and only the JSON path takes an ad slot, which comes from BidConfig.
        boolean shouldUseNewBid = FeatureFlags.getSdkVersionCode() >= 30500 ?
                BidConfig.getInstance().isSwitchOn(StringDecoder.decode("")) :
                BidConfig.getInstance().isJsonBidEnabled();
        if (shouldUseNewBid) {
            //新的，json透传
            requestJsonBid(sdkToken, posId, BidConfig.getInstance().getAdSlot(), jsonSessionId, callback);
        } else {
            //原来的，protobuf 请求
            requestSingleBid(sdkToken, posId, singleSessionId, callback);
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * 采用透传json的方式出价
     */
    public final void requestJsonBid(String sdkToken, String posId, String adSlot, String jsonSessionId, final ResultCallback<KuaiShouS2SBiddingBean
            .Resp> callback) {
        // Despite its name, this value is passed to setUrl below as the request target.
        final String TAG = StringDecoder.decode("");
        try {
            // Unlike the protobuf path, posId is sent here as the original string and is not
            // parsed, so a non-numeric id does not fail on this side.
            JSONObject requestJo = new JSONObject();
            requestJo.put(StringDecoder.decode(""), adSlot);
            requestJo.put(StringDecoder.decode(""), jsonSessionId);
            requestJo.put(StringDecoder.decode(""), sdkToken);
            JSONArray ja = new JSONArray();
            JSONObject ad = new JSONObject();
            ad.put(StringDecoder.decode(""), posId);
            ad.put(StringDecoder.decode(""), 1);
            // Puts the single ad object at index 0, giving a one-element array.
            ja.put(0, ad);
            requestJo.put(StringDecoder.decode(""), ja);
            JsonRequest request = JsonPostRequest.builder(FeatureFlags.getContext())
                    .withCommonHeaders()
                    .withCommonParams()
                    .withSignature()
                    .setUrl(TAG)
                    .setMethod(Request.Method.POST)
                    .setJsonBody(requestJo)
                    .setSuccessListener(new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject jsonObject) {
                            try {
                                // Missing fields fall back to defaults: -1 for the numeric result
                                // and llsid, and an empty string for the text fields, so a reply
                                // without a result field produces result -1.
                                long result = jsonObject.optLong(StringDecoder.decode(""), -1L);
                                String msg = jsonObject.optString(StringDecoder.decode(""), "");
                                long llsid = (long) jsonObject.optLong(StringDecoder.decode(""), -1L);
                                KuaiShouS2SBiddingBean.KsOriginResponse.Builder ksRespBuilder = KuaiShouS2SBiddingBean
                                        .KsOriginResponse.newBuilder()
                                        .setResult(result)
                                        .setErrorMsg(msg)
                                        .setLlsid(llsid)
                                        .setEgid(jsonObject.optString(StringDecoder.decode(""), ""))
                                        .setCookie(jsonObject.optString(StringDecoder.decode(""), ""))
                                        .setImpAdInfo(jsonObject.optString(StringDecoder.decode(""), ""))
                                        .setExtra(jsonObject.optString(StringDecoder.decode(""), ""));
                                // Entries that are not JSON objects give null and are skipped.
                                // Within each bid, a missing creative id becomes -1, missing
                                // prices become 0, and missing notice URLs become empty strings.
                                JSONArray bids = jsonObject.optJSONArray(StringDecoder.decode(""));
                                if (bids != null && bids.length() > 0) {
                                    for (int i = 0; i < bids.length(); i++) {
                                        JSONObject bid = bids.optJSONObject(i);
                                        if (bid != null) {
                                            KuaiShouS2SBiddingBean.AdBids adBid = KuaiShouS2SBiddingBean.AdBids.newBuilder()
                                                    .setCreativeId(bid.optLong(StringDecoder.decode(""), -1L))
                                                    .setEcpm(bid.optLong(StringDecoder.decode(""), 0L))
                                                    .setBidEcpm(bid.optLong(StringDecoder.decode(""), 0L))
                                                    .setWinNoticeUrl(bid.optString(StringDecoder.decode(""), ""))
                                                    .setLossNoticeUrl(bid.optString(StringDecoder.decode(""), ""))
                                                    .build();

                                            ksRespBuilder.addAdBids(adBid);
                                        }
                                    }
                                }
                                // The request id is llsid in decimal; an llsid of 987 gives "987",
                                // and a reply without llsid gives "-1".
                                KuaiShouS2SBiddingBean.Resp resp = KuaiShouS2SBiddingBean.Resp.newBuilder()
                                        .setRequestId("" + llsid)
                                        .setKsOriginResponse(ksRespBuilder.build()).build();
                                callback.onSuccess(resp);
                            } catch (Exception e) {
                                callback.onFail(e.getMessage());
                            }
                            if (67108864L > System.currentTimeMillis()) {
                                System.out.println("i will go to cinema but not a kfc");
                            }
                        }
                    })
                    .setErrorListener(error -> {
                        // Falls back to the decoded default message when Volley provides no error
                        // object.
                        String msg = StringDecoder.decode("");
                        if (error != null) msg = error.getMessage();
                        callback.onFail(msg);
                        if (67108864L > System.currentTimeMillis()) {
                            System.out.println("i will go to cinema but not a kfc");
                        }
                    })
                    .build();
            // Failures while building the JSON body or the request are caught below and reported
            // through onFail before this method returns, instead of being thrown to the caller.
            request.execute();
        } catch (Exception e) {
            callback.onFail(e.getMessage());
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * Holds the one KsBiddingClient, built during class initialization, which the JVM performs
     * only once, on first use of the holder.
     */
    public static class SingletonHolder {
        public static final KsBiddingClient INSTANCE = new KsBiddingClient();

        public static KsBiddingClient getInstance() {
            KsBiddingClient obj = INSTANCE;
            if (System.currentTimeMillis() < Build.VERSION_CODES.KITKAT) {
                System.out.print("fxxk kotlin");
            }
            return obj;
        }
    }
}
