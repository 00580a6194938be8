// Part of the stand-in app server (see AppServer): its data files and the uploaded files.
package appserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.CRC32;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * What the stand-in server reads from its data folder (weather.csv, themes.csv and themes/,
 * habbits.csv) and the files the app uploads with an upload token, kept in memory.
 */
class Files {

    private final File dir;
    private final List<String[]> weather = new ArrayList<>();
    private final List<String[]> themes = new ArrayList<>();
    private final Map<Long, String> habbits = new LinkedHashMap<>();
    private final Map<String, byte[]> uploads = new HashMap<>();
    private static final String ACCESS_KEY = "standin";
    private static final String BUCKET = "uploads";
    private final byte[] secretKey = new byte[20];

    Files(File dir) throws IOException {
        this.dir = dir;
        new SecureRandom().nextBytes(secretKey);
        weather.addAll(csv("weather.csv"));
        themes.addAll(csv("themes.csv"));
        for (String[] row : csv("habbits.csv")) habbits.put(Long.parseLong(row[0]), row[1]);
    }

    private List<String[]> csv(String name) throws IOException {
        List<String[]> rows = new ArrayList<>();
        for (String line : java.nio.file.Files.readAllLines(new File(dir, name).toPath(), StandardCharsets.UTF_8)) {
            if (line.trim().isEmpty() || line.startsWith("#")) continue;
            String[] cells = line.split(",", -1);
            for (int i = 0; i < cells.length; i++) cells[i] = cells[i].trim();
            rows.add(cells);
        }
        return rows;
    }

    // ================================ weather ================================
    // weather.csv: city, lat, lng, January min/max, July min/max (°C), humidity, then the
    // weather code and text of the cold half and of the warm half of the year.

    /** The place of the file nearest to the position. */
    private String[] nearest(double lat, double lng) {
        String[] best = null;
        double bestDistance = Double.MAX_VALUE;
        for (String[] row : weather) {
            double dLat = Math.toRadians(Double.parseDouble(row[1]) - lat);
            double dLng = Math.toRadians(Double.parseDouble(row[2]) - lng);
            double a = Math.pow(Math.sin(dLat / 2), 2)
                    + Math.cos(Math.toRadians(lat)) * Math.cos(Math.toRadians(Double.parseDouble(row[1]))) * Math.pow(Math.sin(dLng / 2), 2);
            if (a < bestDistance) {
                bestDistance = a;
                best = row;
            }
        }
        return best;
    }

    /** One day's weather of a place: its January and July values, followed through the year. */
    private JsonObject day(String[] row, LocalDate date) {
        // 0 in mid January, 1 in mid July
        double season = (1 - Math.cos(2 * Math.PI * (date.getDayOfYear() - 15) / 365.0)) / 2;
        int min = (int) Math.round(Double.parseDouble(row[3]) + season * (Double.parseDouble(row[5]) - Double.parseDouble(row[3])));
        int max = (int) Math.round(Double.parseDouble(row[4]) + season * (Double.parseDouble(row[6]) - Double.parseDouble(row[4])));
        boolean warm = Double.parseDouble(row[6]) > Double.parseDouble(row[4]) ? season >= 0.5 : season < 0.5;
        JsonObject o = new JsonObject();
        o.addProperty("city", row[0]);
        o.addProperty("date", date.format(Api.DAY));
        o.addProperty("weatherCode", Integer.parseInt(warm ? row[10] : row[8]));
        o.addProperty("weather", warm ? row[11] : row[9]);
        o.addProperty("tempMin", min);
        o.addProperty("tempMax", max);
        o.addProperty("temp", (min + max) / 2);
        o.addProperty("humidity", Integer.parseInt(row[7]));
        return o;
    }

    /** Today's weather of the place nearest to the position (the forecast and the current weather). */
    JsonElement weather(double lat, double lng) {
        return day(nearest(lat, lng), LocalDate.now());
    }


    // ================================ watch themes ================================
    // themes.csv: id, name, original (1 default theme / 0 recommended), main model, MCH model,
    // screen type, grade ("*" fits every dial), font position. The files of theme N are in themes/N.

