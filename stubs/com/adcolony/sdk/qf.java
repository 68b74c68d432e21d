// Stand-in for an AdColony SDK internal type used by the bundled fragment ll.java: an event.
package com.adcolony.sdk;

class qf {
}
