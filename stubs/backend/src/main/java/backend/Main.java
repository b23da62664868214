package backend;

import java.io.InputStream;
import java.util.Properties;

/**
 * Stand-in for the app's server: starts the REST API, the telemedicine JSON-RPC host and the Centrifugo events
 * endpoint on loopback, with the ports of backend.properties (each may be overridden by a -D system property).
 * Usage: java -cp ... backend.Main
 */
public final class Main {

    /** The shared state (accounts, SMS codes, bookings, orders; its setPaid is the billing stand-in's switch). */
    public final Store store;
    /** The telemedicine host (its setPaid, setOrderStatus, recommend act for the doctor's and the payer's side). */
    public final backend.telemed.TelemedServer telemed;

    private Main(Store store, backend.telemed.TelemedServer telemed) {
        this.store = store;
        this.telemed = telemed;
    }

    public static void main(String[] args) throws Exception {
        Main.start(settings());
        System.out.println("backend: listening, stop with Ctrl+C");
        Thread.currentThread().join();
    }

    /** The settings of backend.properties, each overridable by a system property of the same name. */
    public static Properties settings() throws Exception {
        Properties p = new Properties();
        try (InputStream in = Main.class.getResourceAsStream("/backend.properties")) {
            p.load(in);
        }
        for (String name : p.stringPropertyNames()) {
            String v = System.getProperty(name);
            if (v != null) p.setProperty(name, v);
        }
        return p;
    }

    /** Starts every server of the stand-in in this process; they share one in-memory store. */
    public static Main start(Properties settings) throws Exception {
        Store store = Store.load(settings);
        backend.rest.RestServer.start(settings, store);
        return new Main(store, backend.telemed.TelemedServer.start(settings, store));
    }
}
