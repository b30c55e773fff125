/*
 * Hands the container's ssm Cache to MybatisMcCache's static setter when Spring injects this
 * component.
 */
package com.dalbelia.lib.autopocket;

import com.google.code.ssm.Cache;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class MCTransfer {
	@Autowired
	public void setSsmCache(Cache ssmCache) {
		MybatisMcCache.setCache(ssmCache);
	}
}
