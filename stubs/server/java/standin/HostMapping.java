// Host mapping for the stand-in server: sends the app's server hosts to 127.0.0.1; run by the host side only.
package standin;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.util.Arrays;
import java.util.List;

public class HostMapping {
    private static final List<String> HOSTS = Arrays.asList("service.example", "api.example", "belmedex-api.example",
            "www.youtube.com", "img.youtube.com", "glosbe.com", "dictionary-api.example");

    // The port sits in a System property, so a factory installed from another class loader follows it too.
    public static void install(int port) {
        System.setProperty("standin.port", String.valueOf(port));
        try {
            URL http = new URL("http://localhost/"), https = new URL("https://localhost/");
            URL.setURLStreamHandlerFactory(p -> !p.equals("http") && !p.equals("https") ? null : new URLStreamHandler() {
                @Override
                protected URLConnection openConnection(URL u) throws IOException {
                    if (HOSTS.contains(u.getHost()))
                        return new URL(http, "http://127.0.0.1:" + System.getProperty("standin.port") + u.getFile()).openConnection();
                    return new URL(p.equals("http") ? http : https, u.toExternalForm()).openConnection();
                }
            });
        } catch (Error | MalformedURLException alreadySet) {
        }
    }
}
