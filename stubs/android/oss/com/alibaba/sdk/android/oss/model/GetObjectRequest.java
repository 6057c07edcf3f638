// Stand-in for Aliyun OSS SDK's GetObjectRequest.
package com.alibaba.sdk.android.oss.model;

public class GetObjectRequest {
    /**
     * Unlike the SDK, which fetches the object from this bucket, OSSClient here ignores the bucket
     * and requests endpoint + key only.
     */
    private final String bucketName;
    private final String objectKey;

    public GetObjectRequest(String bucketName, String objectKey) {
        this.bucketName = bucketName;
        this.objectKey = objectKey;
    }

    public String getBucketName() { return bucketName; }
    public String getObjectKey() { return objectKey; }
}
