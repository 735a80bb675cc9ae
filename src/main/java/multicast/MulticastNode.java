/*
 * Sends and receives game datagrams over a shared UDP socket on port 19905 in one of two modes:
 * mode 0 (no-arg constructor, logged as client) and mode 1 (GameBean constructor, logged as
 * server). initSocket must run first because it opens the socket and calls initBroadcast to find a
 * broadcast address. run is the blocking receive loop and is meant for its own thread; startWorker
 * launches a DispatchTask thread for this. handleMessage builds replies from Handler messages and
 * sends them through sendPacket. In server mode, run posts a message to handler for each request
 * it receives. close stops the loop by clearing running and closing the socket, then quits the
 * handler's looper.
 */
package multicast;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.game.core.GameBean;

import cardgame.ScorePage;

import common.PacketBuffer;

import tasks.DispatchTask;

import util.CardUtils;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.InterfaceAddress;
import java.net.MulticastSocket;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;
import java.util.List;

public final class MulticastNode implements Runnable, Handler.Callback {

    /**
     * Set from outside this class; server-mode run posts replies to it, so it must be assigned
     * before packets arrive, and close quits its looper.
     */
    public Handler handler;
    /**
     * Fixed at construction; every method branches on it, with 0 for the no-arg constructor and
     * any other value (only 1 here) taking the default branch.
     */
    public final int mode;
    public MulticastSocket socket;
    /**
     * Stays null until initBroadcast finds an interface with a broadcast address; sendPacket sends
     * nothing while it is null.
     */
    public InetAddress broadcastAddress;
    /**
     * Read by the receive loop on its own thread and cleared by close on another; the loop checks
     * it only after each receive returns.
     */
    public boolean running;
    /**
     * Cast to GameBean in server-mode handleMessage and to ScorePage in client-mode run, so its
     * runtime type must match the mode in use.
     */
    public Object owner;


    public MulticastNode(GameBean game) {
        mode = 1;
        owner = game;
    }

    public MulticastNode() {
        mode = 0;
    }

    /**
     * Both modes bind the same fixed port with address reuse and broadcast enabled, so a client
     * and a server node can share one device; failures are only logged, which leaves socket null.
     */
    public final void initSocket() {
        switch(mode) {
            case 0:
                try {
                    socket = new MulticastSocket(19905);
                    socket.setReuseAddress(true);
                    socket.setBroadcast(true);
                    initBroadcast();
                } catch (SocketException se) {
                    Log.v("TEST", "Client initUdpSocket SocketException:" + se.toString());
                    se.printStackTrace();
                } catch (IOException ie) {
                    Log.v("TEST", "Client initUdpSocket IOException:" + ie.toString());
                    ie.printStackTrace();
                }
                break;
            default:
                try {
                    socket = new MulticastSocket(19905);
                    socket.setReuseAddress(true);
                    socket.setBroadcast(true);
                    initBroadcast();
                } catch (SocketException se) {
                    Log.v("TEST", "Server initUdpSocket SocketException:" + se.toString());
                    se.printStackTrace();
                } catch (IOException ie) {
                    Log.v("TEST", "Server initUdpSocket IOException:" + ie.toString());
                    ie.printStackTrace();
                }
        }
    }

    /**
     * Scans every interface and every address on it for a broadcast address; the inner break
     * leaves only the address loop, so scanning goes on through later interfaces and the last one
     * found wins.
     */
    public final void initBroadcast() {
        InetAddress ip;
        switch (mode) {
            case 0:
                try {
                    Enumeration enumeration = NetworkInterface.getNetworkInterfaces();
                    while (enumeration.hasMoreElements()) {
                        NetworkInterface networkInterface = (NetworkInterface) enumeration.nextElement();
                        List<InterfaceAddress> interfaceAddresses = networkInterface.getInterfaceAddresses();
                        int i = 0;
                        while (i < interfaceAddresses.size()) {
                            // getBroadcast returns null for addresses that have none, such as IPv6
                            // or loopback, so those are skipped.
                            ip = interfaceAddresses.get(i).getBroadcast();
                            if (ip == null) {
                                i++;
                            } else {
                                broadcastAddress = ip;
                                break;
                            }
                        }
                    }
                } catch (SocketException se) {
                    Log.v("TEST", "initBroadcast e:" + se.toString());
                }
                break;
            default:
                try {
                    Enumeration enumeration = NetworkInterface.getNetworkInterfaces();
                    while (enumeration.hasMoreElements()) {
                        NetworkInterface networkInterface = (NetworkInterface) enumeration.nextElement();
                        List<InterfaceAddress> interfaceAddresses = networkInterface.getInterfaceAddresses();
                        int i = 0;
                        while (i < interfaceAddresses.size()) {
                            ip = interfaceAddresses.get(i).getBroadcast();
                            if (ip == null) {
                                i++;
                            } else {
                                broadcastAddress = ip;
                                break;
                            }
                        }
                    }
                } catch (SocketException se) {
                    Log.v("TEST", "initBroadcast e:" + se.toString());
                }
                break;
        }
    }

