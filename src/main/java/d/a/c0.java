/*
 * Exposes one dispatcher field whose value is fixed when the class first loads.
 */
package d.a;

import java.util.Objects;

public final class c0 {

    // chosen by the flag s.a_4
    public static final u a = s.a_4 ? d.a.j1.b.l : l_2.g;

    static {
        g1 instance = g1.f;
        Objects.requireNonNull(d.a.j1.b.l);
        u dispatcher = d.a.j1.b.k;
    }
}
