package com.zalbero.rental;

/**
 * 自动生成的，不可修改此类
 * 
 * Automatically generated file. DO NOT MODIFY
 */
public final class Manifest {
  public static final class permission {
    /**
     * Permission name is prefixed with this app's package, com.zalbero.rental.
     */
    public static final String JPUSH_MESSAGE="com.zalbero.rental.permission.JPUSH_MESSAGE";
  }
}
