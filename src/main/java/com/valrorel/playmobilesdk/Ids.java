/*
 * Fixed integer ids for four views; as compile-time constants they are inlined into callers.
 */
package com.valrorel.playmobilesdk;

public final class Ids {
    public static final int action_bar_title_text_view = 2131493023;
    public static final int close_button = 2131492913;
    public static final int container = 2131493022;
    public static final int web_view = 2131493024;
}
