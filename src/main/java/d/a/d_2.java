/*
 * Abstract base whose subclasses define a, taking a cause Throwable.
 */
package d.a;

public abstract class d_2 implements b1, j.n.b.l_2 {

    public abstract void a(Throwable cause);

}
