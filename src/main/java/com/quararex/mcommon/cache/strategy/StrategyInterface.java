/*
 * Defines how a cache strategy is applied to an OkHttp request.
 */
package com.quararex.mcommon.cache.strategy;

import com.squareup.okhttp.Request;

public interface StrategyInterface {
    /**
     * 设置缓存策略
     * */
    Request setStrategy(Request request);
}
