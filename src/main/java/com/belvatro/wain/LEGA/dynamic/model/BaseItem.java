/*
 * Empty BaseData subclass that serves as the common parent of BaseComment, BaseForward and
 * BasePraise.
 */
package com.belvatro.wain.LEGA.dynamic.model;

import com.quararex.dna.model.BaseData;

public class BaseItem extends BaseData
{

}
