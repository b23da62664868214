// Stand-in for the Centrifugo server: its protobuf protocol over websocket; each user is subscribed server-side to a channel of their own.
package backend.telemed;

import com.google.protobuf.ByteString;

import io.github.centrifugal.centrifuge.internal.protocol.Protocol.Command;
import io.github.centrifugal.centrifuge.internal.protocol.Protocol.ConnectResult;
import io.github.centrifugal.centrifuge.internal.protocol.Protocol.Error;
import io.github.centrifugal.centrifuge.internal.protocol.Protocol.Publication;
import io.github.centrifugal.centrifuge.internal.protocol.Protocol.Push;
import io.github.centrifugal.centrifuge.internal.protocol.Protocol.Reply;
import io.github.centrifugal.centrifuge.internal.protocol.Protocol.SubscribeResult;

import org.java_websocket.WebSocket;
import org.java_websocket.drafts.Draft_6455;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.protocols.Protocol;
import org.java_websocket.server.WebSocketServer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.function.Function;

/**
 * Runs a websocket endpoint that speaks Centrifugo's protobuf client protocol. begin starts the
 * server, waits for onStart and then pings every connection each PING seconds. A connect command
 * maps its token to a user through the tokens function, and publish pushes data on that user's
 * channel to all of the user's connections.
 */
final class Centrifugo extends WebSocketServer {

    /** Seconds between the server's pings; the client reconnects when one is late. */
    static final int PING = 25;

    private final Function<String, Long> tokens;
    private final Map<WebSocket, Long> users = new ConcurrentHashMap<>();
    private final CountDownLatch started = new CountDownLatch(1);
    private final ScheduledExecutorService pinger = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread t = new Thread(r, "centrifugo-ping");
        t.setDaemon(true);
        return t;
    });

    /** tokens: the user of a connection token (TelemedGetPushToken), or null. */
    Centrifugo(InetSocketAddress address, Function<String, Long> tokens) {
        super(address, List.of(new Draft_6455(List.of(), List.of(new Protocol("centrifuge-protobuf"), new Protocol("")))));
        this.tokens = tokens;
        setReuseAddr(true);
    }

    static String channel(long user) {
        return "telemed#" + user;
    }

    void begin() throws InterruptedException {
        start();
        if (!started.await(10, TimeUnit.SECONDS)) throw new IllegalStateException("centrifugo endpoint did not start");
        pinger.scheduleAtFixedRate(() -> users.keySet().forEach(c -> send(c, Reply.getDefaultInstance())), PING, PING, TimeUnit.SECONDS);
    }

    void end() throws InterruptedException {
        pinger.shutdownNow();
        stop(1000);
    }

    /** Publishes the data on the user's channel to each of the user's connections. */
    void publish(long user, String data) {
        Reply push = Reply.newBuilder().setPush(Push.newBuilder().setChannel(channel(user))
                .setPub(Publication.newBuilder().setData(ByteString.copyFromUtf8(data)))).build();
        users.forEach((c, u) -> {
            if (u == user) send(c, push);
        });
    }

    @Override
    public void onMessage(WebSocket conn, ByteBuffer message) {
        try {
            InputStream in = new ByteArrayInputStream(message.array(), message.arrayOffset() + message.position(), message.remaining());
            while (in.available() > 0) handle(conn, Command.parseDelimitedFrom(in));
        } catch (IOException e) {
            conn.close(3501, "bad request");
        }
    }

    private void handle(WebSocket conn, Command c) {
        Reply.Builder reply = Reply.newBuilder().setId(c.getId());
        if (c.hasConnect()) {
            // Centrifugo itself checks a signed JWT connection token, but this stub only looks the
            // token up through the tokens function and takes any known token.
            Long user = tokens.apply(c.getConnect().getToken());
            if (user == null) {
                reply.setError(Error.newBuilder().setCode(101).setMessage("unauthorized"));
            } else {
                users.put(conn, user);
                reply.setConnect(ConnectResult.newBuilder().setClient(UUID.randomUUID().toString()).setVersion("stand-in")
                        .putSubs(channel(user), SubscribeResult.getDefaultInstance()).setPing(PING).setPong(false));
            }
        } else if (c.getId() == 0) {
            return;
        } else {
            // subscriptions are server-side only; client commands beyond connect are not served
            reply.setError(Error.newBuilder().setCode(108).setMessage("not available"));
        }
        send(conn, reply.build());
    }

    private static void send(WebSocket conn, Reply reply) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            reply.writeDelimitedTo(out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        if (conn.isOpen()) conn.send(out.toByteArray());
    }

    @Override
    public void onMessage(WebSocket conn, String message) {
        // Centrifugo also serves a JSON protocol over text frames, but this stub closes any
        // connection that sends text, with code 3501.
        conn.close(3501, "the protobuf protocol only");
    }

    @Override
    public void onOpen(WebSocket conn, ClientHandshake handshake) {
    }

    @Override
    public void onClose(WebSocket conn, int code, String reason, boolean remote) {
        users.remove(conn);
    }

    @Override
    public void onError(WebSocket conn, Exception ex) {
        System.err.println("telemed: centrifugo " + ex);
    }

    @Override
    public void onStart() {
        started.countDown();
    }
}
