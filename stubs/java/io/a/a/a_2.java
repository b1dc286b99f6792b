package io.a.a;

/**
 * Stand-in for the paranoid string decoder, which is not served. The program hides its own strings
 * behind an index; this stand-in decodes none and hands back an opaque token per index instead.
 */
public final class a_2 {
    private a_2() {
    }

    public static String a(int index) {
        return "a_2#" + index;
    }
}
