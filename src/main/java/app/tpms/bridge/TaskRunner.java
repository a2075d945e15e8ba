/*
 * Runs one of two jobs chosen by kind. Kind 0 takes a RouteBClient and a listener object and
 * subscribes once. It then resubscribes every 5 seconds until running or connected turns false or
 * the thread is interrupted, blocking its thread the whole time. Any other kind writes a string
 * into an LrcView and asks it to redraw.
 */
package app.tpms.bridge;

import com.calnotor.auto.widget.LrcView;

/** 按 kind 分派的任务：0 为 Route B 周期订阅，其余为刷新歌词文本 */
public final class TaskRunner implements Runnable {
public final int kind;
public final Object target;
public final Object argument;
public TaskRunner(int kind, Object target, Object argument) {
this.kind = kind;
this.target = target;
this.argument = argument;
}
@Override public void run() {
switch (kind) {
case 0: { final RouteBBridge.RouteBClient o = (RouteBBridge.RouteBClient) target; final Object l = argument;
                    try {
                        if (o.carService != null && l != null && o.connected.get()) {
                            o.subscribe(l, RouteBBridge.RouteBClient.SIGNAL_NAMES);
                        }
                    } catch (Throwable ignored) {
                    }
                    // 每 5 秒重新订阅，直到停止、断开或线程被中断
                    while (o.running.get() && o.connected.get() && !Thread.currentThread().isInterrupted()) {
                        try {
                            Thread.sleep(5_000);
                            // connected is checked again after the sleep, since it may have
                            // dropped meanwhile.
                            if (o.carService != null && l != null && o.connected.get()) {
                                o.subscribe(l, RouteBBridge.RouteBClient.SIGNAL_NAMES);
                            }
                        } catch (InterruptedException e) {
                            // Catching InterruptedException clears the flag, so it is set again
                            // before returning.
                            Thread.currentThread().interrupt();
                            return;
                        } catch (Throwable ignored) {
                        }
                    }
                }
                break;
// invalidate must run on the view's UI thread, so this kind has to be posted to that thread.
default: { final LrcView o = (LrcView) target; final java.lang.String l = (java.lang.String) argument; o.currentText = l; o.invalidate(); }
break;
}
}
}
