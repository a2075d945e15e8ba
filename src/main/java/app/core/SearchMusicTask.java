/*
 * Runs one song search. It announces the search through AutoNaviHelper.speak, sends the query with
 * AutoNaviHelper.request and logs the reply. A JSON reply naming a song becomes a
 * MediaControlNotify broadcast with flag search, music_name and singer_name, limited to this app's
 * package.
 */
package app.core;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.calnotor.auto.activity.IndexActivity;

import org.json.JSONException;
import org.json.JSONObject;

public final class SearchMusicTask implements Runnable {
    public final SearchMusicController owner;
    public final String query;
    public final Context context;

    public SearchMusicTask(SearchMusicController owner, String query, Context context) {
        this.owner = owner;
        this.query = query;
        this.context = context;
    }

    public final void run() {
        SearchMusicController receiver = this.owner;
        String q = this.query;
        Context ctx = this.context;
        try {
            AutoNaviHelper.getInstance().getClass();
            AutoNaviHelper.speak("好的,正在搜索歌曲");
            // The base URL is encoded but keeps : / ? & = so its structure survives; the query is
            // then fully encoded and appended, so "a b" becomes "a%20b".
            String result = AutoNaviHelper.request(Uri.encode(receiver.chatApiUrl, ":/?&=") + Uri.encode(q));
            Logger.error("搜索歌曲", result == null ? "无" : result);
            // The contains check skips replies without a music_name key; a reply that has it but
            // lacks singer_name throws JSONException.
            if (result != null && result.contains("music_name")) {
                JSONObject json = new JSONObject(result);
                String musicName = json.getString("music_name");
                String artistName = json.getString("singer_name");

                // Both names equal to the same unknown marker means no match, shown as a message
                // if IndexActivity is open; a music name of the literal text null sends nothing.
                if (musicName.equals("未知") && artistName.equals("未知")) {
                    if (IndexActivity.instance != null) {
                        IndexActivity.instance.showMessage("未找到歌曲");
                    }
                } else if (!musicName.equals("null")) {
                    Intent intent = new Intent();
                    intent.setAction("MediaControlNotify");
                    intent.putExtra("flag", "search");
                    intent.putExtra("music_name", musicName);
                    intent.putExtra("singer_name", artistName);
                    intent.setPackage(ctx.getPackageName());
                    ctx.sendBroadcast(intent);
                }
            }
        } catch (JSONException e) {
            // Any failure clears searching; success leaves it unchanged.
            receiver.searching = false;
        } catch (Exception e) {
            receiver.searching = false;
        }
    }
}
