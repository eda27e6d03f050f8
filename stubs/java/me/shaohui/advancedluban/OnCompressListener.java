// Stand-in for advanced Luban's OnCompressListener (me.shaohui.advancedluban): start, compressed file,
// or failure of one compression.
package me.shaohui.advancedluban;

import java.io.File;

public interface OnCompressListener {
    void onStart();

    void onSuccess(File file);

    void onError(Throwable e);
}
