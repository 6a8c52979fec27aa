/*
 * Poll loop for the service's background thread: each six-second tick may trigger a server fetch,
 * or a reload of the saved list when none is held.
 */
package com.belvatro.wain.LEGA.service;

/**
 * Background loop that periodically reloads and refreshes the push list.
 */
class PushPollTask implements Runnable {

    final SndPushService service;

    PushPollTask(SndPushService service) {
        this.service = service;
    }
    
    public void run() {
        while (!service.stopped) {

            try {
                Thread.sleep(6L * 1000L);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
            
            // 1800 ticks of six seconds is three hours; once reached, a fetch is sent on every
            // tick until a successful response resets tickCount to 0.
            if(service.tickCount >= 10l * 60l * 3l) {
            	service.fetchPushes();
            }
            
            if(service.pushList == null || service.pushList.size() <= 0) {
            	service.loadPushes();
            }

            service.tickCount++;
        }
    }
}
