/*
 * Dagger factory for Http.WHTTP: create stores the members injector, and each get call builds a
 * new instance and runs it through that injector before returning it, so no instance is cached.
 */
package com.vungle.publisher;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class WHTTPFactory implements Factory<Http.WHTTP> {

    private final MembersInjector<Http.WHTTP> membersInjector;

    @Override
    public final Http.WHTTP get() {
        return MembersInjectors.injectMembers(this.membersInjector, new Http.WHTTP());
    }

    private WHTTPFactory(MembersInjector<Http.WHTTP> membersInjector) {
        assert membersInjector != null;
        this.membersInjector = membersInjector;
    }

    public static Factory<Http.WHTTP> create(
            MembersInjector<Http.WHTTP> membersInjector) {
        return new WHTTPFactory(membersInjector);
    }
}
