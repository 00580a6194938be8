package standin.watch;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.os.Handler;
import android.os.Looper;

import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowBluetoothSocket;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PipedOutputStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in watch: the device the app pairs with, which can't be had here. The FastBle stand-in
 * reaches it over GATT (service 0000eeee, the app writes on eee1, the watch notifies on eee2) and
 * the MediaTek WearableManager stand-in over its wearable link ("<sender> <receiver> <status>
 * <length> <data>" packets). It answers the frames the app writes from the readings a run or a
 * test sets on it, and sends what a watch starts by itself (find phone, remote camera, media keys,
 * song list, chat, a recorded voice command).
 * <p>
 * Frames: one-byte requests (0x03 version, 0x50 heart rate, 0x51 temperature, 0x04 blood
 * pressure, 0x01/0x02 steps, 0x60/0x61 steps, 0x70 sleep, 0x52 dial info, 0x54 dial status) are
 * answered with '-'-separated text (blood pressure as "4-diastolic-systolic"); long frames read
 * "cd_1_cmd_fields.._check_dc" (check: the character count of the fields from "1" to the last
 * data field) or "cd_2_cmd_payload_check_dc" (check: 1 + the command's digits + the payload
 * bytes); numbers inside payloads are little-endian. Dial files come as 0x53 start, 0xCD 0x01 packets and 0x55 finish.
 * The app config (cd_2_108: packages) and notifications (cd_2_109: package, title, text) hold
 * texts of one length byte and that many UTF-8 bytes each.
 * <p>
 * Songs come over the classic side (RFCOMM, the app's bt.BluetoothConnection) as the app's file
 * sender writes them: a song's bytes in 5 KB chunks, the last one shorter (a song of whole chunks
 * runs on into the next). The watch keeps each song, numbered as it arrives, and then sends its
 * song list.
 * <p>
 * A watch is in range from switchOn() to switchOff(). The default watch (getDefault()), a BLE
 * watch, is in range from the start.
 */
public class StandInWatch {
    public static final String SERVICE = "0000eeee-0000-1000-8000-00805f9b34fb";
    public static final String CHARACTERISTIC_WRITE = "0000eee1-0000-1000-8000-00805f9b34fb";
    public static final String CHARACTERISTIC_NOTIFY = "0000eee2-0000-1000-8000-00805f9b34fb";
    private static final String SPP_HEAD = "bp_sender bp_receiver 0 ";
    private static final UUID RFCOMM_SPP = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
    private static final int SONG_CHUNK = 5 * 1024;

    private static final List<StandInWatch> sInRange = new CopyOnWriteArrayList<>();
    private static final StandInWatch sDefault = new StandInWatch("C0:FF:EE:00:00:01", "Legend W1&zxun", BluetoothDevice.DEVICE_TYPE_LE).switchOn();

    private final String mac;
    private final int type;
    private volatile String name;
    private volatile GattClient gatt;
    private volatile SppClient spp;

    // what a run or a test sets
    private int versionCode = 909;
    private String themeConfig = "1";
    private String watchConfig = "7";
    private int heartRate = 72;
    private int systolic = 118;
    private int diastolic = 76;
    private int temperature = 3650;
    private int steps = 4321;
    private int stepMinutes = 46;
    private final List<int[]> historySteps = new ArrayList<>();
    private final List<String> sleeps = new ArrayList<>();
    private String dialInfo = "1_1_240_240_W1_MT2502_0";
    private final List<String> songs = new ArrayList<>();
    private final List<byte[]> sportTasks = new ArrayList<>();
    private final List<byte[]> sportTracks = new ArrayList<>();
    private long userId;

    // what the watch holds from the app
    private int alertLevel;
    private String syncedTime;
    private byte[] weather;
    private final ByteArrayOutputStream dialFile = new ByteArrayOutputStream();
    private final ByteArrayOutputStream songIn = new ByteArrayOutputStream();
    private final List<byte[]> songFiles = new ArrayList<>();
    private List<String> appConfig = new ArrayList<>();
    private final List<List<String>> notifications = new ArrayList<>();
    private int dialStatus = 0;
    private final List<byte[]> receivedChats = new ArrayList<>();
    private ByteArrayOutputStream chatIn;
    private long chatTarget;
    private byte chatType;
    private int chatSize;
    private byte[] chatOut;
    private int chatOutIndex;
    private byte[] voiceOut;

    /**
     * @param type how the watch shows in a scan: BluetoothDevice.DEVICE_TYPE_LE for a BLE watch,
     *             DEVICE_TYPE_CLASSIC for a MediaTek one
     */
    public StandInWatch(String mac, String name, int type) {
        this.mac = mac.toUpperCase(Locale.ENGLISH);
        this.name = name;
        this.type = type;
    }

    public static StandInWatch getDefault() {
        return sDefault;
    }

    /**
     * The watch in range with this address, or null.
     */
    public static StandInWatch find(String mac) {
        for (StandInWatch watch : sInRange) {
            if (watch.mac.equalsIgnoreCase(mac)) {
                return watch;
            }
        }
        return null;
    }

    public static List<StandInWatch> inRange() {
        return sInRange;
    }

    public StandInWatch switchOn() {
        if (!sInRange.contains(this)) {
            sInRange.add(this);
        }
        return this;
    }

    /**
     * Leaves range: both links drop.
     */
    public void switchOff() {
        sInRange.remove(this);
        GattClient g = gatt;
        SppClient s = spp;
        gatt = null;
        spp = null;
        if (g != null) g.onDisconnected();
        if (s != null) s.onDisconnected();
    }

    public String getMac() {
        return mac;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getVersionCode() {
        return versionCode;
    }

    /**
     * The phone's record of this watch, given the name and type a scan or a connection tells it.
     * Robolectric, the host here, keeps one record an address and has no radio to fill it in.
     */
    public BluetoothDevice advertise() {
        BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(mac);
        ShadowBluetoothDevice shadow = Shadow.extract(device);
        shadow.setName(name);
        shadow.setType(type);
        return device;
    }

    public boolean isGattConnected() {
        return gatt != null;
    }

    // ---------------------------------------------------------------- readings

    /**
     * @param themeConfig whether dials are supported; @param watchConfig the feature bits (bit 0
     *                    music, bit 1 chat, bit 2 weather type)
     */
    public StandInWatch setVersion(int versionCode, String themeConfig, String watchConfig) {
        this.versionCode = versionCode;
        this.themeConfig = themeConfig;
        this.watchConfig = watchConfig;
        return this;
    }

    public StandInWatch setHeartRate(int bpm) {
        heartRate = bpm;
        return this;
    }

    public StandInWatch setBloodPressure(int systolic, int diastolic) {
        this.systolic = systolic;
        this.diastolic = diastolic;
        return this;
    }

    public StandInWatch setTemperature(float celsius) {
        temperature = Math.round(celsius * 100);
        return this;
    }

    public StandInWatch setSteps(int steps, int minutes) {
        this.steps = steps;
        this.stepMinutes = minutes;
        return this;
    }

    public StandInWatch addHistorySteps(int year, int month, int day, int steps, int minutes) {
        historySteps.add(new int[]{year, month, day, steps, minutes});
        return this;
    }

    /**
     * @param start HHmmss; @param end HHmmss; @param state the watch's sleep state
     */
    public StandInWatch addSleep(int year, int month, int day, String start, String end, int state, int deepMinutes, int lightMinutes) {
        sleeps.add("70-" + start + "-" + end + "-" + state + "-" + deepMinutes + "-" + lightMinutes
                + "-" + (year % 100) + "-" + month + "-" + day);
        return this;
    }

    public StandInWatch setDialInfo(int screenType, int grade, int width, int height, String mchModel, String mainModel, int config) {
        dialInfo = screenType + "_" + grade + "_" + width + "_" + height + "_" + mchModel + "_" + mainModel + "_" + config;
        return this;
    }

    public StandInWatch setSongs(String... names) {
        songs.clear();
        songs.addAll(Arrays.asList(names));
        return this;
    }

    /**
     * One workout the watch recorded, with its track (pairs of longitude, latitude).
     */
    public StandInWatch addSportTask(int sportType, long taskId, Date start, int seconds, int calories, int avgHr, int minHr,
                                     int maxHr, int meters, int steps, double... lonLat) {
        byte[] time = le(Long.parseLong(new SimpleDateFormat("yyyyMMddHHmmss", Locale.ENGLISH).format(start)), 8);
        sportTasks.add(concat(new byte[]{(byte) sportType}, le(taskId, 8), time, le(seconds, 4), le(calories, 4),
                new byte[]{(byte) avgHr, (byte) minHr, (byte) maxHr}, le(meters, 4), le(steps, 2)));
        for (int i = 0; i + 1 < lonLat.length; i += 2) {
            sportTracks.add(concat(le(taskId, 8), le(Math.round(lonLat[i] * 1000000), 8), le(Math.round(lonLat[i + 1] * 1000000), 8)));
        }
        return this;
    }

    public StandInWatch setUserId(long userId) {
        this.userId = userId;
        return this;
    }

    // ---------------------------------------------------------------- what the app left on it

    public int getAlertLevel() {
        return alertLevel;
    }

    public void setAlertLevel(int level) {
        alertLevel = level;
    }

    public String getSyncedTime() {
        return syncedTime;
    }

    public byte[] getWeather() {
        return weather;
    }

    public byte[] getDialFile() {
        return dialFile.toByteArray();
    }

    public List<byte[]> getReceivedChats() {
        return receivedChats;
    }

    public List<byte[]> getSongFiles() {
        return songFiles;
    }

    /**
     * The packages of the apps whose notifications the watch shows.
     */
    public List<String> getAppConfig() {
        return appConfig;
    }

    /**
     * Each notification as package, title and text.
     */
    public List<List<String>> getNotifications() {
        return notifications;
    }

    // ---------------------------------------------------------------- what the watch starts

    public void findPhone(boolean ring) {
        send(v1("93", ring ? "3" : "2"));
    }

    /**
     * The user stops the ringing that the app started.
     */
    public void stopRinging() {
        alertLevel = 0;
        send(v1("93", "0"));
    }

    /**
     * @param action 1 open the camera, 2 take a picture, 0 close it
     */
    public void remoteCamera(int action) {
        send(v1("94", String.valueOf(action)));
    }

    /**
     * @param key 0 pause, 1 play, 2 previous, 3 next
     */
    public void mediaKey(int key) {
        send(v1("107", String.valueOf(key)));
    }

    /**
     * Sends the song list, up to five names a packet.
     */
    public void sendSongList() {
        int total = songs.size();
        if (total == 0) {
            send(v2(95, concat(new byte[]{1}, le(0, 2), le(1, 2), new byte[]{0})));
        }
        for (int first = 0; first < total; first += 5) {
            List<String> part = songs.subList(first, Math.min(total, first + 5));
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            out.write(1);
            out.write(le(total, 2), 0, 2);
            out.write(le(first + 1, 2), 0, 2);
            out.write(part.size());
            for (String song : part) {
                byte[] bytes = song.getBytes(StandardCharsets.UTF_8);
                out.write(bytes.length);
                out.write(bytes, 0, bytes.length);
            }
            send(v2(95, out.toByteArray()));
        }
    }

    /**
     * Starts a voice message to a friend; the chunks follow as the app acknowledges.
     */
    public void sendChat(long targetUserId, byte type, byte[] voice) {
        chatOut = voice;
        chatOutIndex = 0;
        replySpp(v2(98, concat(le(targetUserId, 8), new byte[]{type}, le(voice.length, 4), le(sum(voice), 4))));
    }

    /**
     * Sends a recorded voice command (AMR) over GATT: "cd_1_87_0_length_sum", then binary chunks
     * 0xCD, 0x02, the count of the bytes that follow, index (2), up to 100 bytes, their sum (2),
     * each after the app acknowledges the one before.
     */
    public void sendVoice(byte[] amr) {
        voiceOut = amr;
        sendGatt(v1("87", "0", String.valueOf(amr.length), String.valueOf(sum(amr))));
    }

    private void sendVoiceChunk(int index) {
        if (voiceOut == null || index * 100 >= voiceOut.length) {
            voiceOut = null;
            return;
        }
        byte[] data = Arrays.copyOfRange(voiceOut, index * 100, Math.min(voiceOut.length, index * 100 + 100));
        sendGatt(concat(new byte[]{(byte) 0xCD, 0x02, (byte) (data.length + 4)}, le(index + 1, 2), data, le(sum(data), 2)));
    }

    // ---------------------------------------------------------------- links

    public synchronized boolean gattConnect(GattClient client) {
        if (!sInRange.contains(this)) {
            return false;
        }
        gatt = client;
        advertise();
        return true;
    }

    public synchronized void gattDisconnect(GattClient client) {
        if (gatt == client) {
            gatt = null;
        }
    }

    public boolean hasCharacteristic(String serviceUuid, String characteristicUuid) {
        return SERVICE.equalsIgnoreCase(serviceUuid)
                && (CHARACTERISTIC_NOTIFY.equalsIgnoreCase(characteristicUuid) || CHARACTERISTIC_WRITE.equalsIgnoreCase(characteristicUuid));
    }

    public void gattWrite(String serviceUuid, String characteristicUuid, byte[] value) {
        if (SERVICE.equalsIgnoreCase(serviceUuid) && CHARACTERISTIC_WRITE.equalsIgnoreCase(characteristicUuid)) {
            onFrame(value, false);
        }
    }

    public synchronized boolean sppConnect(SppClient client) {
        if (!sInRange.contains(this)) {
            return false;
        }
        spp = client;
        listenClassic(advertise());
        return true;
    }

    /**
     * Robolectric, the host here, keeps one RFCOMM socket for all devices: the watch takes what
     * the app writes on it.
     */
    private void listenClassic(BluetoothDevice device) {
        try {
            ShadowBluetoothSocket socket = Shadow.extract(device.createRfcommSocketToServiceRecord(RFCOMM_SPP));
            socket.setOutputStream(new PipedOutputStream() {
                @Override
                public void write(byte[] b, int off, int len) {
                    onSongChunk(Arrays.copyOfRange(b, off, off + len));
                }
            });
        } catch (IOException e) {
            // no classic side: the app's transfer fails by itself
        }
    }

    /**
     * The list goes out once the song is stored, after the app has seen its last write complete.
     */
    private synchronized void onSongChunk(byte[] chunk) {
        songIn.write(chunk, 0, chunk.length);
        if (chunk.length < SONG_CHUNK) {
            songFiles.add(songIn.toByteArray());
            songs.add("Song " + (songs.size() + 1));
            songIn.reset();
            new Handler(Looper.getMainLooper()).postDelayed(this::sendSongList, 100);
        }
    }

    public synchronized void sppDisconnect(SppClient client) {
        if (spp == client) {
            spp = null;
        }
    }

    /**
     * A wearable-link packet "<sender> <receiver> <ack> <status> <length> <data>".
     */
    public void sppReceive(byte[] packet) {
        int spaces = 0;
        int start = 0;
        for (int i = 0; i < packet.length && spaces < 5; i++) {
            if (packet[i] == ' ' && ++spaces == 5) {
                start = i + 1;
            }
        }
        if (spaces < 5) {
            return;
        }
        byte[] data = Arrays.copyOfRange(packet, start, packet.length);
        String text = new String(data, StandardCharsets.ISO_8859_1);
        if (text.equals("handshake")) {
            replySpp("ok".getBytes());
        } else if (text.equals("calibration")) {
            replySpp(data);
        } else {
            onFrame(data, true);
        }
    }

    private void replySpp(byte[] data) {
        SppClient s = spp;
        if (s != null) {
            s.onReceive(concat((SPP_HEAD + data.length + " ").getBytes(), data));
        }
    }

    private void sendGatt(byte[] frame) {
        GattClient g = gatt;
        if (g != null) {
            g.onNotify(SERVICE, CHARACTERISTIC_NOTIFY, frame);
        }
    }

    /**
     * Frames the watch starts go over GATT when it is connected, else over the wearable link.
     */
    private void send(byte[] frame) {
        if (gatt != null) {
            sendGatt(frame);
        } else {
            replySpp(frame);
        }
    }

    private void reply(boolean overSpp, byte[] frame) {
        if (overSpp) {
            replySpp(frame);
        } else {
            sendGatt(frame);
        }
    }

    private void reply(boolean overSpp, String text) {
        reply(overSpp, text.getBytes(StandardCharsets.UTF_8));
    }

    // ---------------------------------------------------------------- the app's frames

    private synchronized void onFrame(byte[] f, boolean spp) {
        if (f.length == 0) {
            return;
        }
        int head = f[0] & 0xFF;
        if (f.length > 4 && head == 'c' && f[1] == 'd' && f[2] == '_') {
            onLongFrame(f, spp);
        } else if (head == 0xCD && f.length > 2 && f[1] == 0x01) {
            onDialPacket(f, spp);
        } else if (head == 0x53 && f.length > 1) {
            dialFile.reset();
            dialStatus = 0;
            reply(spp, v1("83", "1000"));
        } else if (head == 0x55 && f.length >= 9) {
            byte[] file = dialFile.toByteArray();
            boolean ok = readLe(f, 1, 4) == file.length && readLe(f, 5, 4) == sum(file);
            dialStatus = ok ? 2 : 1;
            reply(spp, v1("83", String.valueOf(dialStatus)));
        } else if (head == 0x56) {
            weather = Arrays.copyOfRange(f, 1, f.length);
        } else if (f.length == 1) {
            onRequest(head, spp);
        }
    }

    private void onRequest(int cmd, boolean spp) {
        switch (cmd) {
            case 0x03:
                reply(spp, "3-" + versionCode + "-" + themeConfig + "-" + watchConfig);
                break;
            case 0x50:
                reply(spp, "50-" + heartRate);
                break;
            case 0x51:
                reply(spp, "5-" + temperature);
                break;
            case 0x04:
                reply(spp, "4-" + diastolic + "-" + systolic);
                break;
            case 0x01:
                reply(spp, String.format(Locale.ENGLISH, "1%05d%04d%05d%04d", steps, stepMinutes, 0, 0));
                break;
            case 0x02:
                for (int[] h : historySteps) {
                    reply(spp, String.format(Locale.ENGLISH, "2%05d%04d%02d%02d%02d", h[3], h[4], h[0] % 100, h[1], h[2]));
                }
                break;
            case 0x60:
                String today = new SimpleDateFormat("yyyy-M-d", Locale.ENGLISH).format(new Date());
                reply(spp, "60-" + steps + "-" + (int) (steps * 0.6) + "-" + steps * 41 + "-" + stepMinutes + "-" + today);
                break;
            case 0x61:
                for (int[] h : historySteps) {
                    reply(spp, "61-" + h[3] + "-" + (int) (h[3] * 0.6) + "-" + h[3] * 41 + "-" + h[4] + "-" + h[0] + "-" + h[1] + "-" + h[2]);
                }
                break;
            case 0x70:
                for (String sleep : sleeps) {
                    reply(spp, sleep);
                }
                break;
            case 0x52:
                reply(spp, v1("82", dialInfo.split("_")));
                break;
            case 0x54:
                reply(spp, v1("83", String.valueOf(dialStatus)));
                break;
            case 0xFE:
                GattClient g = gatt;
                gatt = null;
                if (g != null) g.onDisconnected();
                break;
            default:
                // 0xFF is the app's keep-alive
                break;
        }
    }

    /**
     * 0xCD 0x01, data length, packet number (2), data, sum of the data (2).
     */
    private void onDialPacket(byte[] f, boolean spp) {
        int length = f[2] & 0xFF;
        if (f.length < 7 + length) {
            return;
        }
        int number = (int) readLe(f, 3, 2);
        byte[] data = Arrays.copyOfRange(f, 5, 5 + length);
        if ((sum(data) & 0xFFFF) == readLe(f, 5 + length, 2)) {
            dialFile.write(data, 0, data.length);
            reply(spp, v1("83", String.valueOf(1000 + number)));
        } else {
            reply(spp, v1("83", "1"));
        }
    }

    private void onLongFrame(byte[] f, boolean spp) {
        String text = new String(f, StandardCharsets.ISO_8859_1);
        String[] fields = text.split("_");
        if (fields.length < 4 || !text.endsWith("_dc")) {
            return;
        }
        String cmd = fields[2];
        if ("1".equals(fields[1])) {
            String arg = fields.length > 4 ? fields[3] : "";
            switch (cmd) {
                case "90":
                    if ("0".equals(arg)) {
                        reply(spp, v1("90", name + "$" + mac));
                    } else if ("2".equals(arg)) {
                        syncedTime = fields[4];
                    }
                    break;
                case "93":
                    alertLevel = "1".equals(arg) ? 2 : 0;
                    break;
                case "71":
                    sendSportRecords(spp, sportTasks, 72, 73, 34, "71");
                    break;
                case "74":
                    sendSportRecords(spp, sportTracks, 75, 76, 24, "74");
                    break;
                case "76":
                    sportTasks.clear();
                    sportTracks.clear();
                    break;
                case "100":
                    reply(spp, userId == 0 ? v1("100", "0") : v2(100, le(userId, 8)));
                    break;
                case "98":
                    sendChatChunk(spp);
                    break;
                case "87":
                    sendVoiceChunk(0);
                    break;
                case "88":
                    sendVoiceChunk(Integer.parseInt(arg));
                    break;
                default:
                    break;
            }
        } else if ("2".equals(fields[1])) {
            int headLength = ("cd_2_" + cmd + "_").length();
            int tailLength = ("_" + fields[fields.length - 2] + "_dc").length();
            byte[] payload = Arrays.copyOfRange(f, headLength, f.length - tailLength);
            switch (cmd) {
                case "101":
                    userId = readLe(payload, 0, 8);
                    reply(spp, v1("101", "1"));
                    break;
                case "96":
                    reply(spp, v1("96", String.valueOf(payload[0] & 0xFF)));
                    break;
                case "98":
                    chatTarget = readLe(payload, 0, 8);
                    chatType = payload[8];
                    chatSize = (int) readLe(payload, 9, 4);
                    chatIn = new ByteArrayOutputStream();
                    reply(spp, v1("98"));
                    break;
                case "99":
                    onChat(payload, spp);
                    break;
                case "106":
                    weather = payload;
                    break;
                case "108":
                    appConfig = texts(payload);
                    break;
                case "109":
                    notifications.add(texts(payload));
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Records go one a packet: index (2), then for tasks the count (1), for tracks the task id (8)
     * and the count (1), then the records; the closing frame carries the number of records.
     */
    private void sendSportRecords(boolean spp, List<byte[]> records, int packetCmd, int endCmd, int size, String emptyCmd) {
        if (records.isEmpty()) {
            reply(spp, v1(emptyCmd));
            return;
        }
        for (int i = 0; i < records.size(); i++) {
            byte[] record = records.get(i);
            byte[] payload = packetCmd == 72
                    ? concat(le(i + 1, 2), new byte[]{1}, record)
                    : concat(le(i + 1, 2), Arrays.copyOfRange(record, 0, 8), new byte[]{1}, le(i + 1, 2), Arrays.copyOfRange(record, 8, size));
            reply(spp, v2(packetCmd, payload));
        }
        reply(spp, v1(String.valueOf(endCmd), String.valueOf(records.size())));
    }

    /**
     * Kind 0: a chunk of the app's message (index, data, little-endian sum), answered with kind 1
     * (index, status); kind 1: the app's answer to the watch's chunk, whose sum goes big-endian.
     */
    private void onChat(byte[] payload, boolean spp) {
        int index = (int) readLe(payload, 1, 2);
        if (payload[0] == 0 && chatIn != null) {
            byte[] data = Arrays.copyOfRange(payload, 3, payload.length - 4);
            boolean ok = readLe(payload, payload.length - 4, 4) == sum(data);
            if (ok) {
                chatIn.write(data, 0, data.length);
                if (chatIn.size() >= chatSize) {
                    receivedChats.add(concat(le(chatTarget, 8), new byte[]{chatType}, chatIn.toByteArray()));
                    chatIn = null;
                }
            }
            reply(spp, v2(99, concat(new byte[]{1}, le(index, 2), new byte[]{(byte) (ok ? 0 : 1)})));
        } else if (payload[0] == 1 && payload.length > 3 && payload[3] == 0) {
            sendChatChunk(spp);
        }
    }

    private void sendChatChunk(boolean spp) {
        if (chatOut == null) {
            return;
        }
        int from = chatOutIndex * 100;
        if (from >= chatOut.length) {
            chatOut = null;
            return;
        }
        byte[] data = Arrays.copyOfRange(chatOut, from, Math.min(chatOut.length, from + 100));
        chatOutIndex++;
        int s = sum(data);
        reply(spp, v2(99, concat(new byte[]{0}, le(chatOutIndex, 2), data,
                new byte[]{(byte) (s >> 24), (byte) (s >> 16), (byte) (s >> 8), (byte) s})));
    }

    // ---------------------------------------------------------------- framing

    private static byte[] v1(String cmd, String... data) {
        StringBuilder text = new StringBuilder("cd_1_").append(cmd).append('_');
        int check = 1 + cmd.length();
        for (String field : data) {
            text.append(field).append('_');
            check += field.length();
        }
        return text.append(check).append("_dc").toString().getBytes(StandardCharsets.UTF_8);
    }

    private static byte[] v2(int cmd, byte[] payload) {
        String c = String.valueOf(cmd);
        return concat(("cd_2_" + c + "_").getBytes(), payload, ("_" + (1 + c.length() + payload.length) + "_dc").getBytes());
    }

    /**
     * Texts of one length byte and that many UTF-8 bytes each.
     */
    private static List<String> texts(byte[] payload) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < payload.length; i += 1 + (payload[i] & 0xFF)) {
            texts.add(new String(payload, i + 1, payload[i] & 0xFF, StandardCharsets.UTF_8));
        }
        return texts;
    }

    private static byte[] le(long value, int size) {
        byte[] bytes = new byte[size];
        for (int i = 0; i < size; i++) {
            bytes[i] = (byte) (value >> (8 * i));
        }
        return bytes;
    }

    private static long readLe(byte[] bytes, int offset, int size) {
        long value = 0;
        for (int i = size - 1; i >= 0; i--) {
            value = value << 8 | (bytes[offset + i] & 0xFF);
        }
        return value;
    }

    private static int sum(byte[] bytes) {
        int s = 0;
        for (byte b : bytes) {
            s += b & 0xFF;
        }
        return s;
    }

    private static byte[] concat(byte[]... parts) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (byte[] part : parts) {
            out.write(part, 0, part.length);
        }
        return out.toByteArray();
    }
}
