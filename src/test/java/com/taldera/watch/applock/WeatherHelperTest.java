/*
 * Checks that WeatherHelper.getCurrentWeather fetches and parses the current weather over HTTPS,
 * using a local HttpsServer that answers every request with the canned LONDON reply. A self-signed
 * key made with keytool is both the server's identity and the only certificate the client trusts,
 * through a default HTTPS socket factory swapped in for the test and restored afterwards. The
 * task's URL is pointed at the local server with its query kept, and the test checks the query
 * that was sent and the parsed fields.
 */
package com.taldera.watch.applock;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

@RunWith(RobolectricTestRunner.class)
public class WeatherHelperTest {

    /**
     * Canned reply in the shape of a current-weather response; the test expects main from
     * weather[0], temp 12.7 read back as the int 12, name and sys.sunset.
     */
    private static final String LONDON = "{\"coord\":{\"lon\":-0.12,\"lat\":51.5},"
            + "\"weather\":[{\"id\":500,\"main\":\"Rain\",\"description\":\"light rain\",\"icon\":\"10d\"}],"
            + "\"main\":{\"temp\":12.7,\"pressure\":1012,\"humidity\":81,\"temp_min\":11.2,\"temp_max\":14.1},"
            + "\"wind\":{\"speed\":4.1,\"deg\":240},\"dt\":1700000000,"
            + "\"sys\":{\"type\":2,\"id\":2075535,\"country\":\"GB\",\"sunrise\":1699946400,\"sunset\":1699979400},"
            + "\"name\":\"London\",\"cod\":200}";

    @Test
    public void readsTheCurrentWeatherOfAPlace() throws Exception {
        // The weather API is reached over https only: this one runs on loopback with a key made here.
        InetAddress loopback = InetAddress.getLoopbackAddress();
        File folder = Files.createTempDirectory("weather").toFile();
        folder.deleteOnExit();
        File keys = new File(folder, "keys.p12");
        keys.deleteOnExit();
        char[] password = "weather".toCharArray();
        // keytool from the running JDK creates an RSA key pair whose subject alternative name is
        // the loopback IP, so hostname checks on a URL that uses that IP pass; exit code 0 is
        // asserted.
        Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair",
                "-alias", "weather", "-keyalg", "RSA", "-dname", "CN=weather", "-ext", "san=ip:" + loopback.getHostAddress(),
                "-storetype", "PKCS12", "-keystore", keys.getPath(), "-storepass", "weather").inheritIO().start();
        assertEquals(0, keytool.waitFor());
        KeyStore store = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(keys)) {
            store.load(in, password);
        }
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagers.init(store, password);
        TrustManagerFactory trustManagers = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        // The same store initialises the trust managers, so the client trusts exactly this
        // self-signed certificate.
        trustManagers.init(store);
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(keyManagers.getKeyManagers(), trustManagers.getTrustManagers(), null);

        List<String> queries = new ArrayList<>();
        // Port 0 lets the system pick a free port, read back later from getAddress().
        HttpsServer server = HttpsServer.create(new InetSocketAddress(loopback, 0), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(tls));
        server.createContext("/", exchange -> {
            // Records each request's query string so the parameters the task sent can be checked.
            queries.add(exchange.getRequestURI().getQuery());
            byte[] body = LONDON.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        SSLSocketFactory defaultFactory = HttpsURLConnection.getDefaultSSLSocketFactory();
        // The default factory is process-wide, so it is saved first and restored in finally
        // whether or not the test passes.
        HttpsURLConnection.setDefaultSSLSocketFactory(tls.getSocketFactory());
        try {
            Activity activity = Robolectric.buildActivity(Activity.class).get();
            WeatherHelper.getCurrentWeather task = new WeatherHelper.getCurrentWeather(activity, 51.5, -0.12);
            // Keeps only the part of the original URL from "lat=" onward and puts the local
            // scheme, host, port and /weather path before it; the query check confirms that suffix
            // is exactly lat=51.5&lon=-0.12.
            task.weatherUrl = "https://" + loopback.getHostAddress() + ":" + server.getAddress().getPort() + "/weather?"
                    + task.weatherUrl.substring(task.weatherUrl.lastIndexOf("lat="));

            // get() blocks until the background work ends; "done" is the task's result on success.
            assertEquals("done", task.execute().get());
            assertEquals("[lat=51.5&lon=-0.12]", queries.toString());
            WeatherData weather = task.weatherData;
            assertEquals("Rain", weather.main);
            assertEquals(12, weather.temp);
            assertEquals("London", weather.city);
            assertEquals(1699979400L, weather.sunset);
        } finally {
            HttpsURLConnection.setDefaultSSLSocketFactory(defaultFactory);
            // stop(0) closes the server without waiting for open exchanges.
            server.stop(0);
        }
    }
}
