package standin.watch;

/**
 * The stand-in watch's view of the MediaTek wearable link (the WearableManager stand-in).
 */
public interface SppClient {
    void onReceive(byte[] data);

    void onDisconnected();
}
