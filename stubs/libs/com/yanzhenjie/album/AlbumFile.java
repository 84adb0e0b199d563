package com.yanzhenjie.album;

/** Stand-in for the Album image picker: one picked image file. */
public class AlbumFile {
    private final String path;

    public AlbumFile(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}
