package standin.watch;

/**
 * The stand-in watch's view of a BLE central connected to it (the FastBle stand-in).
 */
public interface GattClient {
    void onNotify(String serviceUuid, String characteristicUuid, byte[] value);

    void onDisconnected();
}
