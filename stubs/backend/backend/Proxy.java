/*
 * Stand-in for the app's own server: the front door that the JVM's proxy setting points at.
 * A plain-http request (absolute URI) is passed to the HTTP server as it is; an https one comes as
 * CONNECT host:443, is answered, then its TLS is ended here with the stand-in's own certificate
 * (stubs/backend/backend.p12, which the tests' trust store setting names) and passed on the same way.
 */
package backend;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

class Proxy {
    static final String KEYSTORE = "stubs/backend/backend.p12";
    static final String PASSWORD = "changeit";

    private final int target;
    private final ServerSocket front;
    private final SSLSocketFactory tls;

    Proxy(int port, int target) throws Exception {
        this.target = target;
        front = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(KEYSTORE)) {
            keys.load(in, PASSWORD.toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keys, PASSWORD.toCharArray());
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(kmf.getKeyManagers(), null, null);
        tls = context.getSocketFactory();
        Thread accept = new Thread(this::acceptLoop, "backend-proxy");
        accept.setDaemon(true);
        accept.start();
    }

    int port() {
        return front.getLocalPort();
    }

    private void acceptLoop() {
        while (!front.isClosed()) {
            try {
                Socket client = front.accept();
                Thread t = new Thread(() -> serve(client), "backend-conn");
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    private void serve(Socket client) {
        try {
            InputStream in = client.getInputStream();
            byte[] head = readHead(in);
            String text = new String(head, StandardCharsets.ISO_8859_1);
            // The host and port after CONNECT are never read, and every tunnel goes to the local
            // target port, whereas a standard HTTP proxy connects to the host named in the request
            // line.
            if (text.startsWith("CONNECT ")) {
                client.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
                client.getOutputStream().flush();
                SSLSocket ssl = (SSLSocket) tls.createSocket(client, null, client.getPort(), true);
                ssl.setUseClientMode(false);
                ssl.startHandshake();
                pipe(ssl, ssl.getInputStream(), new byte[0]);
            } else {
                pipe(client, in, head);
            }
        } catch (IOException e) {
            close(client);
        }
    }

    /** Joins the client's connection to the HTTP server, both ways. */
    private void pipe(Socket client, InputStream clientIn, byte[] first) throws IOException {
        Socket server = new Socket(InetAddress.getLoopbackAddress(), target);
        OutputStream serverOut = server.getOutputStream();
        serverOut.write(first);
        serverOut.flush();
        Thread back = new Thread(() -> copy(server, client), "backend-back");
        back.setDaemon(true);
        back.start();
        try {
            byte[] buf = new byte[8192];
            for (int n; (n = clientIn.read(buf)) > 0; ) {
                serverOut.write(buf, 0, n);
                serverOut.flush();
            }
        } catch (IOException ignored) {
        } finally {
            close(server);
        }
    }

    private static void copy(Socket from, Socket to) {
        try {
            InputStream in = from.getInputStream();
            OutputStream out = to.getOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
                out.flush();
            }
        } catch (IOException ignored) {
        } finally {
            close(to);
        }
    }

    private static byte[] readHead(InputStream in) throws IOException {
        ByteArrayOutputStream head = new ByteArrayOutputStream();
        int state = 0;
        for (int c; state < 4 && (c = in.read()) >= 0; ) {
            head.write(c);
            state = (c == '\r' && (state == 0 || state == 2)) || (c == '\n' && (state == 1 || state == 3)) ? state + 1 : 0;
        }
        return head.toByteArray();
    }

    private static void close(Socket s) {
        try {
            s.close();
        } catch (IOException ignored) {
        }
    }
}
