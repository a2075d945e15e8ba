/*
 * Writes each message to logcat at the level given by a single character. When file output is on,
 * it also appends a timestamped line to a per-day text file on external storage, falling back to
 * the app's files directory. debug and error delegate to write, and reportError also passes
 * "type|message" to CrashHandler. Each file write opens, appends to and closes the file.
 */
package app.core;

import android.os.Environment;
import android.util.Log;

import com.calnotor.auto.application.App;

import app.util.StringUtils;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Tiny file + logcat logger.
 */
public final class Logger {
    //本地日志类

    public static Boolean enabled;
    /**
     * The chained assignment starts both switches as true; enabled gates everything, while
     * writeToFile gates only the file copy.
     */
    public static Boolean writeToFile = enabled = true;

    /**
     * Shared formatters: this one gives each line's timestamp, and dayFmt gives the day part of
     * the file name.
     */
    public static java.text.SimpleDateFormat timeFmt = new java.text.SimpleDateFormat(
            "yyyy-MM-dd HH:mm:ss:SSS");
    public static java.text.SimpleDateFormat dayFmt = new java.text.SimpleDateFormat("yyyy-MM-dd");

    /**
     * 写入日志d
     *
     * @param tag 标签
     * @param msg 消息
     */
    public static void debug(String tag, String msg) {
        write(tag, msg, 'd');
    }

    /**
     * 写入日志
     *
     * @param tag 标签
     * @param msg 消息
     */
    public static void error(String tag, String msg) {
        write(tag, msg, 'e');
    }

    /**
     * 写入日志
     *
     * @param tag 标签
     * @param msg 消息
     * @param lv  等级
     */
    public static void write(String tag, String msg, char lv) {
        if (enabled) {
            // 'e', 'w', 'd' and 'i' map to their Log methods; any other character logs as verbose.
            if ('e' == lv) {
                Log.e(tag, msg);
            } else if ('w' == lv) {
                Log.w(tag, msg);
            } else if ('d' == lv) {
                Log.d(tag, msg);
            } else if ('i' == lv) {
                Log.i(tag, msg);
            } else {
                Log.v(tag, msg);
            }

            if (Logger.writeToFile) {
                String level = String.valueOf(lv);
                Date now = new Date();
                String date = dayFmt.format(now);
                // Fields are separated by four spaces, in the order timestamp, level character,
                // tag, message.
                String content = timeFmt.format(now) + "    " + level
                        + "    " + tag + "    " + msg;
                // If the external log directory cannot be created, the app's private files
                // directory is used instead; a failed mkdirs there is not reported.
                File dir = Environment.getExternalStorageDirectory();
                File file = new File(dir + "/mcar/log/");
                if (!file.exists()) {
                    file.mkdirs();
                    if (!file.exists()) {
                        String pathLog = App.getInstance().getFilesDir()
                                + "/mcar/log/";
                        file = new File(pathLog);
                        if (!file.exists()) {
                            file.mkdirs();
                        }
                    }
                }

                Writer fileWriter;
                // One file per day, named by the yyyy-MM-dd day string followed by "Log.txt", so
                // lines from the same day collect in one file.
                file = new File(file.toString(),
                        StringUtils.concat3("",date, "Log.txt"));
                if (!file.exists()) {
                    // A failure here is ignored; the FileWriter below tries to create the file
                    // itself.
                    try {
                        file.createNewFile();
                    } catch (Exception ex) {

                    }
                }
                try {
                    // Append mode keeps the earlier lines of the day.
                    fileWriter = new FileWriter(file, true);
                    BufferedWriter writer = new BufferedWriter(fileWriter);
                    try {
                        writer.write(content);
                        writer.newLine();
                    } finally {
                        // The nested finally closes the FileWriter even if writing or closing the
                        // BufferedWriter throws.
                        try {
                            writer.close();
                        } finally {
                            fileWriter.close();
                        }
                    }
                } catch (IOException e) {
                    // An IOException only goes to stderr; the caller never sees a failure.
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 写入日志并上报
     *
     * @param type 标签
     * @param message 消息
     */
    public static void reportError(String type, String message) {
        error(type, message);
        // Example: reportError("net", "timeout") logs at error level and reports "net|timeout".
        CrashHandler.reportError(type + "|" + message);
    }
}
