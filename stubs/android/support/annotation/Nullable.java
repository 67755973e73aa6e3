// Stand-in for the support library's Nullable annotation: a plain marker with no checks behind it.
package android.support.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Marks a value that may be null.
 */
@Retention(RetentionPolicy.CLASS)
public @interface Nullable {
}