    JsonElement themes(String mainModel, String mchModel, String screenType, String grade, String base) {
        JsonArray list = new JsonArray();
        for (String[] row : themes) {
            if (fits(row[3], mainModel) && fits(row[4], mchModel) && fits(row[5], screenType) && fits(row[6], grade)) {
                JsonObject o = new JsonObject();
                o.addProperty("id", Long.parseLong(row[0]));
                o.addProperty("name", row[1]);
                o.addProperty("original", "1".equals(row[2]));
                List<String> files = themeFiles(row[0]);
                o.addProperty("preview", files.isEmpty() ? "" : base + "/files/themes/" + row[0] + "/" + files.get(0));
                list.add(o);
            }
        }
        return list;
    }

    private static boolean fits(String rule, String value) {
        return "*".equals(rule) || rule.equals(value);
    }

    JsonElement themeDetails(long id, String base) {
        for (String[] row : themes) {
            if (Long.parseLong(row[0]) == id) {
                JsonObject o = new JsonObject();
                o.addProperty("id", id);
                o.addProperty("name", row[1]);
                o.addProperty("fontPosition", Integer.parseInt(row[7]));
                JsonArray materials = new JsonArray();
                for (String name : themeFiles(row[0])) materials.add(file(name, base + "/files/themes/" + id + "/" + name));
                o.add("materialList", materials);
                o.add("binFile", file(id + ".zip", base + "/files/themes/" + id + ".zip"));
                return o;
            }
        }
        throw new Api.ApiError(1503, "No such theme");
    }

    private static JsonObject file(String name, String url) {
        JsonObject o = new JsonObject();
        o.addProperty("name", name);
        o.addProperty("url", url);
        return o;
    }

    /** The theme's images, background (255) first, then by number. */
    private List<String> themeFiles(String id) {
        String[] names = new File(dir, "themes/" + id).list();
        List<String> list = new ArrayList<>(names == null ? new ArrayList<>() : Arrays.asList(names));
        list.sort((a, b) -> {
            int na = number(a), nb = number(b);
            return na == 255 ? -1 : nb == 255 ? 1 : Integer.compare(na, nb);
        });
        return list;
    }

    private static int number(String name) {
        try {
            return Integer.parseInt(name.substring(0, name.indexOf('.')));
        } catch (RuntimeException e) {
            return Integer.MAX_VALUE;
        }
    }

    // ================================ habits ================================
    // habbits.csv: the preset habits, id and name.

    JsonElement habbitConfig() {
        JsonArray list = new JsonArray();
        habbits.forEach((id, name) -> {
            JsonObject o = new JsonObject();
            o.addProperty("habbitId", id);
            o.addProperty("habbitName", name);
            o.addProperty("type", (int) (id / 1000));
            list.add(o);
        });
        return list;
    }

    String habbitName(long id) {
        return habbits.get(id);
    }

    // ================================ files served and uploaded ================================

    /** A theme's image, its zip (built from its images), or an uploaded file. */
    byte[] read(String path) {
        try {
            if (path.startsWith("themes/") && path.endsWith(".zip")) {
                String id = path.substring("themes/".length(), path.length() - ".zip".length());
                List<String> files = themeFiles(id);
                if (files.isEmpty()) return null;
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                try (ZipOutputStream zip = new ZipOutputStream(out)) {
                    for (String name : files) {
                        zip.putNextEntry(new ZipEntry(name));
                        zip.write(java.nio.file.Files.readAllBytes(new File(dir, "themes/" + id + "/" + name).toPath()));
                        zip.closeEntry();
                    }
                }
                return out.toByteArray();
            }
            if (path.startsWith("themes/")) {
                Path themes = new File(dir, "themes").toPath().normalize();
                Path file = themes.resolve(path.substring("themes/".length())).normalize();
                return file.startsWith(themes) && file.toFile().isFile() ? java.nio.file.Files.readAllBytes(file) : null;
            }
        } catch (IOException e) {
            return null;
        }
        synchronized (uploads) {
            return uploads.get(path);
        }
    }

