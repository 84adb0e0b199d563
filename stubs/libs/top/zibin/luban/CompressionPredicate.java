package top.zibin.luban;

/** Stand-in for the Luban image compressor: decides whether a file is compressed at all. */
public interface CompressionPredicate {
    boolean apply(String path);
}
