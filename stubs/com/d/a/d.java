// Stand-in for an outside colour-picker library (not served by any registry), written from the app's calls.
package com.d.a;

/** Told each colour picked on the wheel, a slider or the hex edit. */
public interface d {
    void a(int color);
}
