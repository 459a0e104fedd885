/*
 * Pins three naming rules. The long .mp4 URL yields the last 22 characters of its file name. The
 * short .mp4 URL becomes the MD5 of the whole URL plus .mp4. An .mpeg4 URL gets the bare MD5.
 */
package com.xm.mingshservice.view;

import static org.junit.Assert.assertEquals;

import com.danikula.videocache.ProxyCacheUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MyFileNameGeneratorTest {

    @Test
    public void namesCacheFilesByItsRules() {
        MyFileNameGenerator generator = new MyFileNameGenerator();
        assertEquals("abcdefghijklmnopqr.mp4", generator.generate("http://host.cn/v/0123abcdefghijklmnopqr.mp4"));
        String shortUrl = "http://a.cn/x.mp4";
        assertEquals(ProxyCacheUtils.computeMD5(shortUrl) + ".mp4", generator.generate(shortUrl));
        assertEquals(ProxyCacheUtils.computeMD5("http://a.cn/x.mpeg4"), generator.generate("http://a.cn/x.mpeg4"));
    }
}
