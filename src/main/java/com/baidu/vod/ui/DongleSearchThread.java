/*
 * Searches for dongles by sending one fixed 4-byte UDP probe to the given address on port 58034
 * and then waiting for replies. Each new sender with a valid header is reported to the
 * HttpThread's callbackHandler as message 106 carrying a DongleInfo. Header checks and host-name
 * parsing are delegated to the HttpThread reached through the handler. The search ends after
 * repeatCount replies, after a 2-second silence, or on any error, and the socket is closed in
 * every case.
 */
package com.baidu.vod.ui;

import android.os.Message;

import com.baidu.vod.util.NetDiskLog;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;

class DongleSearchThread extends Thread {

    private static final String TAG = "HttpThread";

    final String address;
    final int repeatCount;
    final HttpRequestHandler handler;

    DongleSearchThread(HttpRequestHandler handler, String address, int repeatCount) {
        super();
        this.handler = handler;
        this.address = address;
        this.repeatCount = repeatCount;
    }

    @Override
    public void run() {

        DatagramSocket mBBroadcastScout = null;
        try {
            mBBroadcastScout = new DatagramSocket();
            byte[] buf = { (byte) 0xba, (byte) 0x00, (byte) 0x00, (byte) 0xba };
            System.out.print(buf);
            InetAddress mBroadCastAddress = InetAddress.getByName(address);

            DatagramPacket scoutPacket = new DatagramPacket(buf, buf.length, mBroadCastAddress,
                    58034);
            mBBroadcastScout.send(scoutPacket);
            // The timeout is set after sending and applies to each receive. Two seconds without a
            // reply throws, which ends the loop through the catch block.
            mBBroadcastScout.setSoTimeout(2000);
            NetDiskLog.d(TAG, "address " + mBroadCastAddress.toString());

            byte[] recMsg = new byte[60];
            List<String> hostAddresses = new ArrayList<String>();

            DatagramPacket packet = new DatagramPacket(recMsg, recMsg.length);
            // repeatCount caps the number of packets received, not the number of dongles.
            // Duplicate replies from one sender use up iterations too.
            for (int i = 0; i < repeatCount; i++) {

                // The same packet and buffer are reused, so recMsg holds only the most recent
                // reply.
                mBBroadcastScout.receive(packet);
                String address = packet.getAddress().toString();
                NetDiskLog.d(TAG, "getDongle: " + address);

                // A sender is recorded even when its header is invalid, so it is examined only
                // once per search.
                if (!hostAddresses.contains(address)) {
                    if (handler.thread.isValidHeader(recMsg)) {
                        DongleInfo dongle = new DongleInfo(1, handler.thread.readHostName(recMsg),
                                address);
                        Message msg = new Message();
                        msg.what = 106;
                        msg.obj = dongle;
                        handler.thread.callbackHandler.sendMessage(msg);
                    }
                    hostAddresses.add(address);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (mBBroadcastScout != null) {
                mBBroadcastScout.close();
            }
        }

    }
}
