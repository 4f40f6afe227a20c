/*
 * Pairs an output stream with the DownloadHost that receives the download; closing the sink closes
 * only the stream, not the host.
 */
package com.midevio.x2.download.task;

import java.io.OutputStream;

public class DownloadSink implements AutoCloseable {
    public final OutputStream output;
    public final DownloadHost host;

    public DownloadSink(OutputStream output, DownloadHost host) {
        this.output = output;
        this.host = host;
    }

    @Override
    public void close() throws Exception {
        output.close();
    }
}
