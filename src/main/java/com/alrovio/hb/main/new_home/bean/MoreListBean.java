/*
 * Declares no fields or methods, so instances carry no data.
 */
package com.alrovio.hb.main.new_home.bean;

public class MoreListBean {
}
