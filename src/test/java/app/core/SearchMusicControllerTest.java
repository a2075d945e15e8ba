package app.core;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import app.background.KgMusicServiceConnection;
import app.home.AppListFragmentTest;

import com.calnotor.auto.activity.IndexActivity;
import com.calnotor.auto.service.FloatButtonService;
import com.calnotor.auto.service.MediaControllerService;
import com.sun.net.httpserver.HttpServer;

import java.lang.reflect.Proxy;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import kgmusic.KgMusicListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

@RunWith(RobolectricTestRunner.class)
public class SearchMusicControllerTest {

    /**
     * The chat API is an outside server: a local one stands in. It answers from the request's
     * user text "播放<歌手>的<歌名>" with the JSON the system prompt asks for.
     */
    private static HttpServer chatServer() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/tools/chatai.aspx", exchange -> {
            String user = "";
            for (String pair : exchange.getRequestURI().getRawQuery().split("&")) {
                if (pair.startsWith("user=")) {
                    user = URLDecoder.decode(pair.substring(5), "UTF-8");
                }
            }
            String[] singerAndSong = user.replace("播放", "").split("的", 2);
            byte[] body = ("{\"music_name\":\"" + singerAndSong[1] + "\",\"singer_name\":\"" + singerAndSong[0] + "\"}")
                    .getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        return server;
    }

    @Test
    public void aVoiceRequestHasTheKugouAppPlayTheSongAndSingerTheChatApiNamed() throws Exception {
        HttpServer server = chatServer();
        ServiceController<MediaControllerService> musicState = null;
        try {
            Application app = RuntimeEnvironment.getApplication();
            Robolectric.buildActivity(IndexActivity.class).setup();
            Robolectric.buildService(FloatButtonService.class).create();
            // The Kugou car app is the music source; its proxy service records what it is asked.
            CacheManager.putValue("music_sdk_agreement", "kugou_car_sdk");
            musicState = Robolectric.buildService(MediaControllerService.class).create();
            List<Object> played = new ArrayList<>();
            KgMusicServiceConnection.getInstance().proxyService = (KgMusicListener) Proxy.newProxyInstance(getClass().getClassLoader(),
                    new Class<?>[]{KgMusicListener.class}, (proxy, method, args) -> {
                        if (method.getName().equals("searchAndPlay")) {
                            played.addAll(Arrays.asList(args));
                        }
                        return null;
                    });
            KgMusicServiceConnection.connected = true;
            SearchMusicController.instance = null;
            SearchMusicController controller = SearchMusicController.getInstance();
            controller.chatApiUrl = controller.chatApiUrl.replace("https://api.example", "http://127.0.0.1:" + server.getAddress().getPort());
            List<Intent> searches = new ArrayList<>();
            app.registerReceiver(new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    if ("search".equals(intent.getStringExtra("flag"))) {
                        searches.add(intent);
                    }
                }
            }, new IntentFilter("MediaControlNotify"));

            // The head unit's voice assistant hands over what the driver said.
            app.sendBroadcast(new Intent("com.iflytek.autofly.handMessage1").putExtra("data", "播放周杰伦的稻香"));
            AppListFragmentTest.waitUntil(() -> !searches.isEmpty());

            assertEquals("稻香", searches.get(0).getStringExtra("music_name"));
            assertEquals("周杰伦", searches.get(0).getStringExtra("singer_name"));
            assertEquals(app.getPackageName(), searches.get(0).getPackage());
            assertEquals(Arrays.asList("稻香", "周杰伦"), played);
        } finally {
            server.stop(0);
            if (musicState != null) {
                musicState.destroy();
            }
            KgMusicServiceConnection.connected = false;
        }
    }
}
