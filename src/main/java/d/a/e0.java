/*
 * State holding an active flag fixed at construction, with no z0, since c always returns null.
 */
package d.a;

public final class e0 implements m0 {
    public final boolean e;

    public e0(boolean active) {
        this.e = active;
    }

    @Override
    public boolean a() {
        return e;
    }

    @Override
    public z0 c() {
        return null;
    }

    @Override
    public String toString() {
        return "Empty{" + (e ? "Active" : "New") + '}';
    }
}
