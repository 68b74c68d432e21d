// Stand-in for an AdColony SDK internal type that the bundled fragment ll.java implements: an event listener.
package com.adcolony.sdk;

interface ar {
    void a(qf event);
}
