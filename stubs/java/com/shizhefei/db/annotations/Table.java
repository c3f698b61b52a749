// Stand-in for the com.shizhefei.db library (not obtainable here): a working replacement over android.database.sqlite.
package com.shizhefei.db.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks an entity class stored in its own table. Without a name the table is named after the
 * class's simple name.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface Table {
    String name() default "";
}
