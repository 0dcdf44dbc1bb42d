package app.ui;

import android.content.Context;
import android.content.Intent;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

/**
 * Receives the streaming proxy's text messages ("replay", "tcp", "SPEED:…") as UDP datagrams on
 * 127.0.0.1:9997, the live port PlayerMsgService.startWorker sets, and re-broadcasts each one as
 * "com.kb.kbmodule.udpmessage" with the text in extra "udp_message". It runs until stopped is set
 * and the socket is closed.
 */
public class MessageWorker implements Runnable {
    public Boolean stopped = Boolean.FALSE;
    public DatagramSocket socket;
    private final Context context;

    public MessageWorker(Context context) {
        this.context = context;
    }

    @Override
    public void run() {
        try {
            socket = new DatagramSocket(9997, InetAddress.getByName("127.0.0.1"));
            byte[] buffer = new byte[1024];
            while (!stopped) {
                DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
                socket.receive(packet);
                Intent intent = new Intent("com.kb.kbmodule.udpmessage");
                intent.putExtra("udp_message", new String(packet.getData(), 0, packet.getLength()));
                context.sendBroadcast(intent);
            }
        } catch (Exception e) {
            // Closing the socket in onUnbind ends a blocked receive here.
            e.printStackTrace();
        }
    }
}
