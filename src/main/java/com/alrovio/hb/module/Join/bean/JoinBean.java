/*
 * Declares an empty class with no fields or methods.
 */
package com.alrovio.hb.module.Join.bean;

public class JoinBean {
}
