package net.valdavan.automat.model;

/**
 * 当前售货机
 */
public class AtMat {
}
