package com.videogo.openapi.bean;

/**
 * 请求参数基类: every request's parameters extend it.
 */
public class BaseInfo {
}
