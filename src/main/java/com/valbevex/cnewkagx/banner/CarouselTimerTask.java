/*
 * Runs on the Timer thread and only posts the carousel's scrollTask, so the gallery is changed on
 * the handler's thread.
 */
package com.valbevex.cnewkagx.banner;

import java.util.TimerTask;

class CarouselTimerTask extends TimerTask {

    AutoCarousel owner;

    CarouselTimerTask(AutoCarousel carousel) {
        owner = carousel;

    }
    @Override
    public void run() {
        owner.handler.post(owner.scrollTask);
    }
}
