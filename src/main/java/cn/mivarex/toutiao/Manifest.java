/*
 * Holds one constant: the app's custom permission name for push messages.
 */
package cn.mivarex.toutiao;

public final class Manifest {
  public static final class permission {
    public static final String JPUSH_MESSAGE =
        "cn.mivarex.toutiao.permission.JPUSH_MESSAGE";
  }
}
