/*
 * Picture record with URL, size, width and height fields.
 */
package com.belvatro.wain.LEGA.dynamic.model;

import com.quararex.dna.model.BaseData;

public class Pic extends BaseData {
    public String Url;
    public int Size;
    public int Width;
    public int Height;
}
