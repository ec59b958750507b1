// Stand-in for Luban 1.1.8 (top.zibin:Luban, not served by Maven Central):
// top.zibin.luban.CompressionPredicate, called members only.
package top.zibin.luban;

public interface CompressionPredicate {

    /** True to compress the file at path; false hands the source on as it is. */
    boolean apply(String path);
}
