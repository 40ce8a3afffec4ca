/*
 * Stands in for the embedded device; it is not the device. It answers the XML-RPC methods that the
 * applets call at /unsecure/embedded/xmlrpc (ntp.getDiag, ntp.getConf, ntp.saveConf, smtp.getDiag,
 * smtp.getConf, smtp.saveConf) from a configuration held in memory, prints one line per call, and
 * serves the files below the folder it was started in, so that the JNLP pages and jars can be fetched.
 *
 * Usage: java stubs.Device PORT [WEBENABLE]   (WEBENABLE: 0 disabled, 1 read-only, 2 editable, the default)
 */
package stubs;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Vector;

import org.apache.xmlrpc.XmlRpcServer;

import com.sun.net.httpserver.HttpServer;

public class Device {

    public final Ntp ntp;
    public final Smtp smtp;
    private final HttpServer server;

    public static void main(String[] args) throws IOException {
        Device device = new Device(Integer.parseInt(args[0]), args.length > 1 ? Integer.parseInt(args[1]) : 2);
        System.out.println("Device stand-in listening on 127.0.0.1:" + device.port());
    }

    /** Starts listening on the loopback address (port 0: a free one) */
    public Device(int port, int webEnable) throws IOException {
        ntp = new Ntp(webEnable);
        smtp = new Smtp(webEnable);
        XmlRpcServer xmlrpc = new XmlRpcServer();
        xmlrpc.addHandler("ntp", ntp);
        xmlrpc.addHandler("smtp", smtp);
        Path root = Paths.get("").toAbsolutePath();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            Path file = root.resolve(path.substring(1)).normalize();
            byte[] body = "Not found".getBytes();
            int status = 404;
            if (exchange.getRequestMethod().equals("POST") && path.equals("/unsecure/embedded/xmlrpc")) {
                body = xmlrpc.execute(exchange.getRequestBody());
                status = 200;
            } else if (file.startsWith(root) && Files.isRegularFile(file)) {
                body = Files.readAllBytes(file);
                status = 200;
            }
            exchange.sendResponseHeaders(status, exchange.getRequestMethod().equals("HEAD") ? -1 : body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    static void log(String method, Object... params) {
        System.out.println(method + Arrays.asList(params));
    }

    static Vector<Object> vector(Object... values) {
        return new Vector<>(Arrays.asList(values));
    }

    /** The NTP service: its configuration starts at the defaults that "clear configuration" sends */
    public static class Ntp {
        private final int webEnable;
        private int primary, secondary, period = 5, zone = 24, dst = 1;
        private int requests, responses;

        Ntp(int webEnable) {
            this.webEnable = webEnable;
        }

        public synchronized Vector<Object> getDiag() {
            log("ntp.getDiag");
            int server = primary != 0 ? 1 : secondary != 0 ? 2 : 0;
            int synced = server != 0 ? 1 : 0;
            requests++;
            responses += synced;
            Date now = new Date();
            return vector(synced == 1 ? 2 : 1, server, synced, synced, requests, responses, requests - responses,
                    synced * period * 10, zone, dst, synced * 3,
                    new SimpleDateFormat("dd.MM.yyyy").format(now), new SimpleDateFormat("HH:mm:ss").format(now));
        }

        public synchronized Vector<Object> getConf() {
            log("ntp.getConf");
            return vector(webEnable, primary, secondary, period, zone, dst);
        }

        public synchronized int saveConf(int primary, int secondary, int period, int zone, int dst) {
            log("ntp.saveConf", primary, secondary, period, zone, dst);
            this.primary = primary;
            this.secondary = secondary;
            this.period = period;
            this.zone = zone;
            this.dst = dst;
            return 0;
        }
    }

    /** The SMTP service: its configuration starts at the defaults that "clear configuration" sends */
    public static class Smtp {
        private final int webEnable;
        private final long started = System.currentTimeMillis();
        private int ip, port = 25, auth, headerMask;
        private String login = "", password = "";
        private String[] headers = {"", "", "", "", "", "", "", "", ""};
        private int calls, sent;

        Smtp(int webEnable) {
            this.webEnable = webEnable;
        }

        public synchronized Vector<Object> getDiag() {
            log("smtp.getDiag");
            boolean connected = ip != 0;
            calls++;
            sent += connected ? 1 : 0;
            return vector(connected ? 2 : 1, ip, connected ? 2 : 0, sent, sent, calls - sent, connected ? 0 : 421,
                    headerMask, (int) ((System.currentTimeMillis() - started) / 1000), calls);
        }

        public synchronized Vector<Object> getConf() {
            log("smtp.getConf");
            Vector<Object> conf = vector(webEnable, ip, port, auth, login, password, headerMask);
            conf.addAll(Arrays.asList(headers));
            return conf;
        }

        public synchronized int saveConf(int ip, int port, int auth, String login, String password, int headerMask,
                String from1, String to1, String subject1, String from2, String to2, String subject2,
                String from3, String to3, String subject3) {
            log("smtp.saveConf", ip, port, auth, login, password, headerMask,
                    from1, to1, subject1, from2, to2, subject2, from3, to3, subject3);
            this.ip = ip;
            this.port = port;
            this.auth = auth;
            this.login = login;
            this.password = password;
            this.headerMask = headerMask;
            headers = new String[] {from1, to1, subject1, from2, to2, subject2, from3, to3, subject3};
            return 0;
        }
    }
}
