// Stand-in for Aliyun OSS SDK's GetObjectResult: the whole object, already downloaded.
package com.alibaba.sdk.android.oss.model;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

public class GetObjectResult {
    private final byte[] content;
    private final InputStream stream;

    public GetObjectResult(byte[] content) {
        this.content = content;
        this.stream = new ByteArrayInputStream(content);
    }

    public long getContentLength() {
        return content.length;
    }

    public InputStream getObjectContent() {
        return stream;
    }
}