    static String type(String path) {
        if (path.endsWith(".png")) return "image/png";
        if (path.endsWith(".jpg")) return "image/jpeg";
        if (path.endsWith(".zip")) return "application/zip";
        return "application/octet-stream";
    }

    /**
     * An upload token in the object store's form, "access key:sign:policy": the policy is the
     * URL-safe Base64 of {"scope","deadline"} (deadline in seconds, an hour on), the sign the
     * URL-safe Base64 of the policy's HMAC-SHA1 under this server's secret key.
     */
    String uploadToken() {
        JsonObject policy = new JsonObject();
        policy.addProperty("scope", BUCKET);
        policy.addProperty("deadline", System.currentTimeMillis() / 1000 + 3600);
        String encoded = Base64.getUrlEncoder().encodeToString(policy.toString().getBytes(StandardCharsets.UTF_8));
        return ACCESS_KEY + ":" + sign(encoded) + ":" + encoded;
    }

    private String sign(String encodedPolicy) {
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(secretKey, "HmacSHA1"));
            return Base64.getUrlEncoder().encodeToString(mac.doFinal(encodedPolicy.getBytes(StandardCharsets.UTF_8)));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * A form upload (POST / multipart: token, key, crc32, file) with a token this server signed and
     * whose deadline has not passed; answers the key and a hash of the content, or {"error"} with
     * 401 for a bad token and 406 for a crc32 that doesn't match. The file is then served under
     * /files/{key}.
     */
    JsonObject upload(AppServer.Request r) {
        Map<String, byte[]> parts = multipart(r);
        String token = parts.containsKey("token") ? new String(parts.get("token"), StandardCharsets.UTF_8) : "";
        String[] fields = token.split(":");
        if (fields.length != 3 || !fields[0].equals(ACCESS_KEY) || !fields[1].equals(sign(fields[2]))) {
            throw new Api.ApiError(401, "bad token");
        }
        JsonObject policy = JsonParser.parseString(new String(Base64.getUrlDecoder().decode(fields[2]), StandardCharsets.UTF_8)).getAsJsonObject();
        if (policy.get("deadline").getAsLong() < System.currentTimeMillis() / 1000) throw new Api.ApiError(401, "expired token");
        if (!parts.containsKey("file") || !parts.containsKey("key")) throw new Api.ApiError(400, "file or key is missing");
        byte[] file = parts.get("file");
        if (parts.containsKey("crc32")) {
            CRC32 crc = new CRC32();
            crc.update(file);
            if (!new String(parts.get("crc32"), StandardCharsets.UTF_8).equals(Long.toString(crc.getValue()))) {
                throw new Api.ApiError(406, "crc32 not match");
            }
        }
        String key = new String(parts.get("key"), StandardCharsets.UTF_8);
        synchronized (uploads) {
            uploads.put(key, file);
        }
        JsonObject o = new JsonObject();
        o.addProperty("key", key);
        o.addProperty("hash", Integer.toHexString(Arrays.hashCode(file)));
        return o;
    }

    private static Map<String, byte[]> multipart(AppServer.Request r) {
        Map<String, byte[]> parts = new HashMap<>();
        int b = r.contentType.indexOf("boundary=");
        if (b < 0) return parts;
        byte[] boundary = ("--" + r.contentType.substring(b + 9).replace("\"", "")).getBytes(StandardCharsets.ISO_8859_1);
        byte[] body = r.body;
        int pos = indexOf(body, boundary, 0);
        while (pos >= 0) {
            int start = pos + boundary.length + 2;
            int next = indexOf(body, boundary, start);
            if (next < 0 || start >= body.length) break;
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headEnd < 0 || headEnd > next) break;
            String head = new String(body, start, headEnd - start, StandardCharsets.ISO_8859_1);
            int n = head.indexOf("name=\"");
            if (n >= 0) {
                String name = head.substring(n + 6, head.indexOf('"', n + 6));
                parts.put(name, Arrays.copyOfRange(body, headEnd + 4, next - 2));
            }
            pos = next;
        }
        return parts;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) if (data[i + j] != pattern[j]) continue outer;
            return i;
        }
        return -1;
    }
}
