// Stand-in for the maker's unpublished UI library: the view id ViewInjector puts in a field,
// and the name of the target's method a click on that view calls.
package com.frame.inject.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface ViewInject {
	int id();

	String click() default "";
}
