// Stand-in for an AdColony SDK internal type used by the bundled fragment ll.java: the listener's owner.
package com.adcolony.sdk;

class ky {
}
