/*
 * Holds one module record as public fields. Its getters and setters only read or assign, with no
 * checks, so direct field access and accessor calls are interchangeable. The class is Serializable
 * and exposes clone publicly, so a record can be copied or stored in serialized form. Unlike
 * ChatMessage, it defines no ordering.
 */
package com.belvatro.wain.LEGA.chat.model;

import a.a.a.a.a.a_2;
import a.a.a.a.a.e;
import a.a.a.a.a.f;

import com.quararex.dna.model.BaseData;

import java.io.Serializable;

/**
 * 获取模块
 */
@e(a = "app_module")
public class ModuleMessage extends BaseData implements Serializable, Cloneable {
    @a_2(a = "_id")
    public long uid;

    /**
     * Changing this fixed value makes instances serialized under the old value fail to deserialize
     * with InvalidClassException.
     */
    @f
    private static final long serialVersionUID = -7618832907660384514L;
    /**
     * Id is an int here, while ChatMessage uses a long Id.
     */
    public int Id;
    public int ModuleId;
    public int GameId;
    public String ModuleName;
    public String ModuleTitle;
    /**
     * ParentModuleId is a String while ModuleId and Id are ints, so matching a parent against them
     * needs a conversion.
     */
    public String ParentModuleId;
    public String Path;
    public String Img;
    public int JumpType;
    public String Url;
    public String WebViewTitle;
    public String Params;
    public int Version;
    public String Ext;
    public int IsDelete;
    public int MsgNum;

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    /**
     * Id and ModuleId are separate fields with separate accessors, and setting one leaves the
     * other unchanged.
     */
    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    public int getModuleId() {
        return ModuleId;
    }

    public void setModuleId(int moduleId) {
        ModuleId = moduleId;
    }

    public int getGameId() {
        return GameId;
    }

    public void setGameId(int gameId) {
        GameId = gameId;
    }

    public String getModuleName() {
        return ModuleName;
    }

    public void setModuleName(String moduleName) {
        ModuleName = moduleName;
    }

    public String getModuleTitle() {
        return ModuleTitle;
    }

    public void setModuleTitle(String moduleTitle) {
        ModuleTitle = moduleTitle;
    }

    public String getParentModuleId() {
        return ParentModuleId;
    }

    public void setParentModuleId(String parentModuleId) {
        ParentModuleId = parentModuleId;
    }

    public String getPath() {
        return Path;
    }

    public void setPath(String path) {
        Path = path;
    }

    public String getImg() {
        return Img;
    }

    public void setImg(String img) {
        Img = img;
    }

    public int getJumpType() {
        return JumpType;
    }

    public void setJumpType(int jumpType) {
        JumpType = jumpType;
    }

    public String getUrl() {
        return Url;
    }

    public void setUrl(String url) {
        Url = url;
    }

    public String getWebViewTitle() {
        return WebViewTitle;
    }

    public void setWebViewTitle(String webViewTitle) {
        WebViewTitle = webViewTitle;
    }

    public String getParams() {
        return Params;
    }

    public void setParams(String params) {
        Params = params;
    }

    public int getVersion() {
        return Version;
    }

    public void setVersion(int version) {
        Version = version;
    }

    public String getExt() {
        return Ext;
    }

    public void setExt(String ext) {
        Ext = ext;
    }

    public int getIsDelete() {
        return IsDelete;
    }

    public void setIsDelete(int isDelete) {
        IsDelete = isDelete;
    }

    public int getMsgNum() {
        return MsgNum;
    }

    public void setMsgNum(int msgNum) {
        MsgNum = msgNum;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
