/*
 * Wraps the stream passed to writeTo in a counter before MultipartEntity writes its parts. Every
 * write through that wrapper adds to a running byte total and reports it to the listener at once.
 */
package com.mitanor.galway_app_essential;

import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * A multipart upload body that reports how many bytes have been written so far, so that the upload
 * screens can show a percentage.
 */
public class ProgressMultipartEntity extends MultipartEntity {

    public interface ProgressListener {
        /**
         * Receives the running total written so far, not the size of the last chunk.
         */
        void onProgress(long num);
    }

    private final ProgressListener listener;

    public ProgressMultipartEntity(ProgressListener listener) {
        super(HttpMultipartMode.BROWSER_COMPATIBLE);
        this.listener = listener;
    }

    @Override
    public void writeTo(OutputStream outstream) throws IOException {
        // A new counter is made per writeTo call, so a second write of the same entity counts
        // again from zero.
        super.writeTo(new CountingOutputStream(outstream, listener));
    }

    static class CountingOutputStream extends FilterOutputStream {
        private final ProgressListener listener;
        private long transferred;

        CountingOutputStream(OutputStream out, ProgressListener listener) {
            super(out);
            this.listener = listener;
        }

        @Override
        public void write(byte[] b, int off, int len) throws IOException {
            // Passing the block on in one call matters: FilterOutputStream's own version would
            // send each byte through write(int).
            out.write(b, off, len);
            // The total is counted only after the write returns, so a write that throws is not
            // reported. For example, writes of 4096 and then 1000 bytes report 4096, then 5096.
            transferred += len;
            listener.onProgress(transferred);
        }

        @Override
        public void write(int b) throws IOException {
            out.write(b);
            transferred++;
            listener.onProgress(transferred);
        }
    }
}
