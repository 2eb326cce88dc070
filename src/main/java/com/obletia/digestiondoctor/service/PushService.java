package com.obletia.digestiondoctor.service;

import cn.jpush.android.service.JCommonService;

/**
 * Empty subclass, so all its behaviour comes from JPush's JCommonService.
 */
public class PushService extends JCommonService {
    /**
     * This is a service which is extends JCommonService. Do not need to modify this.
     */
}
