/*
 * Adds nothing, so calling either inherited default ends in MethodUnrealizedException.
 */
package cn.dortedex.wjjhook.service.impl;

import cn.dortedex.wjjhook.service.IPlugInMethodService;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DefaultPlugInMethodServiceImpl implements IPlugInMethodService {
    private static final Logger log = LoggerFactory.getLogger(DefaultPlugInMethodServiceImpl.class);
}
