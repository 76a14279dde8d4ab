/*
 * Static front whose methods pass their arguments unchanged to the same-named static method of
 * e_2, or of d_2 for d and c, returning that method's result where there is one.
 */
package i.m;

import java.util.Comparator;
import java.util.List;

public final class a extends e_2 {
    public static <T> List<T> m(T[] array, Comparator<? super T> comparator) {
        return e_2.m(array, comparator);
    }

    public static float n(float[] array) {
        return e_2.n(array);
    }

    public static <T> int g(T[] array) {
        return e_2.g(array);
    }

    public static void d(float[] array, float value, int start, int end) {
        d_2.d(array, value, start, end);
    }

    public static Integer h(int[] array) {
        return e_2.h(array);
    }

    public static <T> T k(T[] array) {
        return e_2.k(array);
    }

    /**
     * Calls d_2.c with all seven arguments, then returns the destination array it was given rather
     * than any result of that call.
     */
    public static Object[] c(Object[] source, Object[] destination, int first, int second, int third, int fourth, Object value) {
        d_2.c(source, destination, first, second, third, fourth, value);
        return destination;
    }

    public static char j(char[] array) {
        return e_2.j(array);
    }
}
