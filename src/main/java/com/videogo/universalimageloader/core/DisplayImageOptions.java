/*
 * Wraps the served loader's options behind a builder of the same shape: most setters pass straight
 * to the wrapped builder, while needDecrypt and showImageOnDecryptFail are only recorded and take
 * effect in build. The built object cannot be changed and exposes the loader's options through
 * getOptions.
 */
package com.videogo.universalimageloader.core;

/**
 * 图片显示选项: the served image loader's options (com.nostra13.universalimageloader) with the members
 * for encrypted pictures. The served loader does not decrypt, so an encrypted picture that it can't
 * show shows the decrypt-fail image.
 */
public final class DisplayImageOptions {

    private final com.nostra13.universalimageloader.core.DisplayImageOptions options;

    private DisplayImageOptions(com.nostra13.universalimageloader.core.DisplayImageOptions options) {
        this.options = options;
    }

    /** the served loader's options */
    public com.nostra13.universalimageloader.core.DisplayImageOptions getOptions() {
        return options;
    }

    public static class Builder {
        private final com.nostra13.universalimageloader.core.DisplayImageOptions.Builder builder =
                new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder();
        private boolean needDecrypt;
        /**
         * 0 means no decrypt-fail image was given; build then keeps the ordinary fail image.
         */
        private int imageResOnDecryptFail;

        public Builder cacheInMemory(boolean cacheInMemory) {
            builder.cacheInMemory(cacheInMemory);
            return this;
        }

        public Builder cacheOnDisk(boolean cacheOnDisk) {
            builder.cacheOnDisk(cacheOnDisk);
            return this;
        }

        /** 图片是否加密 */
        public Builder needDecrypt(boolean needDecrypt) {
            this.needDecrypt = needDecrypt;
            return this;
        }

        public Builder considerExifParams(boolean considerExifParams) {
            builder.considerExifParams(considerExifParams);
            return this;
        }

        public Builder showImageForEmptyUri(int imageRes) {
            builder.showImageForEmptyUri(imageRes);
            return this;
        }

        public Builder showImageOnFail(int imageRes) {
            builder.showImageOnFail(imageRes);
            return this;
        }

        /** 解密失败时显示的图片 */
        public Builder showImageOnDecryptFail(int imageRes) {
            imageResOnDecryptFail = imageRes;
            return this;
        }

        public Builder extraForDownloader(Object extra) {
            builder.extraForDownloader(extra);
            return this;
        }

        public DisplayImageOptions build() {
            // Applied at build time so the order of the setter calls does not matter: with
            // showImageOnFail(A), showImageOnDecryptFail(B) and needDecrypt(true), the fail image
            // becomes B; without needDecrypt, or with B left 0, it stays A.
            if (needDecrypt && imageResOnDecryptFail != 0) {
                builder.showImageOnFail(imageResOnDecryptFail);
            }
            // The wrapped builder keeps its settings, including this fail-image override, so a
            // later build starts from them.
            return new DisplayImageOptions(builder.build());
        }
    }
}
