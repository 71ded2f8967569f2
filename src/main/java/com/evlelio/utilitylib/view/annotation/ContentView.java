/*
 * Runtime-retained annotation for types that carries one required int, so reflection can read it
 * while the app runs.
 */
package com.evlelio.utilitylib.view.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 该类的作用就是把拿到的id传给setContentView（）方法，也就是说获取到id
 */

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE})//用于接口，类，枚举，标注
public @interface  ContentView {
                int value();
}
