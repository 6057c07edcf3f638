// Stand-in for MobileIMSDK's LocalUDPSocketProvider: the UDP socket, its receiver thread and the
// keep-alive / re-login / QoS timer; events reach the ClientCoreSDK handlers on the main thread.
package net.openmob.mobileimsdk.android.core;

import android.os.Handler;
import android.os.Looper;

import net.openmob.mobileimsdk.android.ClientCoreSDK;
import net.openmob.mobileimsdk.android.conf.ConfigEntity;
import net.openmob.mobileimsdk.android.event.ChatBaseEvent;
import net.openmob.mobileimsdk.android.event.ChatTransDataEvent;
import net.openmob.mobileimsdk.android.event.MessageQoSEvent;
import net.openmob.mobileimsdk.server.protocal.Protocal;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

public class LocalUDPSocketProvider {
    static final long KEEPALIVE_MS = 10000, LINK_TIMEOUT_MS = 30000, QOS_RESEND_MS = 3000;
    static final int QOS_MAX_RESEND = 3;
    private static final LocalUDPSocketProvider instance = new LocalUDPSocketProvider();

    private final Handler main = new Handler(Looper.getMainLooper());
    private DatagramSocket socket;
    private ScheduledExecutorService timer;
    private volatile long lastHeard, lastKeepAlive;
    /** fingerprints of the last received messages, so a re-sent one is reported once */
    private final Map<String, Boolean> seen = new LinkedHashMap<String, Boolean>() {
        @Override
        protected boolean removeEldestEntry(Map.Entry<String, Boolean> eldest) {
            return size() > 500;
        }
    };

    public static LocalUDPSocketProvider getInstance() {
        return instance;
    }

    public synchronized DatagramSocket getLocalUDPSocket() throws SocketException {
        if (socket == null || socket.isClosed()) {
            final DatagramSocket s = new DatagramSocket(ConfigEntity.localUDPPort);
            socket = s;
            lastHeard = lastKeepAlive = System.currentTimeMillis();
            Thread t = new Thread("imsdk-receiver") {
                @Override
                public void run() {
                    receive(s);
                }
            };
            t.setDaemon(true);
            t.start();
            timer = Executors.newSingleThreadScheduledExecutor(new ThreadFactory() {
                @Override
                public Thread newThread(Runnable r) {
                    Thread d = new Thread(r, "imsdk-timer");
                    d.setDaemon(true);
                    return d;
                }
            });
            timer.scheduleWithFixedDelay(new Runnable() {
                @Override
                public void run() {
                    tick();
                }
            }, 1, 1, TimeUnit.SECONDS);
        }
        return socket;
    }

    public synchronized void closeLocalUDPSocket() {
        if (socket != null) {
            socket.close();
            socket = null;
        }
        if (timer != null) {
            timer.shutdownNow();
            timer = null;
        }
        ClientCoreSDK.getInstance().setConnectedToServer(false);
    }

    private void receive(DatagramSocket s) {
        byte[] buf = new byte[65507];
        while (!s.isClosed()) {
            DatagramPacket packet = new DatagramPacket(buf, buf.length);
            Protocal p;
            try {
                s.receive(packet);
                p = Protocal.fromJson(new String(packet.getData(), 0, packet.getLength(), "UTF-8"));
            } catch (Exception e) {
                continue; // a closed socket ends the loop; a bad datagram is skipped
            }
            if (p != null && p.getType() != null) {
                handle(p);
            }
        }
    }

    private void handle(final Protocal p) {
        final ClientCoreSDK sdk = ClientCoreSDK.getInstance();
        lastHeard = System.currentTimeMillis();
        if (Protocal.LOGIN.equals(p.getType())) {
            if (p.getTypeu() == 0) {
                sdk.setConnectedToServer(true);
                sdk.setLoginHasInit(true);
            }
            main.post(new Runnable() {
                @Override
                public void run() {
                    ChatBaseEvent e = sdk.getChatBaseEvent();
                    if (e != null) {
                        e.onLoginMessage(p.getTypeu());
                    }
                }
            });
        } else if (Protocal.DATA.equals(p.getType())) {
            boolean fresh = true;
            if (p.getFp() != null) {
                if (p.isQoS()) {
                    LocalUDPDataSender.getInstance(null).sendAck(p.getFrom(), p.getFp());
                }
                synchronized (seen) {
                    fresh = seen.put(p.getFp(), Boolean.TRUE) == null;
                }
            }
            if (fresh) {
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        ChatTransDataEvent e = sdk.getChatTransDataEvent();
                        if (e != null) {
                            e.onTransBuffer(p.getFp(), p.getFrom(), p.getDataContent(), p.getTypeu());
                        }
                    }
                });
            }
        } else if (Protocal.ACK.equals(p.getType())) {
            if (p.getDataContent() != null && LocalUDPDataSender.waiting.remove(p.getDataContent()) != null) {
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        MessageQoSEvent e = sdk.getMessageQoSEvent();
                        if (e != null) {
                            e.messagesBeReceived(p.getDataContent());
                        }
                    }
                });
            }
        } else if (Protocal.ERROR.equals(p.getType())) {
            main.post(new Runnable() {
                @Override
                public void run() {
                    ChatTransDataEvent e = sdk.getChatTransDataEvent();
                    if (e != null) {
                        e.onErrorResponse(p.getTypeu(), p.getDataContent());
                    }
                }
            });
        }
    }

    /** Every second: keep-alive or re-login when due, and QoS re-sends. */
    private void tick() {
        final ClientCoreSDK sdk = ClientCoreSDK.getInstance();
        LocalUDPDataSender sender = LocalUDPDataSender.getInstance(null);
        long now = System.currentTimeMillis();
        String me = sdk.getCurrentLoginUserId();
        if (me != null && now - lastKeepAlive >= KEEPALIVE_MS) {
            lastKeepAlive = now;
            if (sdk.isConnectedToServer() && now - lastHeard > LINK_TIMEOUT_MS) {
                sdk.setConnectedToServer(false);
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (sdk.getChatBaseEvent() != null) {
                            sdk.getChatBaseEvent().onLinkCloseMessage(-1);
                        }
                    }
                });
            }
            if (sdk.isConnectedToServer()) {
                sender.sendKeepAlive();
            } else {
                sender.sendLogin(me, sdk.getCurrentLoginToken());
            }
        }
        final ArrayList<Protocal> lost = new ArrayList<>();
        for (Protocal p : LocalUDPDataSender.waiting.values()) {
            if (now - p.getSentAt() < QOS_RESEND_MS) {
                continue;
            }
            if (p.getRetryCount() >= QOS_MAX_RESEND) {
                LocalUDPDataSender.waiting.remove(p.getFp());
                lost.add(p);
            } else {
                p.increaseRetryCount();
                sender.send(p);
            }
        }
        if (!lost.isEmpty()) {
            main.post(new Runnable() {
                @Override
                public void run() {
                    if (sdk.getMessageQoSEvent() != null) {
                        sdk.getMessageQoSEvent().messagesLost(lost);
                    }
                }
            });
        }
    }
}
