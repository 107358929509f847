// Replacement of the Luban image compression library, written from the app's calls.
package top.zibin.luban;

/** false leaves the file at this path as it is. */
public interface CompressionPredicate {
    boolean apply(String path);
}
