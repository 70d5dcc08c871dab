/*
 * Immutable pair of a file-mode flag and a thumbnail size type, built through its nested Builder.
 * The constructor is package-private, so code in other packages must use the Builder or
 * createSimple. The defaults are no file mode and LIST_THUMBNAIL_SIZE, and thumbnailSizeType may
 * be set to null.
 */
package com.baidu.vod.util.imageloader;

/**
 * Thumbnail url load options
 */
public final class ThumbnailUrlOptions {
    private final boolean fileMode;
    private final ThumbnailSizeType thumbnailSizeType;

    ThumbnailUrlOptions(Builder builder) {
        this.fileMode = builder.fileModeUrl;
        this.thumbnailSizeType = builder.sizeType;
    }

    public static ThumbnailUrlOptions createSimple() {
        return new Builder().build();
    }

    public ThumbnailSizeType getThumbnailSizeType() {
        return thumbnailSizeType;
    }

    public boolean isFileModeUrl() {
        return fileMode;
    }

    /**
     * Builder for {@link ThumbnailUrlOptions ThumbnailUrlOptions}
     */
    public static class Builder {
        boolean fileModeUrl = false;
        ThumbnailSizeType sizeType = ThumbnailSizeType.LIST_THUMBNAIL_SIZE;

        public ThumbnailUrlOptions build() {
            return new ThumbnailUrlOptions(this);
        }

        /**
         * Takes no argument and only sets the flag to true, so a builder cannot switch file mode
         * back off.
         */
        public Builder isFileModeUrl() {
            this.fileModeUrl = true;
            return this;
        }

        public Builder thumbnailSizeType(ThumbnailSizeType sizeType) {
            this.sizeType = sizeType;
            return this;
        }

    }
}
