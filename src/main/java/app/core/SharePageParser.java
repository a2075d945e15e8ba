/*
 * Turns a music share link into a ParsedTrack. fetchPage downloads the page, following redirects
 * by hand and decompressing it. parseTrackPage cuts the JSON object assigned after "_ROUTER_DATA"
 * out of the HTML by brace matching, reads title, artist, cover and lyric sentences from it, and
 * renders the lines as LRC text. loadSharePage ties these together: it does blocking network I/O
 * on the calling thread and posts either the track or an error string to the main thread through
 * mainHandler. JSON failures are absorbed, so a track with an HTML-derived title and empty fields
 * can still come back, while fetch failures and an empty page become error posts.
 */
package app.core;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.GZIPInputStream;
import java.util.zip.InflaterInputStream;

import org.json.JSONArray;
import org.json.JSONObject;

import app.callbacks.DispatchRunnable;
import app.tpms.bridge.DeferredTask;

/**
 * 解析汽水音乐分享页面，提取歌词数据
 * 
 * 原理：
 * 1. 请求分享页面 HTML（自动跟随重定向解析短链）
 * 2. 从页面中提取内嵌的 JSON 数据（SSR 注入）
 * 3. 解析 sentences 数组中的 startMs + text
 * 4. 转换为标准 LRC 格式（[mm:ss.xx]text）
 */
public final class SharePageParser {

    /**
     * Bound to the main Looper, so listener callbacks run on the UI thread whichever worker thread
     * called loadSharePage.
     */
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public interface ParseListener {}

    /**
     * Immutable result. As produced by parseTrackPage, the four strings are never null (empty when
     * unknown). lyricLines is null when no lyrics array was found, and may be an empty list when
     * the array held no usable lines.
     */
    public static final class ParsedTrack {
        /** 歌曲名 */
        public final String title;
        /** 歌手名 */
        public final String artist;
        /** 封面 URL */
        public final String coverUrl;
        /** 完整歌词文本（LRC格式） */
        public final String lyricsText;
        /** 逐句歌词时间轴 */
        public final List<LyricLine> lyricLines;

        /**
         * Argument order differs from field order: artist is the last parameter, after lyricLines.
         */
        public ParsedTrack(String title, String coverUrl, String lyricsText, List<LyricLine> lyricLines, String artist) {
            this.title = title;
            this.artist = artist;
            this.coverUrl = coverUrl;
            this.lyricsText = lyricsText;
            this.lyricLines = lyricLines;
        }
    }

    /**
     * One lyric line. startMs is copied from the sentence's "startMs" (0 when missing), and text
     * is trimmed and never empty.
     */
    public static final class LyricLine {
        public final long startMs;
        public final String text;

        public LyricLine(long startMs, String text) {
            this.startMs = startMs;
            this.text = text;
        }
    }

    /**
     * 解析分享页面，结果投递到主线程
     */
    public static void loadSharePage(final ArrayLatchCallback listener, final String shareUrl) {
        // Everything here runs synchronously on the caller's thread, and Android rejects network
        // I/O on the main thread, so call this from a worker. Both DispatchRunnable and
        // DeferredTask are built with 1 as the first argument and are posted, never run inline.
        try {
            String html = fetchPage(shareUrl);
            if (html == null || html.isEmpty()) {
                // A blank body is reported as an error instead of being parsed into an all-empty
                // track.
                mainHandler.post(new DeferredTask(1, listener, "页面为空"));
                return;
            }

            // parseTrackPage catches its own JSON errors, so a page without usable data still
            // posts a track here, normally with only a fallback title.
            ParsedTrack track = parseTrackPage(html);
            mainHandler.post(new DispatchRunnable(1, listener, track));

        } catch (SocketTimeoutException e) {
            // 超时也通知调用方
            mainHandler.post(new DeferredTask(1, listener, "请求超时"));
        } catch (Exception e) {
            // getMessage can be null, in which case the listener receives a null message.
            Log.e("QishuiShareParser", "parse error", e);
            String msg = e.getMessage();
            mainHandler.post(new DeferredTask(1, listener, msg));
        }
    }

