package app.core;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;

import com.calnotor.auto.activity.IndexActivity;
import com.calnotor.auto.activity.SetActivity;

/**
 * Turns broadcasts from the various head-unit key, voice and app-start sources into calls on the
 * settings or main screen.
 */
public final class SearchMusicController {

    /**
     * Created lazily by the first getInstance call.
     */
    public static SearchMusicController instance;

    public boolean searching = false;

    /**
     * The system prompt asks the service to reply only with JSON holding music_name and
     * singer_name, or null for car-control requests. The url ends with an empty user= parameter.
     */
    public String chatApiUrl = "https://api.example/tools/chatai.aspx?method=send.message&del=1&system=你是一个音乐曲库大师,根据我提供的歌曲信息或提示内容,返回给我音乐名称和歌手信息,要求:1、优先分析我提供的文本信息，从文本信息里分析歌曲名称和歌手,如果内容有带歌手信息，使用文本里的歌手，如果没有，请给我该歌曲的原唱者。2、如果我提供的文本信息不含有音乐歌曲信息,按要求推荐歌曲。3、如果我提供的文本信息含有对车机系统操作类，指定类的，则返回null。4、回复不要有多余说明，只返回json格式:{\"music_name\":\"<歌名>\",\"singer_name\":\"<歌手名称>\"}&user=";

    public Long lastEventTime = 0L;

    public String lastKey = "";

    /**
     * Delayed second attempt at onCarlifeConnected. If the main screen still does not exist, the
     * event is dropped without further retries.
     */
    public static final class SongTitleTask implements Runnable {

        public final String packageName;

        public SongTitleTask(String packageName) {
            this.packageName = packageName;
        }

        @Override
        public final void run() {
            IndexActivity indexActivity = IndexActivity.instance;
            if (indexActivity != null) {
                indexActivity.onCarlifeConnected(this.packageName);
            }
        }
    }

    /**
     * A voice message: its words ("data") are searched by SearchMusicTask on a worker thread. The
     * same words again within 3 s, and any words while a search runs (searching, cleared after 10 s
     * by ResetFlagRunnable or at once on a failure), are dropped.
     */
    public final void searchVoiceRequest(Context context, Intent intent) {
        String text = intent.getStringExtra("data");
        long now = System.currentTimeMillis();
        if (text == null || text.equals("") || searching || (text.equals(lastKey) && now - lastEventTime < 3000L)) {
            return;
        }
        lastKey = text;
        lastEventTime = now;
        searching = true;
        new Thread(new SearchMusicTask(this, text, context)).start();
        new Handler().postDelayed(new ResetFlagRunnable(this), 10000L);
    }

    public static SearchMusicController getInstance() {
        if (instance == null) {
            instance = new SearchMusicController();
        }
        return instance;
    }

    /**
     * Every action registered here has a case in onReceive. Keep both lists in step.
     */
    public static void addKeyActions(IntentFilter intentFilter) {
        intentFilter.addAction("com.coagent.intent.action.KEY_CHANGED");
        intentFilter.addAction("com.okl.android.MCU_KEY_IND_ACTION");
        intentFilter.addAction("android.intent.action.C3_HARDKEY");
        intentFilter.addAction("IKeyClick.KEY_CLICK");
        intentFilter.addAction("com.nwd.action.ACTION_KEY_VALUE");
        intentFilter.addAction("com.adayo.android.MCU_KEY_IND_ACTION");
        intentFilter.addAction("com.spd.system.key");
    }

    // Sends a hardware key code to the settings screen when it is waiting for one, otherwise to the main screen.
    public static void dispatchKey(String keyCode) {
        if (SetActivity.instance != null && SetActivity.restartPending) {
            SetActivity.instance.showKeyCode(keyCode);
            return;
        }
        IndexActivity indexActivity = IndexActivity.instance;
        if (indexActivity != null) {
            KeyActionDispatcher.onKeyEvent(indexActivity, keyCode, "log");
        }
    }

    // Matches a command also when "播放" is shortened to "播" or "放".
    public static boolean commandEquals(String str, String str2) {
        // Only str is shortened, and every occurrence is replaced, so "播放音乐" matches "播音乐" or
        // "放音乐" but not the other way round.
        if (str.equals(str2)) {
            return true;
        }
        if (str.replace("播放", "播").equals(str2)) {
            return true;
        }
        return str.replace("播放", "放").equals(str2);
    }

