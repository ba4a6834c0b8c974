package net.valdavan.automat.model;

/**
 * 售货机
 */
public class Mat {
}
