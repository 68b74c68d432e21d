/*
 * Stand-in for the IAS AVID ad verification library (bundled under the solsatra name): the settings of a
 * session, i.e. the key it is started with.
 */
package com.integralads.avid.library.solsatra.session;

public class g {
    final String key;

    public g(String key) {
        this.key = key;
    }
}
