// Stand-in for Tencent Cloud's com.tencent.qcloud.core.common.QCloudClientException (cloud credentials, not served):
// a client-side error.
package com.tencent.qcloud.core.common;

public class QCloudClientException extends Exception {
}