    /**
     * Broadcasts the serialized packet to broadcastAddress on port 19905, the same port every node
     * listens on.
     */
    public final void sendPacket(Packet packet) {
        switch(mode) {
            case 0:
                if (broadcastAddress != null) {
                    byte[] data = packet.toBytes();
                    try {
                        DatagramPacket datagramPacket = new DatagramPacket(data, data.length, broadcastAddress, 19905);
                        socket.send(datagramPacket);
                    } catch (SocketException se) {
                        Log.v("TEST", "Client sendPacket Socket:" + se.toString());
                        se.printStackTrace();
                    } catch (IOException ie) {
                        Log.v("TEST", "Client sendPacket IO:" + ie.toString());
                        ie.printStackTrace();
                    }
                } else {
                    // With no broadcast address known, this call only retries discovery and the
                    // packet is dropped; a later sendPacket can succeed once an address has been
                    // found.
                    initBroadcast();
                }
                break;
            default:
                if (broadcastAddress != null) {
                    byte[] data = packet.toBytes();
                    try {
                        DatagramPacket datagramPacket = new DatagramPacket(data, data.length, broadcastAddress, 19905);
                        socket.send(datagramPacket);
                    } catch (SocketException se) {
                        Log.v("TEST", "sendPacket Socket:" + se.toString());
                        se.printStackTrace();
                    } catch (IOException ie) {
                        Log.v("TEST", "sendPacket IO:" + ie.toString());
                        ie.printStackTrace();
                    }
                } else {
                    initBroadcast();
                }
                break;
        }
    }
    /**
     * Safe to call before run: with running still false the socket is not closed, but the looper
     * is still quit when handler is set.
     */
    public final void close() {
        switch(mode) {
            case 0:
                if (running) {
                    running = false;
                    // Closing the socket makes a blocked receive throw; the loop logs that, sees
                    // running is false and exits.
                    socket.close();
                }
                if (handler != null) {
                    handler.getLooper().quit();
                } else {
                    Log.v("TEST", "MulticastClient handler==null");
                }
                break;
            default:
                if (running) {
                    running = false;
                    socket.close();
                }
                if (handler != null) {
                    handler.getLooper().quit();
                } else {
                    Log.v("TEST", "MulticastServer handler==null");
                }

        }
    }

    /**
     * Starts a new thread running a DispatchTask built from this node and the given node, with 7
     * in mode 0 and 8 otherwise.
     */
    public final void startWorker(MulticastNode client) {
        switch (mode) {
            case 0:
                new Thread(new DispatchTask(7, this, client)).start();
                break;
            default:
                new Thread(new DispatchTask(8, this, client)).start();
                break;
        }
    }

    public final Handler getHandler() {
        switch(mode) {
            case 0:
                return this.handler;
            default:
                return this.handler;
        }
    }

