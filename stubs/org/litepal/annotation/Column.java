// Stand-in for LitePal (not served here): the column annotation the app's entities use.
package org.litepal.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Column {

    /** The column gets a UNIQUE constraint; a save that breaks it fails and returns false. */
    boolean unique() default false;
}
