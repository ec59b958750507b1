// Stand-in for Luban 1.1.8 (top.zibin:Luban, not served by Maven Central):
// top.zibin.luban.OnCompressListener, called members only. Every call comes on the main thread.
package top.zibin.luban;

import java.io.File;

public interface OnCompressListener {

    /** Before a file is compressed. */
    void onStart();

    /** The compressed file, or the source itself when it was left as it is. */
    void onSuccess(File file);

    void onError(Throwable e);
}
