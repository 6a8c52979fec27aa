/*
 * Wraps a list of ModuleMessage records in the single public modules field.
 */
package com.belvatro.wain.LEGA.chat.model;

import com.quararex.dna.model.BaseData;

import java.util.List;

/**
 * 模块更新信息
 */
public class ModuleList extends BaseData {
    public List<ModuleMessage> modules;
}
