package com.selmedex.games.dbzquiz;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class Manifest {
  /**
   * Permission string is this app's package name plus ".permission.C2D_MESSAGE".
   */
  public static final class permission {
    public static final String C2D_MESSAGE="com.selmedex.games.dbzquiz.permission.C2D_MESSAGE";
  }
}
