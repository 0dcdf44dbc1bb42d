/*
 * Loads the native library "iptv" when the class loads and runs native initialisation in the
 * constructor.
 */
package cn.ze.player;

public class Iptvserver {
    static {
        System.loadLibrary("iptv");
    }

    public native int native_closeUrl();

    public native int native_closeserver();

    private native void native_init();

    public native int native_startserver();

    public Iptvserver() {
        native_init();
    }
}
