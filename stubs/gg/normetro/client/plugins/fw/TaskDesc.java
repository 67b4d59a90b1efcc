// Stand-in for the maker's @TaskDesc: a task's name, priority and how the manager treats it.
package gg.normetro.client.plugins.fw;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface TaskDesc
{
	String name();

	/** Higher runs first. */
	int priority() default 0;

	/** A blocking task that returns true ends the tick. */
	boolean blocking() default false;

	/** Registered on the EventBus for its @Subscribe methods. */
	boolean register() default false;
}
