/*
 * Stand-in for the IAS AVID ad verification library (bundled under the solsatra name): the context a
 * session is started with, i.e. the partner version string it is given.
 */
package com.integralads.avid.library.solsatra.session;

public class ExternalAvidAdSessionContext {
    final String partnerVersion;

    public ExternalAvidAdSessionContext(String partnerVersion) {
        this.partnerVersion = partnerVersion;
    }
}
