// Stand-in for the maker's annotation of the same name: a marker with no behaviour.
package com.e1c.annotations;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

/**
 * The annotated value is never null.
 */
@Documented
@Target({ElementType.METHOD, ElementType.PARAMETER})
public @interface Nonnull {
}
