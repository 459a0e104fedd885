package com.danikula.videocache.file;

/**
 * Stand-in for AndroidVideoCache's FileNameGenerator (com.danikula.videocache): names the cache
 * file of a url.
 */
public interface FileNameGenerator {

    String generate(String url);
}
