/*
 * Carries no data; BorderRenderer only tests whether a Border reference is null.
 */
package app.ui.render;

public class Border {
}
