package com.ixsavel.english.push;

import com.igexin.sdk.PushService;

/**
 * desc : 个推服务类
 */
public class GetuiPushService extends PushService {
}
