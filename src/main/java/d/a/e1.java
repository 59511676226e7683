package d.a;

/**
 * Context element that produces a state of type S for a context and later takes it back with that context.
 */
public interface e1<S> extends j.l.f_2.a {

    S F(j.l.f_2 context);

    void B(j.l.f_2 context, S oldState);
}
