/*
 * Stand-in for the app maker's app-link server, which AppConfig.baseUrl and DeviceTokenTask
 * point at. It serves the promoted-app lists and their icons from a data file and records the
 * device tokens it is sent.
 */
package appservice;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves, under baseUrl(), GET app_link/LIST/APP_ID, GET of the icon paths the data file names,
 * and POST Gstore/photo_editor_solution.
 */
public class AppLinkServer
{
    private static final String BASE_PATH = "/store/service";

    private final HttpServer server;
    private final File dataDir;
    private final JSONObject data;
    private final List<String> iconPaths;
    private final Map<String, List<String>> tokens = new HashMap<>();

    private AppLinkServer(File dataFile) throws IOException
    {
        dataDir = dataFile.getAbsoluteFile().getParentFile();
        try
        {
            data = new JSONObject(new String(Files.readAllBytes(dataFile.toPath()), StandardCharsets.UTF_8));
            iconPaths = iconPaths(data);
        }
        catch (JSONException e)
        {
            throw new IOException(e);
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
    }

    /**
     * Starts a server on a free loopback port, serving what the given data file lists.
     */
    public static AppLinkServer start(File dataFile) throws IOException
    {
        AppLinkServer appLinkServer = new AppLinkServer(dataFile);
        appLinkServer.server.start();
        return appLinkServer;
    }

    /**
     * The value for AppConfig.baseUrl, e.g. http://127.0.0.1:PORT/store/service.
     */
    public String baseUrl()
    {
        return "http://127.0.0.1:" + server.getAddress().getPort() + BASE_PATH;
    }

    /**
     * The device tokens recorded for appId, in the order they came.
     */
    public synchronized List<String> tokens(String appId)
    {
        List<String> list = tokens.get(appId);
        return list == null ? new ArrayList<String>() : new ArrayList<>(list);
    }

    public void stop()
    {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException
    {
        try
        {
            String path = exchange.getRequestURI().getPath();
            String method = exchange.getRequestMethod();
            String rest = path.startsWith(BASE_PATH + "/") ? path.substring(BASE_PATH.length() + 1) : null;
            if (rest == null)
            {
                send(exchange, 404, "text/plain", new byte[0]);
            }
            else if (method.equals("POST") && rest.equals("Gstore/photo_editor_solution"))
            {
                register(exchange);
            }
            else if (method.equals("GET") && rest.startsWith("app_link/"))
            {
                appLinks(exchange, rest.substring("app_link/".length()).split("/"));
            }
            else if (method.equals("GET") && iconPaths.contains(rest))
            {
                send(exchange, 200, "image/png", Files.readAllBytes(new File(dataDir, rest).toPath()));
            }
            else
            {
                send(exchange, 404, "text/plain", new byte[0]);
            }
        }
        catch (JSONException e)
        {
            throw new IOException(e);
        }
        finally
        {
            exchange.close();
        }
    }

    /**
     * Answers the list named by parts[0] for app id parts[1], with icon links on this server.
     */
    private void appLinks(HttpExchange exchange, String[] parts) throws IOException, JSONException
    {
        JSONObject apps = parts.length == 2 ? data.optJSONObject(parts[1]) : null;
        JSONObject list = apps != null ? apps.optJSONObject(parts[0]) : null;
        if (list == null)
        {
            send(exchange, 404, "text/plain", new byte[0]);
            return;
        }
        JSONObject answer = new JSONObject();
        if (list.has("privacy_link"))
        {
            answer.put("privacy_link", list.getString("privacy_link"));
        }
        if (list.has("ac_link"))
        {
            answer.put("ac_link", list.getString("ac_link"));
        }
        JSONArray entries = list.getJSONArray("data");
        JSONArray out = new JSONArray();
        for (int i = 0; i < entries.length(); i++)
        {
            JSONObject entry = entries.getJSONObject(i);
            JSONObject app = new JSONObject();
            app.put("application_name", entry.getString("application_name"));
            app.put("application_link", entry.getString("application_link"));
            app.put("icon_link", baseUrl() + "/" + entry.getString("icon"));
            out.put(app);
        }
        answer.put("data", out);
        send(exchange, 200, "application/json", answer.toString().getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Records app_id and device_token from the posted form and answers what it recorded.
     */
    private void register(HttpExchange exchange) throws IOException, JSONException
    {
        // DeviceTokenTask's UrlEncodedFormEntity encodes the form as ISO-8859-1.
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.ISO_8859_1);
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&"))
        {
            int eq = pair.indexOf('=');
            if (eq > 0)
            {
                form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.ISO_8859_1),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.ISO_8859_1));
            }
        }
        String appId = form.get("app_id");
        String token = form.get("device_token");
        if (appId == null || token == null)
        {
            send(exchange, 400, "text/plain", new byte[0]);
            return;
        }
        int count;
        synchronized (this)
        {
            List<String> list = tokens.get(appId);
            if (list == null)
            {
                list = new ArrayList<>();
                tokens.put(appId, list);
            }
            list.add(token);
            count = list.size();
        }
        JSONObject answer = new JSONObject();
        answer.put("status", "ok");
        answer.put("app_id", appId);
        answer.put("device_token", token);
        answer.put("count", count);
        send(exchange, 200, "application/json", answer.toString().getBytes(StandardCharsets.UTF_8));
    }

    /**
     * The icon paths, relative to the data file's folder, that the lists name.
     */
    private static List<String> iconPaths(JSONObject data) throws JSONException
    {
        List<String> paths = new ArrayList<>();
        for (Iterator<String> ids = data.keys(); ids.hasNext(); )
        {
            JSONObject lists = data.getJSONObject(ids.next());
            for (Iterator<String> names = lists.keys(); names.hasNext(); )
            {
                JSONArray entries = lists.getJSONObject(names.next()).getJSONArray("data");
                for (int i = 0; i < entries.length(); i++)
                {
                    paths.add(entries.getJSONObject(i).getString("icon"));
                }
            }
        }
        return paths;
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException
    {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0)
        {
            try (OutputStream out = exchange.getResponseBody())
            {
                out.write(body);
            }
        }
    }
}
