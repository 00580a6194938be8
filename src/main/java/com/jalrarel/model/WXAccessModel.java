/*
 * Holds a token response (access and refresh tokens, expires_in, openid, unionid and scope) parsed
 * from JSON by Gson, so the field names must match the JSON keys exactly. The static factories
 * parse either the whole string or the value under a named key, as one object or as a list. The
 * keyed variants first use org.json to pull that value out, then hand its text to Gson.
 */
package com.jalrarel.model;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class WXAccessModel {

    private String access_token;
    private int expires_in;
    private String refresh_token;
    private String openid;
    private String scope;
    private String unionid;

    public static WXAccessModel objectFromData(String str) {

        // Gson leaves any field missing from the JSON at its default, which is null for the
        // strings and 0 for expires_in.
        return new Gson().fromJson(str, WXAccessModel.class);
    }

    public static WXAccessModel objectFromData(String str, String key) {

        // getString throws JSONException if the key is absent. That is caught here and null is
        // returned, so callers must check for null.
        try {
            JSONObject jsonObject = new JSONObject(str);

            return new Gson().fromJson(jsonObject.getString(key), WXAccessModel.class);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static List<WXAccessModel> arrayWXAccessModelFromData(String str) {

        // The anonymous TypeToken subclass keeps the generic ArrayList<WXAccessModel> type at
        // runtime, so Gson builds model objects rather than plain maps.
        Type listType = new TypeToken<ArrayList<WXAccessModel>>() {
        }.getType();

        return new Gson().fromJson(str, listType);
    }

    public static List<WXAccessModel> arrayWXAccessModelFromData(String str, String key) {

        try {
            JSONObject jsonObject = new JSONObject(str);
            Type listType = new TypeToken<ArrayList<WXAccessModel>>() {
            }.getType();

            return new Gson().fromJson(jsonObject.getString(key), listType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // On a missing key or unparsable JSON, an empty list is returned, unlike the single-object
        // variant, which returns null.
        return new ArrayList<WXAccessModel>();
    }

    public String getAccess_token() {
        return access_token;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public int getExpires_in() {
        return expires_in;
    }

    public void setExpires_in(int expires_in) {
        this.expires_in = expires_in;
    }

    public String getRefresh_token() {
        return refresh_token;
    }

    public void setRefresh_token(String refresh_token) {
        this.refresh_token = refresh_token;
    }

    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public String getScope() {
        return scope;
    }

    public void setScope(String scope) {
        this.scope = scope;
    }

    public String getUnionid() {
        return unionid;
    }

    public void setUnionid(String unionid) {
        this.unionid = unionid;
    }

    @Override
    public String toString() {
        return "WXAccessModel{" +
                "access_token='" + access_token + '\'' +
                ", expires_in=" + expires_in +
                ", refresh_token='" + refresh_token + '\'' +
                ", openid='" + openid + '\'' +
                ", scope='" + scope + '\'' +
                ", unionid='" + unionid + '\'' +
                '}';
    }
}
