// Stand-in for an AdColony SDK internal type used by the bundled fragment ll.java: the task that handles one
// event for its listener (the handling belongs to the SDK; the stand-in has none).
package com.adcolony.sdk;

class lm implements Runnable {
    final ll listener;
    final qf event;

    lm(ll listener, qf event) {
        this.listener = listener;
        this.event = event;
    }

    @Override
    public void run() {
    }
}
