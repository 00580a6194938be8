package com.jalrarel;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.jalrarel.api.NetWorkManager;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import appserver.Api;

/**
 * Calls on the stand-in server made as another user or to read what the app left there: a form
 * request with a token, answering the "data" of the reply.
 */
public class ServerCalls {

    public static JsonElement call(String method, String pathAndQuery, String token, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://" + NetWorkManager.getServerHost() + pathAndQuery).openConnection();
        c.setRequestMethod(method);
        c.setRequestProperty("Authorization", token);
        if (form != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            c.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (InputStream in = c.getInputStream()) {
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) != -1; ) out.write(buf, 0, n);
        }
        JsonObject answer = JsonParser.parseString(out.toString("UTF-8")).getAsJsonObject();
        if (!answer.get("success").getAsBoolean()) throw new AssertionError(answer.toString());
        return answer.get("data");
    }

    /** Signs a social-login user in on the server alone; answers its session (userId, token). */
    public static JsonObject socialUser(String uid, String nickname) throws Exception {
        return call("POST", "/user/social", Api.SERVICE_TOKEN, "uid=" + uid + "&socialSource=4&platform=2&type=1&sex=1&nickname=" + nickname)
                .getAsJsonObject().getAsJsonObject("session");
    }
}
