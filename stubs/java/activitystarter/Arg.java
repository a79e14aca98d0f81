/*
 * Stand-in for ActivityStarter's @Arg (activitystarter), which no registry here serves: marks a
 * field that the class's generated *Starter (committed in the tree) fills from the intent.
 * Nothing reads the annotation at run time.
 */
package activitystarter;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target(ElementType.FIELD)
public @interface Arg {

    /** True when the intent may leave the field out. */
    boolean optional() default false;
}
