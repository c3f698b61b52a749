// Stand-in for the com.shizhefei.db library (not obtainable here): a working replacement over android.database.sqlite.
package com.shizhefei.db.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks the primary-key field of an entity. With autoIncrement the key (an int or long field) is
 * given by SQLite on insert when the field is still 0, and written back into the object.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Id {
    boolean autoIncrement() default false;
}