    /**
     * 解析 SSR 注入 JSON（核心方法）
     * 
     * 从汽水分享页面的 HTML 中提取 _ROUTER_DATA。
     * 
     * 原始 HTML 示例：
     * <script>window._ROUTER_DATA = {"loaderData":{"track_page":{
     *   "audioWithLyricsOption":{
     *     "trackName": "歌曲名",
     *     "artistName": "歌手名",
     *     "coverURL": "https://...",
     *     "lyrics": {
     *       "sentences": [
     *         {"text": "歌词第一句", "startMs": 190, "endMs": 1940},
     *         ...
     *       ]
     *     }
     *   }
     * }}}</script>
     */
    public static ParsedTrack parseTrackPage(String html) {
        // Empty-string defaults keep every string in the result non-null even when each lookup
        // below fails.
        String title = "";
        String coverUrl = "";
        String artist = "";
        String lyricsText = "";
        List<LyricLine> lyricLines = null;

        // 1. 从 _ROUTER_DATA 提取完整信息（歌词+封面+歌名+歌手）
        try {
            // The object is located by the first "_ROUTER_DATA", then the first '=' after it, then
            // the first '{' after that. Its end is found by counting braces outside string
            // literals. For example, in _ROUTER_DATA = {"a":"}","b":{"c":1}} the quoted brace is
            // ignored, depth runs 1, 2, 1, 0, and the substring ends at the final brace. If the
            // page ends before depth returns to 0, jsonEnd stays -1 and the whole JSON step is
            // skipped.
            int startMarker = html.indexOf("_ROUTER_DATA");
            String jsonStr = null;
            if (startMarker != -1) {
                // 找到 = 后面的 JSON 对象
                int eqPos = html.indexOf('=', startMarker);
                if (eqPos != -1) {
                    int jsonStart = html.indexOf('{', eqPos);
                    if (jsonStart != -1) {
                        // 逐字符追踪花括号深度
                        int depth = 0;
                        boolean inString = false;
                        boolean escapeNext = false;
                        int jsonEnd = -1;
                        for (int i = jsonStart; i < html.length(); i++) {
                            char c = html.charAt(i);
                            // A backslash causes the next character to be skipped, so an escaped
                            // quote inside a string does not end the string or flip inString.
                            if (escapeNext) {
                                escapeNext = false;
                                continue;
                            }
                            if (c == '\\') {
                                escapeNext = true;
                                continue;
                            }
                            if (c == '"') {
                                inString = !inString;
                                continue;
                            }
                            if (inString) continue;
                            if (c == '{') {
                                depth++;
                            } else if (c == '}') {
                                depth--;
                                if (depth == 0) {
                                    jsonEnd = i;
                                    break;
                                }
                            }
                        }
                        if (jsonEnd != -1) {
                            // The +1 includes the closing brace, since substring's end index is
                            // exclusive.
                            jsonStr = html.substring(jsonStart, jsonEnd + 1);
                        }
                    }
                }
            }

            if (jsonStr != null) {
                // Malformed JSON makes this constructor throw JSONException, which is only logged
                // below, and the HTML title fallbacks still run.
                JSONObject root = new JSONObject(jsonStr);
                JSONObject loaderData = root.optJSONObject("loaderData");
                if (loaderData != null) {
                    JSONObject trackPage = loaderData.optJSONObject("track_page");
                    if (trackPage != null) {
                        // 歌名、歌手、封面都在 audioWithLyricsOption 下
                        JSONObject audioOption = trackPage.optJSONObject("audioWithLyricsOption");
                        if (audioOption != null) {
                            title = audioOption.optString("trackName", "");
                        }
                        if (audioOption != null && audioOption.has("artistName")) {
                            artist = audioOption.optString("artistName", "");
                        }
                        // 封面优先从 audioWithLyricsOption.coverURL 获取
                        if (audioOption != null) {
                            coverUrl = audioOption.optString("coverURL", "");
                        }
                        // Album data is consulted only when coverURL is missing or empty:
                        // track_page.album first, else audioWithLyricsOption.album. The album name
                        // fills an empty title only in this branch, so a page with a coverURL but
                        // no trackName gets its title from the HTML fallback instead.
                        if (coverUrl.isEmpty()) {
                            JSONObject album = trackPage.optJSONObject("album");
                            if (album == null && audioOption != null) {
                                album = audioOption.optJSONObject("album");
                            }
                            if (album != null) {
                                JSONObject urlCover = album.optJSONObject("url_cover");
                                if (urlCover != null) {
                                    coverUrl = buildCoverUrl(urlCover);
                                }
                                if (title.isEmpty()) title = album.optString("name", "");
                            }
                        }
                        // 歌词
                        if (audioOption != null) {
                            // Lyrics come only from audioWithLyricsOption.lyrics.sentences. A
                            // lyrics object without that array makes parseLyrics return null.
                            JSONObject lyricsObj = audioOption.optJSONObject("lyrics");
                            if (lyricsObj != null) {
                                JSONArray sentences = lyricsObj.optJSONArray("sentences");
                                lyricLines = parseLyrics(sentences);
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Any value assigned before the exception is kept in the result.
            Log.w("QishuiShareParser", "SSR parse failed: " + e.getMessage());
        }

        // 2. 歌名 fallback：从 <title> 或 <h1> 提取
        if (title == null || title.isEmpty()) {
            // Title fallbacks, in order: the text of the first h1 whose class attribute contains
            // "title" and that holds no nested tags; then the title element's text cut at its
            // first hyphen; then up to 40 characters after the first '#' that are neither newline
            // nor '<'. For example, <title>Song - Singer</title> gives "Song", and a title that
            // itself contains a hyphen is cut there too.
            Pattern p = Pattern.compile("<h1[^>]*class=\"[^\"]*title[^\"]*\"[^>]*>([^<]*)</h1>");
            Matcher m = p.matcher(html);
            if (m.find()) {
                title = m.group(1).trim();
            } else {
                p = Pattern.compile("<title[^>]*>([^<]*)</title>");
                m = p.matcher(html);
                if (m.find()) {
                    title = m.group(1).trim();
                    if (title.contains("-")) {
                        title = title.split("-")[0].trim();
                    }
                } else {
                    p = Pattern.compile("#\\s*([^\\n<]{1,40})");
                    m = p.matcher(html);
                    if (m.find()) {
                        title = m.group(1).trim();
                    }
                }
            }
        }

        // 3. 转完整 LRC 文本
        if (lyricLines != null && !lyricLines.isEmpty()) {
            StringBuilder sb = new StringBuilder();
            for (LyricLine ll : lyricLines) {
                sb.append("[");
                // Worked example: startMs 65432 gives s 65, min 1, sec 5 and hundredths 43,
                // printed as [01:05.43]. Hundredths are truncated, not rounded. Minutes above 99
                // print with three digits because %02d sets only a minimum width, and Locale.US
                // keeps the digits ASCII.
                long s = ll.startMs / 1000;
                long min = s / 60;
                long sec = s % 60;
                long ms = (ll.startMs % 1000) / 10;
                sb.append(String.format(Locale.US, "%02d:%02d.%02d", min, sec, ms));
                sb.append("]").append(ll.text).append("\n");
            }
            // trim drops the newline after the last line.
            lyricsText = sb.toString().trim();
        }

        return new ParsedTrack(title, coverUrl, lyricsText, lyricLines, artist);
    }

    /**
     * 从 SSR 的 url_cover 对象构建完整封面 URL
     */
    public static String buildCoverUrl(JSONObject coverObj) {
        if (coverObj == null) return "";
        String uri = coverObj.optString("uri", "");
        if (uri.isEmpty()) return "";

        // 从 urls 数组取第一个有效 URL 的域名作为 CDN 基础
        JSONArray urls = coverObj.optJSONArray("urls");
        String cdnBase = "https://p3-luna.douyinpic.com/obj/";
        if (urls != null && urls.length() > 0) {
            String firstUrl = urls.optString(0, "");
            if (!firstUrl.isEmpty() && firstUrl.startsWith("http")) {
                try {
                    URL u = new URL(firstUrl);
                    cdnBase = u.getProtocol() + "://" + u.getHost() + "/obj/";
                } catch (Exception ignored) {}
            }
        }
        return cdnBase + uri;
    }

    /**
     * 解析歌词 sentences 数组
     */
    public static ArrayList<LyricLine> parseLyrics(JSONArray sentences) {
        // Returns null only for a null array, so callers can tell "no sentences" from "sentences
        // without text" (an empty list). Non-object entries and blank texts are skipped, and
        // entries keep array order without being sorted by time.
        if (sentences == null) return null;
        ArrayList<LyricLine> lines = new ArrayList<>();
        for (int i = 0; i < sentences.length(); i++) {
            JSONObject s = sentences.optJSONObject(i);
            if (s == null) continue;
            long startMs = s.optLong("startMs", 0);
            long endMs = s.optLong("endMs", 0);
            String text = s.optString("text", "").trim();
            if (!text.isEmpty()) {
                lines.add(new LyricLine(startMs, text));
            }
        }
        return lines;
    }

    /**
     * 获取页面内容（支持自动跟随重定向，GZip解压）
     */
    public static String fetchPage(String urlStr) throws IOException {
        // Redirects are followed by hand, with a budget of three requests. The loop test sees 3, 2
        // and 1 before those requests, so a third consecutive 3xx ends the loop and raises the
        // too-many-redirects IOException.
        int maxRedirects = 3;
        String currentUrl = urlStr;
        while (maxRedirects-- > 0) {
            URL url = new URL(currentUrl);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            try {
                conn.setRequestMethod("GET");
                conn.setConnectTimeout(15000);
                conn.setReadTimeout(15000);
                // Manual handling lets each Location be resolved through resolveUrl and counted
                // against the budget.
                conn.setInstanceFollowRedirects(false);

                conn.setRequestProperty("User-Agent",
                    "Mozilla/5.0 (Linux; Android 10; SM-G960U) AppleWebKit/537.36 "
                        + "(KHTML, like Gecko) Chrome/120.0.0.0 Mobile Safari/537.36");
                conn.setRequestProperty("Accept",
                    "text/html,application/xhtml+xml,application/xml;q=0.9,*/*;q=0.8");
                conn.setRequestProperty("Accept-Language", "zh-CN,zh;q=0.9");
                // Because Accept-Encoding is set explicitly, Android's HttpURLConnection does not
                // decompress transparently, which is why the body is decoded by hand below.
                conn.setRequestProperty("Accept-Encoding", "gzip, deflate");

                int code = conn.getResponseCode();
                // A 3xx without a usable Location is not followed; it falls through to the status
                // check and throws "HTTP" with its code.
                if (code >= 300 && code < 400) {
                    String location = conn.getHeaderField("Location");
                    if (location != null && !location.isEmpty()) {
                        currentUrl = resolveUrl(currentUrl, location);
                        continue;
                    }
                }

                // Only 200 counts as success, so other 2xx codes also throw here.
                if (code != 200) {
                    throw new IOException("HTTP " + code);
                }

                InputStream is = conn.getInputStream();
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                byte[] buf = new byte[8192];
                int len;
                while ((len = is.read(buf)) != -1) {
                    baos.write(buf, 0, len);
                }
                // The whole body is buffered in memory before any decoding.
                byte[] rawBytes = baos.toByteArray();

                // GZip 解压
                String encoding = conn.getContentEncoding();
                // The Content-Encoding value is matched case-insensitively. A missing or other
                // encoding leaves the bytes as received.
                if ("gzip".equalsIgnoreCase(encoding)) {
                    ByteArrayOutputStream gzBaos = new ByteArrayOutputStream();
                    GZIPInputStream gzIn = new GZIPInputStream(
                        new ByteArrayInputStream(rawBytes));
                    byte[] gzBuf = new byte[8192];
                    int gzLen;
                    while ((gzLen = gzIn.read(gzBuf)) != -1) {
                        gzBaos.write(gzBuf, 0, gzLen);
                    }
                    gzIn.close();
                    rawBytes = gzBaos.toByteArray();
                } else if ("deflate".equalsIgnoreCase(encoding)) {
                    ByteArrayOutputStream dfBaos = new ByteArrayOutputStream();
                    InflaterInputStream dfIn = new InflaterInputStream(
                        new ByteArrayInputStream(rawBytes));
                    byte[] dfBuf = new byte[8192];
                    int dfLen;
                    while ((dfLen = dfIn.read(dfBuf)) != -1) {
                        dfBaos.write(dfBuf, 0, dfLen);
                    }
                    dfIn.close();
                    rawBytes = dfBaos.toByteArray();
                }

                // Decoding is always UTF-8, whatever charset Content-Type names. A leading
                // byte-order mark is removed so the text starts at the first real character.
                String body = new String(rawBytes, "UTF-8");
                if (!body.isEmpty() && body.charAt(0) == '\uFEFF') {
                    body = body.substring(1);
                }
                return body;
            } finally {
                // This also runs on the continue above, so each hop's connection is closed before
                // the next request.
                conn.disconnect();
            }
        }
        throw new IOException("重定向次数过多");
    }

    public static String resolveUrl(String base, String location) {
        if (location.startsWith("http://") || location.startsWith("https://")) {
            return location;
        }
        if (location.startsWith("//")) {
            return "https:" + location;
        }
        if (location.startsWith("/")) {
            try {
                URL u = new URL(base);
                return u.getProtocol() + "://" + u.getHost() + location;
            } catch (Exception ignored) {}
        }
        // Any other form is resolved against the base URL, so base path /a/b with location c
        // gives /a/c.
        try {
            return new URL(new URL(base), location).toString();
        } catch (Exception ignored) {}
        return base + location;
    }
}
