/*
 * Multipart HTTP entity that reports upload progress. writeTo wraps the destination in a
 * CountingOutputStream, which forwards every byte to the real stream. After each write, it reports
 * the running byte count and the entity's content length to an optional ProgressListener. The
 * constructors mirror those of MultipartEntity, adding only the listener.
 */
package com.videogo.openapi;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.Charset;

import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;

/**
 * CustomMultiPartEntity add ProgressListener
 */
public class CustomMultiPartEntity extends MultipartEntity {

    /**
     * ProgressListener
     */
    public interface ProgressListener {
        /**
         * num is the cumulative byte count for this write pass, and total is the content length
         * read when writing began, which can be negative if the length is unknown. It is called on
         * the writing thread.
         */
        public void transferred(long num, long total);
    }

    private final ProgressListener progressListener;

    public CustomMultiPartEntity(final ProgressListener listener) {
        super();
        this.progressListener = listener;
    }

    public CustomMultiPartEntity(final HttpMultipartMode mode,
                                 final ProgressListener listener) {
        super(mode);
        this.progressListener = listener;
    }

    public CustomMultiPartEntity(HttpMultipartMode mode, final String boundary,
                                 final Charset charset,
                                 final ProgressListener listener) {
        super(mode, boundary, charset);
        this.progressListener = listener;
    }

    @Override
    public void writeTo(final OutputStream outstream) throws IOException {
        // A new counter is built for each call, so every writeTo reports from zero again.
        super.writeTo(new CountingOutputStream(outstream,
                this.getContentLength(), this.progressListener));
    }


    public static class CountingOutputStream extends FilterOutputStream {

        private final ProgressListener listener;
        private long bytesWritten;
        /**
         * Fixed at construction and never updated, even if more bytes than this are written.
         */
        private long totalSize;

        public CountingOutputStream(final OutputStream out, long totalSize, final ProgressListener listener) {
            super(out);
            this.totalSize = totalSize;
            this.listener = listener;
            this.bytesWritten = 0;
        }

        @Override
        public void write(byte b[], int off, int len) throws IOException {
            // The count rises only after the underlying write returns, so a failed write is
            // neither counted nor reported. For a total of 5120, writing 4096 then 1024 bytes
            // reports (4096, 5120) then (5120, 5120).
            out.write(b, off, len);
            this.bytesWritten += len;
            // The listener may be null; bytes are still counted but nobody is told.
            if (this.listener != null) {
                this.listener.transferred(this.bytesWritten, this.totalSize);
            }
        }

        @Override
        public void write(int b) throws IOException {
            out.write(b);
            this.bytesWritten++;
            if (this.listener != null) {
                this.listener.transferred(this.bytesWritten, this.totalSize);
            }
        }

    }
}
