/*
 * Pairs a task's action code, fixed at construction, with its result data, which setData can
 * replace afterward.
 */
package com.belvatro.wain.LEGA.chat.model;

/**
 * 本地聊天数据任务的结果：任务类型与返回数据
 */
public class ResultObject {
    private int action;
    private Object data;

    public ResultObject(int action, Object data) {
        this.action = action;
        this.data = data;
    }

    public int getAction() {
        return action;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }
}
