/*
 * Extends j.l.d_2 with the same type parameter and adds no members.
 */
package d.a;

public interface e_2<T> extends j.l.d_2<T> {

}
