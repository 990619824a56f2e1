package com.evtedex.core.bean;

/**
 * 旧接口响应的父类
 */
public class AppResponse {
}
