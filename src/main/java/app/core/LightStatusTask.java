/*
 * Runs one polling tick of TrafficLightController and reposts itself on the controller's handler
 * after intervalMillis. While the controller is started, it reads the light SDK, stores the
 * status, may reset and restart the session on status 10, and when isReady holds it speaks guide
 * text, puts the "data" JSON into the controller's intent and broadcasts it. Every tick may then
 * feed the last known location back into onLocation, and it flips toggle between 0 and 1.
 */
package app.core;

import android.content.Intent;

import com.calnotor.auto.application.App;
import com.aldanix.light.LightHandler;
import com.aldanix.light.bean.GuideInfoResult;
import com.aldanix.light.bean.LightInfoResult;

public final class LightStatusTask implements Runnable {
    public final TrafficLightController controller;

    public LightStatusTask(TrafficLightController controller) {
        this.controller = controller;
    }

    @Override
    public final void run() {
        TrafficLightController controller = this.controller;
        System.currentTimeMillis();
        controller.getClass();
        TrafficLightController controller2 = this.controller;
        LightInfoResult lightInfoResult = null;
        update:
        if (controller2.started) {
            try {
                lightInfoResult = LightHandler.getInstance().nativeGetLightInfo();
                if (lightInfoResult != null) {
                    // A null result keeps the previous lightStatus, so isReady goes on using the
                    // old value.
                    controller2.lightStatus = lightInfoResult.status;
                }
                if (!controller2.paused) {
                    // retryCount ≤ 5 allows six tries at status 10 per session, since only begin
                    // clears the count; when the stored switch reads "1", the session is reset and
                    // restarted and this tick publishes nothing.
                    if (controller2.lightStatus == 10 && controller2.retryCount <= 5) {
                        controller2.retryCount++;
                        if (CacheManager.getString2(AutoNaviHelper.decode("c3dpdGNoX2xpZ2h0")).equals("1")) {
                            controller2.lightStatus = 0;
                            controller2.reset();
                            controller2.restart();
                            break update;
                        }
                    }
                    if (controller2.isReady() && controller2.gson != null) {
                        if (controller2.voiceEnabled && controller2.guideVoiceEnabled) {
                            GuideInfoResult nativeGetGuideInfo = LightHandler.getInstance().nativeGetGuideInfo();
                            // Empty guide text is skipped, and speak drops a text equal to the
                            // last one spoken, so the same prompt is voiced once.
                            if (nativeGetGuideInfo != null && !nativeGetGuideInfo.ttsMsg.isEmpty()) {
                                // Replaces one character with an ASCII comma and, with
                                // trimVoicePrefix, strips a fixed sequence both with and without
                                // that comma.
                                String replace = nativeGetGuideInfo.ttsMsg.replace("\uff0c", ",");
                                if (controller2.trimVoicePrefix) {
                                    replace = replace.replace("\u5654\u5654,", "").replace("\u5654\u5654", "");
                                }
                                if (App.getInstance().isCreated) {
                                    controller2.speak(replace);
                                }
                            }
                        }
                        controller2.intent.putExtra("data", controller2.gson.toJson(lightInfoResult));
                        if (controller2.simulateLights) {
                            // Simulated phases switch on expiry: state 2, or an unset end time,
                            // moves to 1 for 21 s, and state 1 moves to 2 for 10 s, so after a
                            // reset the cycle is 21 s in state 1, then 10 s in state 2.
                            if (controller2.phaseEndTime.longValue() <= 0 || System.currentTimeMillis() > controller2.phaseEndTime.longValue()) {
                                if (controller2.curState == 2) {
                                    controller2.curState = 1;
                                    controller2.phaseEndTime = Long.valueOf(System.currentTimeMillis() + 21000);
                                } else {
                                    controller2.curState = 2;
                                    controller2.phaseEndTime = Long.valueOf(System.currentTimeMillis() + 10000);
                                }
                            }
                            // The simulated payload replaces the SDK JSON with one fixed crossing
                            // whose two phases both carry the simulated state and end time.
                            controller2.intent.putExtra("data", "{\"crossTlis\":[{\"dist\":100,\"inAngle\":0,\"lat\":244800614,\"lightType\":1,\"lon\":1181863465,\"phases\":[{\"curEndTime\":" + controller2.phaseEndTime + ",\"curState\":" + controller2.curState + ",\"flowDir\":1,\"nextEndTime\":" + controller2.phaseEndTime + ",\"nextState\":2},{\"curEndTime\":" + controller2.phaseEndTime + ",\"curState\":" + controller2.curState + ",\"flowDir\":2,\"nextEndTime\":" + controller2.phaseEndTime + ",\"nextState\":2}]}],\"lastReqTime\":" + controller2.phaseEndTime + ",\"status\":0,\"ttsMsg\":\"\"}");
                        }
                        if (controller2.broadcastEnabled) {
                            AutoNaviHelper.getInstance().getClass();
                            AutoNaviHelper.dispatch(controller2.intent);
                        }
                    }
                }
            } catch (UnsatisfiedLinkError | NoClassDefFoundError | Exception ignored) {
            }
        }
        // With the default 1000 ms interval every tick qualifies; with a shorter one, only ticks
        // where toggle is 0, which is every other tick. The fix is fed back only if onLocation has
        // not run for more than 800 ms.
        if (this.controller.toggle == 0 || this.controller.intervalMillis >= 1000) {
            if (System.currentTimeMillis() - this.controller.lastTime.longValue() > 800) {
                this.controller.onLocation(this.controller.location);
            }
        }
        int i = this.controller.toggle;
        this.controller.toggle = i + 1;
        if (this.controller.toggle > 1) {
            this.controller.toggle = 0;
        }
        // The repost does not check started, so after started turns false the ticks keep coming,
        // skip the light part and still forward location, unless the callback is removed from the
        // handler.
        this.controller.handler.postDelayed(this, this.controller.intervalMillis);
    }
}
