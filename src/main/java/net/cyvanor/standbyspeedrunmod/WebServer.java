package net.cyvanor.standbyspeedrunmod;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

import net.cyvanor.standbyspeedrunmod.event.events.ClientTickListener;

/**
 * Serves the stats page that /+splitstats links to. The page is built anew on each request from
 * the listener's data, so it always shows the current splits, PBs and attempts.
 */
public class WebServer {

    public static void start(int port) {
        try {
            HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
            server.createContext("/", exchange -> {
                byte[] body = statsPage().getBytes(StandardCharsets.UTF_8);
                exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
                exchange.sendResponseHeaders(200, body.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            });
            // The JDK's dispatcher thread is not a daemon, so it runs on one of ours.
            server.setExecutor(command -> {
                Thread thread = new Thread(command, "stats-page");
                thread.setDaemon(true);
                thread.start();
            });
            Thread thread = new Thread(server::start, "stats-server");
            thread.setDaemon(true);
            thread.start();
        } catch (IOException e) {
            MainMod.LOGGER.error("Stats page could not be started on port " + port, e);
        }
    }

    /**
     * One table row per split and one for the end, then one row per attempt. Times read -1 or are
     * missing where none is set yet.
     */
    public static String statsPage() {
        StringBuilder html = new StringBuilder("<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\"><title>Split stats</title></head><body>\n");
        html.append("<h1>Split stats</h1>\n<table border=\"1\">\n<tr><th>split</th><th>best</th><th>PB</th><th>times (ticks: count)</th></tr>\n");
        int splits = ClientTickListener.splitMap.size();
        for (int split = 1; split <= splits; split++) {
            Double[] value = ClientTickListener.splitMap.get(split);
            int best = value == null ? -1 : value[6].intValue();
            int pb = ClientTickListener.pbSplitList.size() >= split ? ClientTickListener.pbSplitList.get(split - 1) : -1;
            html.append(row(String.valueOf(split), best, pb, split - 1));
        }
        html.append(row("end", -1, ClientTickListener.globTimerPb, splits));
        html.append("</table>\n<h2>Attempts</h2>\n<table border=\"1\">\n<tr><th>attempt</th><th>split times</th><th>run length</th></tr>\n");
        for (int i = 0; i < ClientTickListener.attemptHistory.size(); i++) {
            int length = i < ClientTickListener.runLengthList.size() ? ClientTickListener.runLengthList.get(i) : -1;
            html.append("<tr><td>").append(i + 1).append("</td><td>").append(ClientTickListener.attemptHistory.get(i))
                    .append("</td><td>").append(time(length)).append("</td></tr>\n");
        }
        return html.append("</table>\n</body></html>\n").toString();
    }

    private static String row(String name, int best, int pb, int index) {
        StringBuilder counts = new StringBuilder();
        List<ClientTickListener.Pair<Integer, Map<Integer, Integer>>> tupels = ClientTickListener.listTupelMap;
        if (index < tupels.size()) {
            for (Map.Entry<Integer, Integer> entry : tupels.get(index).value().entrySet()) {
                counts.append(counts.length() == 0 ? "" : ", ").append(entry.getKey()).append(": ").append(entry.getValue());
            }
        }
        return "<tr><td>" + name + "</td><td>" + (name.equals("end") ? "" : time(best)) + "</td><td>" + time(pb) + "</td><td>" + counts + "</td></tr>\n";
    }

    /**
     * Takes a time in ticks, or -1 where none is kept.
     */
    private static String time(int ticks) {
        return ticks < 0 ? "-" : ticks + " (" + ClientTickListener.formatTicks(ticks) + ")";
    }
}
