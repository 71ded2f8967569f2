/*
 * Runtime-retained field annotation pairing an int id with a ResType; both are required because
 * neither declares a default.
 */
package com.evlelio.utilitylib.view.annotation;

import com.evlelio.utilitylib.view.ResType;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD})//用于变量
public @interface ResInject {
	public int id();
	public ResType type();
}