    /**
     * action is the broadcast action. Any exception, for example a null extras bundle, is caught and
     * the broadcast is ignored.
     */
    public final void onReceive(
            Context context,
            String action,
            Intent intent) {
        try {
            switch (action) {
                case "com.hsae.carspeechservice.local.avm_rvm":
                    // A missing or false VALUE closes the view.
                    if (intent.getExtras().getBoolean("VALUE", false)) {
                        AppHelper.openAvm();
                        break;
                    }
                    AppHelper.closeAvm();
                    break;
                case "com.iflytek.autofly.handMessage1": {
                    String flag = intent.getStringExtra("flag");
                    // Only "initsuccess" clears the voice-busy state. Every other message,
                    // including one without a flag, goes to searchVoiceRequest.
                    if (flag != null && flag.equals("initsuccess")) {
                        AppHelper.setVoiceBusy(false);
                        return;
                    }
                    searchVoiceRequest(context, intent);
                    break;
                }
                case "appstartsuccess": {
                    String packageName = intent.getStringExtra("packname");
                    String type = intent.getStringExtra("type");
                    // Every start report is recorded, whatever its type.
                    AppHelper.startedApps.put(packageName, Boolean.TRUE);
                    // The screen is notified only for a CarLife connect from a package other than
                    // the current one.
                    if (type != null && type.equals("carlife_connect_success")
                            && !AppHelper.currentPackage.equals(packageName)) {
                        IndexActivity indexActivity = IndexActivity.instance;
                        if (indexActivity != null) {
                            indexActivity.onCarlifeConnected(packageName);
                            break;
                        }
                        // main screen not ready yet, retry a bit later
                        new Handler().postDelayed(new SongTitleTask(packageName), 1000L);
                    }
                    break;
                }
                case "com.coagent.intent.action.KEY_CHANGED": {
                    String keyCode = intent.getStringExtra("Key_code");
                    String keyState = intent.getStringExtra("Key_state");
                    // Only the DOWN state is forwarded, so one press gives one dispatch.
                    if (keyState != null && keyCode != null && keyState.equals("DOWN")) {
                        dispatchKey(keyCode);
                    }
                    break;
                }
                case "com.okl.android.MCU_KEY_IND_ACTION":
                case "com.adayo.android.MCU_KEY_IND_ACTION": {
                    String keyCode = intent.getStringExtra("key_value");
                    String keyState = intent.getStringExtra("key_state");
                    if (keyState != null && keyCode != null && (keyState.equals("PRESS_DOWN") || keyState.equals("NONE"))) {
                        dispatchKey(keyCode);
                    }
                    break;
                }
                case "android.intent.action.C3_HARDKEY": {
                    String keyCode = intent.getStringExtra("android.intent.extra.c3_hardkey_keycode");
                    // A missing action extra reads as -1 and is ignored. Only 0 dispatches.
                    if (intent.getIntExtra("android.intent.extra.c3_hardkey_action", -1) == 0) {
                        dispatchKey(keyCode);
                    }
                    break;
                }
                case "IKeyClick.KEY_CLICK": {
                    int key = intent.getIntExtra("CLICK_KEY", -1);
                    int status = intent.getIntExtra("STATUS_KEY", -1);
                    // Status 0 is a short press. For a long press, key 5 becomes "1505". Other
                    // statuses are ignored.
                    if (status == 0) {
                        dispatchKey("" + key);
                    } else if (status == 2) {
                        // long press is reported as the key code shifted by 1500
                        dispatchKey("" + (key + 1500));
                    }
                    break;
                }
                case "com.nwd.action.ACTION_KEY_VALUE":
                    // The byte is sign-extended, so values above 127 arrive negative (0x90 gives
                    // "-112"). A missing extra gives "0".
                    dispatchKey("" + ((int) intent.getByteExtra("extra_key_value", (byte) 0)));
                    break;
                case "com.spd.system.key": {
                    int value = intent.getIntExtra("value", 0);
                    // Only state 1 dispatches. A missing state reads as 0.
                    if (intent.getIntExtra("state", 0) == 1) {
                        dispatchKey("" + value);
                    }
                    break;
                }
                default:
                    break;
            }
        } catch (Exception unused) {
        }
    }

}
