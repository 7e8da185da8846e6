package com.fennenex.lib.utils;

import com.fennenex.tools.FileUtils;
import com.nostra13.universalimageloader.cache.disc.naming.FileNameGenerator;

/**
 * Names cached image files by the hex MD5 of their URL, for the image loader and for the cache
 * updater alike.
 */
public class Md5FtbFileNameGenerator implements FileNameGenerator {

    @Override
    public String generate(String imageUri) {
        // Equal URLs always map to the same 32-character lowercase hex name.
        return FileUtils.md5(imageUri);
    }
}
