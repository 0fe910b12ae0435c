package com.prinetra.commont.bean;

// 这个仅仅用来配合封装在Base_Bean中公共错误提示
public class ErrorBean extends Base_Bean {
}