    /**
     * Runs on the handler's looper thread and returns true for every message, so the Handler does
     * no further processing of it.
     */
    @Override
    public final boolean handleMessage(Message message) {
        int what = message.what;
        Packet pkt;
        switch(mode) {
            case 0:
                // Client mode answers only what == 1, by broadcasting CardUtils.newPacket(6); this
                // is the value that server-mode run checks for.
                if(what == 1) {
                    this.sendPacket(CardUtils.newPacket(6));
                }
                break;
            default:
                // Server mode: 1 broadcasts a packet built with 7 carrying the owner's name and
                // color, 2 sends that same packet straight to one host, and 3 broadcasts a packet
                // built with 9.
                switch (what) {
                    case 1:
                        pkt = CardUtils.newPacket(7);
                        pkt.name = ((GameBean) this.owner).playerName;
                        pkt.color = ((GameBean) this.owner).playerColor;
                        this.sendPacket(pkt);
                        break;
                    case 2:
                        // The host string placed here by the receive loop, so the reply goes only
                        // to the node that sent the request, on the shared port.
                        String address = (String) message.obj;
                        pkt = CardUtils.newPacket(7);
                        pkt.name = ((GameBean) this.owner).playerName;
                        pkt.color = ((GameBean) this.owner).playerColor;
                        byte[] data = pkt.toBytes();
                        try {
                            DatagramPacket datagramPacket = new DatagramPacket(data, data.length, new InetSocketAddress(address, 19905));
                            socket.send(datagramPacket);
                        } catch (SocketException se) {
                            Log.v("TEST", "Server sendPacket Socket:" + se.toString());
                            se.printStackTrace();
                        } catch (IOException ie) {
                            Log.v("TEST", "Server sendPacket IO:" + ie.toString());
                            ie.printStackTrace();
                        }
                        break;
                    case 3:
                        pkt = CardUtils.newPacket(9);
                        this.sendPacket(pkt);
                        break;
                }

        }

        // Unknown what values are ignored but still reported as handled.
        return true;

    }

    /**
     * Blocking receive loop; it keeps running until close clears running, and each IOException is
     * logged before the loop carries on.
     */
    @Override
    public final void run() {
        switch(mode) {
            case 0:
                Packet packet;
                // One 10000-byte buffer and DatagramPacket are reused for every receive, so each
                // packet is fully decoded before the next receive overwrites it.
                byte[] bytes = new byte[10000];
                DatagramPacket datagramPacket = new DatagramPacket(bytes, bytes.length);
                running = true;

                while (running) {
                    try {
                        socket.receive(datagramPacket);
                        // A fresh Packet per datagram, because it is handed on to the owner and
                        // must not be changed by later receives.
                        packet = new Packet();
                        String address = datagramPacket.getAddress().getHostAddress();
                        // Decodes the frame layout written by Packet.toBytes: length prefix,
                        // version, sequence, type, then the type-specific body.
                        PacketBuffer buf = new PacketBuffer(bytes);
                        // Skips the 4-byte length prefix; the fields after it are read in the
                        // order toBytes wrote them.
                        buf.readInt();
                        packet.version = buf.readInt();
                        packet.sequence = buf.readInt();
                        packet.type = buf.readInt();
                        // Only type 1 bodies (name and color) are decoded here; other types reach
                        // the owner with header fields alone, together with the sender's host
                        // address.
                        if (packet.type == 1) {
                            packet.name = buf.readString();
                            packet.color = buf.readInt();
                        }
                        ((ScorePage) this.owner).onPacketReceived(packet, address);
                    } catch (IOException ie) {
                        Log.v("TEST", "Client error:" + ie.toString());
                        ie.printStackTrace();
                    }
                }

                break;
            default:
                // Server mode reuses the client-mode buffer and packet variables but builds new
                // instances, so a receive in one mode never shares a buffer with the other.
                bytes = new byte[10000];
                datagramPacket = new DatagramPacket(bytes, bytes.length);
                running = true;
                while (running) {
                    try {
                        socket.receive(datagramPacket);
                        String address = datagramPacket.getAddress().getHostAddress();
                        PacketBuffer buf = new PacketBuffer(bytes);
                        buf.readInt();
                        // This is the second int of the frame, the slot toBytes fills with
                        // version, not the type field.
                        int command = buf.readInt();
                        buf.readInt();
                        // The type and any type-1 body are read and thrown away; they have no
                        // effect on the reply.
                        if (buf.readInt() == 1) {
                            buf.readString();
                            buf.readInt();
                        }
                        // A frame whose second int is 6, as sent by client-mode handleMessage,
                        // makes the server reply. The reply goes through handler with what = 2, so
                        // the send happens on the handler's thread rather than inside this loop.
                        if (command == 6) {
                            Message msg = new Message();
                            msg.what = 2;
                            msg.obj = address;
                            handler.sendMessage(msg);
                        }


                    } catch (IOException ie) {
                        // Also reached when close shuts the socket during receive; the running
                        // check then ends the loop.
                        Log.v("TEST", "error:" + ie.toString());
                        ie.printStackTrace();
                    }
                }
        }
    }
}
