package d.a;

/**
 * A handle that does nothing and never handles an exception.
 */
public final class a1 implements d0, i_2 {

    public static final a1 e = new a1();

    @Override
    public void b() {
    }

    @Override
    public boolean d(Throwable exception) {
        return false;
    }

    @Override
    public String toString() {
        return "NonDisposableHandle";
    }
}
