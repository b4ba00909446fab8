/*
 * Blocks its own thread for 2000 ms, then sends message 0 to the activity's handler. An interrupt
 * is logged and the message is still sent.
 */
package com.zq.xixili;

/**
 * Keeps the splash screen up for a moment, then tells its handler to move on.
 */
class StartRunnable implements Runnable {
    final Startactivity activity;
    StartRunnable(Startactivity activity) {
        this.activity = activity;
    }
    @Override
    public void run() {
        try {
            Thread.sleep(2000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        activity.handler.sendEmptyMessage(0);
    }
}
