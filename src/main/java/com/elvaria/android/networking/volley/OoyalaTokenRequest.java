/*
 * POSTs a JSON token request listing embed codes and returns the token string from the JSON reply.
 * The constructor computes a hash header value from the API key and serializes the body once.
 * getHeaders and getBody later send those stored values, and parseNetworkResponse pulls out the
 * token field.
 */
package com.elvaria.android.networking.volley;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import com.android.volley.AuthFailureError;
import com.android.volley.Cache;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonRequest;

public class OoyalaTokenRequest extends JsonRequest<String> {
  private String[] embedCodes;
  private String apiKey;
  private String mobileHash;
  private String requestBody;

  public OoyalaTokenRequest(String url, String[] ec, Response.Listener<String> listener, Response.ErrorListener errorListener, String key) {
    // 1 = POST
    super(1, url, null, listener, errorListener);
    apiKey = key;
    embedCodes = ec;
    // This must follow the apiKey assignment, and requestBody must follow the embedCodes
    // assignment, because both generators read those fields.
    mobileHash = generateMobileHash();
    requestBody = generateRequestBody();
  }

  private String MD5(String md5) {
    String rev = null;
    try {
      MessageDigest md = MessageDigest.getInstance("MD5");
      byte[] array = md.digest(md5.getBytes());
      StringBuffer sb = new StringBuffer();
      for (int i = 0; i < array.length; ++i) {
        // Setting bit 0x100 forces three hex digits, so substring keeps two with any leading zero;
        // for example, byte 0x0a gives "10a" and then "0a".
        sb.append(Integer.toHexString((array[i] & 0xFF) | 0x100).substring(1, 3));
      }
      rev = sb.toString();
    } catch (NoSuchAlgorithmException e) {
    }
    return rev;
  }

  private String generateMobileHash() {
    String t = null;
    if (apiKey != null) {
      // Five-digit number from 10000 to 99999.
      int rand = (int) Math.floor(Math.random() * 90000.0) + 10000;
      String hash = MD5(apiKey + rand);
      if (hash != null) {
        // The result is the 32-character MD5 hex of the key plus the number, followed by that same
        // number; for example, the hash of "k12345" followed by "12345". It stays null when there
        // is no key.
        t = hash + rand;
      }
    }
    return t;
  }

  private static final String PROTOCOL_CHARSET = "utf-8";

  private String generateRequestBody() {
    JsonRequestBody body = new JsonRequestBody();
    body.embedCodes = embedCodes;
    return new Gson().toJson(body);
  }

  protected Cache.Entry createCustomCacheEntry(NetworkResponse response) {
    Cache.Entry entry = new Cache.Entry();
    entry.data = response.data;
    // Zero TTLs make the cached token stale immediately.
    entry.ttl = 0;
    entry.softTtl = 0;
    return entry;
  }

  @Override
  public byte[] getBody() {
    byte[] body = null;
    try {
      if (requestBody != null) {
        body = requestBody.getBytes(PROTOCOL_CHARSET);
      }
    } catch (UnsupportedEncodingException uee) {
    }
    return body;
  }

  @Override
  public Map<String, String> getHeaders() throws AuthFailureError {
    Map<String, String> result = super.getHeaders();
    // Copied into a new map so the extra headers are added without changing the map the superclass
    // returned.
    Map<String, String> newResult = new HashMap<String, String>(result);
    newResult.put("SlMobileHash", mobileHash);
    newResult.put("Content-Type", "application/json; charset=utf-8");
    return newResult;
  }

  @Override
  protected Response<String> parseNetworkResponse(NetworkResponse response) {
    Response<String> result;

    try {
      String json = new String (response.data, HttpHeaderParser.parseCharset(response.headers));
      try {
        JSONObject jsonResult = new JSONObject(json);
        // A reply without a token field still succeeds and delivers an empty string.
        String token = "";
        if (jsonResult.has("token")) {
          token = jsonResult.getString("token");
        }
        result = Response.success(token, createCustomCacheEntry(response));
      } catch (JSONException e) {
        result = Response.error(new ParseError(e));
      }


    } catch (UnsupportedEncodingException e) {
      result = Response.error(new ParseError(e));
    } catch (JsonSyntaxException e) {
      result = Response.error(new ParseError(e));
    }
    return result;
  }

  private class JsonRequestBody {
    public String[] embedCodes;
    public String type;
    private JsonRequestBody() {
      // Sent as the type field next to embedCodes in the serialized request body.
      type = "TokenRequest";
    }
  }


}
