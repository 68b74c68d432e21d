/*
 * Integer identifiers for two layouts, exposed as public compile-time constants.
 */
package com.valrorel.playmobilesdk;

public final class Layouts {
    public static final int ralvitec_layout = 2130968612;
    public static final int pps_activity_web_view = 2130968613;
}
