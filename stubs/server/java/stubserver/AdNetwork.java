/*
 * A plain stand-in for the third-party ad network the app calls (cholapi.duunion.com /ola/...),
 * part of the stand-in for the app's server (used by the tests and the README). The real network
 * is not rebuilt: getOffer answers one plain ad built from the request, whose creative image,
 * click page and trackers are URLs back on this stand-in; tracker requests answer {} and are
 * counted in the Store.
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class AdNetwork {
    private final Store store;

    AdNetwork(Store store) { this.store = store; }

    void handle(HttpExchange ex, String path) throws IOException {
        Map<String, List<String>> q = NewsServer.query(ex);
        String base = "http://" + ex.getRequestHeaders().getFirst("Host") + "/ola/";
        if (path.equals("/ola/getOffer")) {
            NewsServer.send(ex, 200, Api.JSON, Api.json(offer(base, first(q, "adslotid"), first(q, "sw"))));
        } else if (path.equals("/ola/track")) {
            String raw = ex.getRequestURI().getRawQuery();
            synchronized (store) {
                store.trackerHits.add(base + "track" + (raw == null ? "" : "?" + raw));
            }
            NewsServer.send(ex, 200, Api.JSON, "{}".getBytes(StandardCharsets.UTF_8));
        } else if (path.equals("/ola/click")) {
            String page = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>广告</title></head><body><h1>广告落地页</h1><p>广告 "
                    + first(q, "ad_id").replaceAll("[^A-Za-z0-9_-]", "") + "</p></body></html>";
            NewsServer.send(ex, 200, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
        } else if (path.startsWith("/ola/creative/")) {
            byte[] png = NewsServer.png(path.substring("/ola/creative".length()));
            NewsServer.send(ex, png == null ? 404 : 200, "image/png", png);
        } else {
            NewsServer.send(ex, 404, Api.JSON, "{\"errno\":404,\"errmsg\":\"not found\"}".getBytes(StandardCharsets.UTF_8));
        }
    }

    /** One ad for the slot (errno 0), or errno 1 when the request names no slot. */
    private static Map<String, Object> offer(String base, String slot, String sw) throws IOException {
        Map<String, Object> answer = new LinkedHashMap<>();
        if (slot.isEmpty()) {
            answer.put("errno", 1);
            answer.put("errmsg", "缺少广告位");
            answer.put("data", null);
            return answer;
        }
        int width = sw.matches("\\d{1,4}") ? Math.max(100, Math.min(1080, Integer.parseInt(sw))) : 640;
        String id = URLEncoder.encode(slot, "UTF-8");
        String image = base + "creative/" + width + "x" + width / 2 + "/f39c12/" + id + ".png";
        Map<String, Object> creative = new LinkedHashMap<>();
        creative.put("url", image);
        creative.put("width", width);
        creative.put("height", width / 2);
        Map<String, Object> ad = new LinkedHashMap<>();
        ad.put("ad_id", slot);
        ad.put("ad_title", "推广");
        ad.put("ad_description", "广告位" + slot + "的示例推广");
        ad.put("ad_action_type", 1);
        ad.put("creative_type", 1);
        ad.put("click_url", base + "click?ad_id=" + id);
        ad.put("creative_count", 1);
        ad.put("package_name", "");
        ad.put("icon_url", image);
        ad.put("creatives", Collections.singletonList(creative));
        ad.put("impression_trackers", Collections.singletonList(base + "track?ev=imp&ad_id=" + id));
        ad.put("click_trackers", Collections.singletonList(base + "track?ev=click&ad_id=" + id));
        for (String k : new String[]{"download_trackers", "installed_trackers", "downloaded_trackers", "launch_app_trackers"})
            ad.put(k, new ArrayList<>());
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("ad_type", 1);
        data.put("ad_count", 1);
        data.put("ads", Collections.singletonList(ad));
        answer.put("errno", 0);
        answer.put("errmsg", "");
        answer.put("data", data);
        return answer;
    }

    private static String first(Map<String, List<String>> q, String name) {
        List<String> v = q.get(name);
        return v == null || v.isEmpty() ? "" : v.get(0);
    }
}
